/*
 * Applies the server results for Layout1ListItemActivity, the topic detail screen with replies.
 * Every message dismisses the dialog and resets both the header and the footer of the refresh
 * layout. On the first successful page, the handler fills the header views, the share fields and
 * the WebView body, and then clears firstLoad. The reply Bundles of each page are appended after
 * that. A what value of 200 means a posted reply succeeded, so the handler shows the reply and
 * clears the input.
 */
package com.solrinor.school2015.main.a_everyday.childs_teacher;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.List;
import java.util.Map;

/**
 * 列表页面详情的Handler
 * 
 */
class ListItemHandler extends Handler {
	final Layout1ListItemActivity activity;

	ListItemHandler(Layout1ListItemActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
		LoadingDialogHelper.dismissDialog();
		// Both the pull and the load-more states are reset, so neither gesture stays stuck
		// whatever the result.
		activity.refreshLayout.reset();
		activity.refreshLayout.finishLoadMore();
		if (what == 100) {// 成功
			Map<String, Object> map = (Map<String, Object>) msg.obj;

			// firstLoad makes only the first successful page fill in the header, so later pages
			// add replies only.
			if (activity.firstLoad) {// 判断是不是第一次加载数据
				activity.titleView.setText((String) map.get("bt"));
				activity.subtitleView.setText((String) map.get("fbt"));
				activity.readCountView.setText((String) map.get("yds"));
				activity.dateView.setText((String) map.get("rq"));
				activity.shareSubject = (String) map.get("yhnc"); // 发布内容用户昵称
				activity.nicknameView.setText(activity.shareSubject);
				activity.shareContent = (String) map.get("yhtx"); // 发布者的头像url
				if (!"".equals(activity.shareContent)) {
					ImageLoader.getInstance().displayImage(activity.shareContent, activity.avatarView);
				}

				// The share URL, subtitle and title go into static fields, so they are shared
				// across instances.
				Layout1ListItemActivity.shareUrl = (String) map.get("http");// 分享的网页地址
				String content = (String) map.get("nr");
				// CRLF pairs become <br/> so the server's line breaks survive as HTML. For
				// example, "a\r\nb" becomes "a<br/>b".
				content = content.replace("\r\n", "<br/>");
				Layout1ListItemActivity.shareFbt = (String) map.get("fbt");
				Layout1ListItemActivity.shareTitle = (String) map.get("bt");
				activity.webView.loadDataWithBaseURL(null, content, "text/html","UTF-8", null);

				activity.firstLoad = false;
			}

			// 填充回复列表
			List<Bundle> list = (List<Bundle>) map.get("list");
			for (int i = 0; i < list.size(); i++) {
				activity.addReplyItem(list.get(i));
			}

			// An empty reply page ends paging. A non-empty page keeps hasMore unchanged.
			if (list.size() == 0) {
				activity.hasMore = false;
			}
		} else if (what == 200) {// 回复成功 之后添加回复对应的list
			// The server's Bundle lacks the text, so the locally kept replyText is put under "nr"
			// before the row is added.
			Bundle bundle = (Bundle) msg.obj;
			bundle.putString("nr", activity.replyText);
			activity.addReplyItem(bundle);
			activity.inputEdit.setText("");
		} else if (what == 1000) {
		} else if (what == 2000) {// 无响应
			Toast.makeText(activity, R.string.login_wuxiangying,Toast.LENGTH_SHORT).show();
			System.out.println("=====服务器无响应=====");
		} else if (what == 3000) {// 没有网络
			Toast.makeText(activity, R.string.zhuce_lianwang,Toast.LENGTH_SHORT).show();
			System.out.println("=====无网络=====");
		}
	}
}
