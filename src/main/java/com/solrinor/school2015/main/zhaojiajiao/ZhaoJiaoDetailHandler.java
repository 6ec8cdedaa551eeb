package com.solrinor.school2015.main.zhaojiajiao;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.Map;

/**
 * 招家教简历详情处理
 */
class ZhaoJiaoDetailHandler extends Handler {
	final ZhaoJiaoItemXiangQingActivity mActivity;
	
	ZhaoJiaoDetailHandler(ZhaoJiaoItemXiangQingActivity zhaoJiaoItemXiangQingActivity) {
		mActivity = zhaoJiaoItemXiangQingActivity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message m) {
		super.handleMessage(m);
		// The loading dialog is closed for every message, including codes that are not handled
		// below.
		LoadingDialogHelper.dismissDialog();
		switch (m.what) {
		case 100:
			// m.obj must be a Map<String, Object>. Because the cast is unchecked, wrong entry
			// types fail only when they are read.
			mActivity.detail = (Map<String, Object>) m.obj;			
			mActivity.showDetail();
			break;
		case 200:
			// Disabling the button stops a second collect request from being sent.
			mActivity.collectButton.setText("已收藏");
			mActivity.collectButton.setClickable(false);
			Toast.makeText(mActivity, "收藏成功", Toast.LENGTH_SHORT).show();
			break;
		}
	};

}
