/*
 * Applies network results to Layout3ChildsListItemActivity. Each message closes the loading dialog
 * and ends the refresh layout's load-more and refresh state before branching. On code 100, the
 * map's header values are applied only while activity.firstLoad is true. Then each Bundle in the
 * map's list is appended as an item view. Code 200 appends the reply just posted, and codes 2000
 * and 3000 show a toast.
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

class ChildItemHandler extends Handler {

		final Layout3ChildsListItemActivity activity;
		
		ChildItemHandler(Layout3ChildsListItemActivity activity){
			this.activity = activity;
		}
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			LoadingDialogHelper.dismissDialog();
			activity.refreshLayout.finishLoadMore();
			activity.refreshLayout.reset();
			if (what == 100) {
				@SuppressWarnings("unchecked")
				Map<String,Object> map = (Map<String,Object>) msg.obj;
				// firstLoad limits header and body updates to the first 100 message; later pages
				// only append list items. It is cleared only after the body has loaded.
				if (activity.firstLoad) {
					activity.tv_bt.setText((String) map.get("bt"));
					activity.tv_fbt.setText((String) map.get("fbt"));
					activity.tv_read_count.setText((String) map.get("yds"));
					activity.tv_rq.setText((String) map.get("rq"));
					activity.nickname = (String) map.get("yhnc");
					activity.tv_yhnc.setText(activity.nickname);
					
					activity.avatarUrl = (String) map.get("yhtx");
					// Only the empty string skips the image load; the casts require every header
					// value to be a String or absent.
					if (!"".equals(activity.avatarUrl)) {
						ImageLoader.getInstance().displayImage(
								activity.avatarUrl,
								activity.iv_yhtx);
					}
					// FollowShareClickListener reads these three statics when its view is clicked.
					Layout3ChildsListItemActivity.httpUrl = (String) map.get("http");
					Layout3ChildsListItemActivity.titleText = (String) map.get("bt");
					Layout3ChildsListItemActivity.subtitleText = (String) map.get("fbt");
					String replace = ((String) map.get("nr")).replace("\r\n",
							"<br/>");
					activity.wv_nr.loadDataWithBaseURL("",replace,
							"text/html", "UTF-8", "");
					
					
					activity.firstLoad = false;
				}
				@SuppressWarnings("unchecked")
				List<Bundle> list = (List<Bundle>) map.get("list");
				System.out.println("=====list.size()====="+list.size());
				for (int i = 0; i < list.size(); i++) {
					System.out.println("=====list.size()=====");
					activity.addItemView(list.get(i));
				}
				// An empty page sets hasMore to false; a non-empty page leaves it unchanged.
				if (list.size() == 0) {
					activity.hasMore = false;
				}
			} else if (what == 200) {
				Bundle bdl = (Bundle) msg.obj;
				// nr is overwritten with activity.replyText, so that field must still hold the
				// sent text when this message arrives. The input box is cleared only after the
				// item is added.
				bdl.putString("nr", activity.replyText);
				activity.addItemView(bdl);
				activity.et_shuru.setText("");
			} else if (what == 1000) {

			} else if (what == 2000) {
				Toast.makeText(activity, R.string.login_wuxiangying,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
			} else if (what == 3000) {
				Toast.makeText(activity, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}
		}

	}
