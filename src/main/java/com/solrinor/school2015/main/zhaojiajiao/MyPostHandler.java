/*
 * Handles the result of a post-data request on the UI thread. It closes the shared loading dialog
 * for any message. On code 100 it stores the received map on the activity and adds a view to its
 * content layout. Type 0 gets an editable TutorPostForm, type 1 shows the update button and gets a
 * read-only PostDetailView, and any other type adds nothing.
 */
package com.solrinor.school2015.main.zhaojiajiao;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.Map;

/**
 * 请求数据时用于接收数据的Handler。
 */
class MyPostHandler extends Handler{
	final MyFaBuActivity activity;

	MyPostHandler(MyFaBuActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		LoadingDialogHelper.dismissDialog();
		if (msg.what == 100) {// 100说明数据获取成功
			activity.data = (Map<String , Object>)msg.obj;
			if (activity.type == 0) {// 类型为草稿。
				//将表单添加到主界面上来
				TutorPostForm tutorPostForm = new TutorPostForm(activity,activity.data);
				activity.contentLayout.addView(tutorPostForm.getView());
			} else if (activity.type == 1) {
				activity.updateButton.setVisibility(View.VISIBLE);
				PostDetailView postDetailView = new PostDetailView(activity,activity.data);
				activity.contentLayout.addView(postDetailView.getView());
			}

		}
	}
}
