/*
 * Shows the current user's teachers, each with name, course, star rating and avatar. The list
 * comes from DataCache when present, or else from a server request whose JsonResponseParser result
 * arrives at DataHandler as what 100. A non-empty list is cached and starts one DownloadThread per
 * missing avatar. Each finished download comes back to the same static handler as what 200, which
 * records the local path and redraws the rows. Tapping a row opens ItemDetailActivity for that
 * teacher.
 */
package com.solrinor.school2015.main.a_everyday.students.my_teachers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 显示得课的教师
 */
public class MainMyTeacherActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	CustomListView mLv;
	TeacherAdapter mAdapter;
	/**
	 * Built when the activity object is constructed, so the school code must already be set in
	 * AppSession.
	 */
	String remoteAvater = "/tx/" + AppSession.getInstance().getSchoolCode() + "/";
	String localAvater = "/sdcard/hlxy/tx/";
	/**
	 * Maps each teacher's "tx" avatar name to its local file. getView shows the default image for
	 * names that are not yet present.
	 */
	HashMap<String, String> avatarPath = new HashMap<String, String>();
	ArrayList<Bundle> mList_myteacher = new ArrayList<Bundle>();
	ArrayList<String> list2 = new ArrayList<String>();
	/**
	 * The handler is static so FtpClient.download can reach it through getHandler. It is null
	 * until onCreate has run, and each new activity replaces it.
	 */
	static DataHandler handler;
	public static Handler getHandler() {
		return handler;
	}
	String path;
	LinearLayout l_head;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myteacher_activity_main);
		handler = new DataHandler();
		initViews();

	}

	private void initViews() {
		l_head = (LinearLayout) getLayoutInflater().inflate(R.layout.no_view,
				null);
		l_head.setBackgroundResource(R.color.write);
		((Button) findViewById(R.id.bt_back)).setOnClickListener(this);
		// 初始化List View
		mLv = (CustomListView) findViewById(R.id.lv);
		mLv.setOnItemClickListener(this);
		
		// l_head is a blank placeholder shown while the list is empty. updateHeaderVisibility
		// treats a header count of 2 as meaning it is attached.
		mLv.addHeaderView(l_head);
		mLv.setDivider(getResources().getDrawable(R.drawable.divider_false));
		mLv.setDividerHeight(1);
		mAdapter = new TeacherAdapter();
		mLv.setAdapter(mAdapter);
		mLv.setonRefreshListener(new MainRefreshListener(this));

		DataCache.getInstance().getTeachers();

		System.out
				.println("==============SavaData.mList_myteacher============="
						+ DataCache.getInstance().getTeachers());
		// When cached data exists, it is used together with any cached avatar paths, and no
		// request is made. The adapter reads mList_myteacher on every call, so reassigning the
		// field here is enough.
		if (DataCache.getInstance().getTeachers() != null) {
			mList_myteacher = DataCache.getInstance().getTeachers();
			if (DataCache.getInstance().getAvatarPaths() != null)
				avatarPath = DataCache.getInstance().getAvatarPaths();
			
			updateHeaderVisibility();
		} else {// 从服务器获取
			requestTeachers();
		}
	}

	final void requestTeachers() {
		// The dialog shown here is dismissed by DataHandler on any incoming message, including
		// avatar-download messages.
		LoadingDialogHelper.showDialog(this);
		String url = getResources().getString(R.string.http_ip)
				+ "WodejsServlet.hlxy?method=HlxygetBzrAndDkjs"
				+ "&hlxytj=" + AppSession.getInstance().getRosterId()
				+ "&hlxylx=" + AppSession.getInstance().getUserType()
				+ "&hmcbh=" + AppSession.getInstance().getRosterId()
				+ "&zzbh=" + AppSession.getInstance().getOrgIds();

		JsonResponseParser getInfos = new JsonResponseParser(null, this, url,
				"HlxygetBzrAndDkjs", handler);
		getInfos.start();
	}

	private void downloadAvatars() {
		for (int i = 0; i < mList_myteacher.size(); i++) {
			String name = mList_myteacher.get(i).getString("tx");
			// This skips any "tx" name that would resolve outside localAvater, so no download or
			// path entry is made for it.
			if (!isInsideAvatarDir(name)) {
				continue;
			}
			// Avatars already on disk are recorded at once. Missing ones are recorded later
			// through what 200, when their download finishes.
			if (!(new File(localAvater + name).exists())) {
				DownloadThread d = new DownloadThread(remoteAvater + name,
						localAvater, name);
				d.start();
			} else {
				System.out.println("============本地存在" + i);
				avatarPath.put(name, localAvater + name);
				DataCache.getInstance().setAvatarPaths(avatarPath);

			}
		}

	}

	private boolean isInsideAvatarDir(String name) {
		try {
			String base = new File(localAvater).getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			// If canonical resolution fails, the method returns false, so the name is treated as
			// outside.
			return new File(localAvater + name).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	public void updateHeaderVisibility() {
		
		System.out.println("================" + mLv.getHeaderViewsCount());

		// With data, the placeholder header is removed and the divider style switched. Without
		// data, it is added back. The count checks keep either step from repeating.
		if (mList_myteacher.size() > 0) {
			// 当有数据时
			if (mLv.getHeaderViewsCount() == 2) {
				System.out.println("========mLv.getHeaderViewsCount()==2========");
				mLv.removeHeaderView(l_head);
				mLv.setDivider(getResources().getDrawable(R.drawable.divider_ture));
				mLv.setDividerHeight(1);
			}
		}else{// 当无数据时
			if(mLv.getHeaderViewsCount()<2){
				System.out.println("========mLv.getHeaderViewsCount()<2========");
				mLv.addHeaderView(l_head);
				mLv.setDivider(getResources().getDrawable(R.drawable.divider_false));
				mLv.setDividerHeight(1);
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@SuppressLint("HandlerLeak")
	class DataHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Every message ends the loading dialog and the pull-to-refresh state before it is
			// dispatched.
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			mLv.onRefreshComplete();
			switch (msg.what) {

			case 100:

				// msg.obj must be an ArrayList<Bundle>. An empty result is shown but not cached,
				// so the next time the screen opens it requests again.
				mList_myteacher = (ArrayList<Bundle>) msg.obj;
				updateHeaderVisibility();
				mAdapter.notifyDataSetChanged();

				// 保存课程数据
				if (mList_myteacher.size() > 0) {

					DataCache.getInstance().setTeachers(mList_myteacher);
					downloadAvatars();
				}

				break;
			case 200:

				Bundle p = msg.getData();
				// This fills the entry that getView looks up by avatar name. The adapter refresh
				// then swaps the default image for the file.
				avatarPath.put(p.getString("name"), p.getString("path"));
				DataCache.getInstance().setAvatarPaths(avatarPath);
				mAdapter.notifyDataSetChanged();
				break;

			case 2000:// 服务器无响应
				Toast.makeText(MainMyTeacherActivity.this,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(MainMyTeacherActivity.this,
						R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;

			}

		}

	}

	final class ViewHolder {
		ImageView avatarView;
		TextView nameView;
		TextView contentView;

		RatingBar r_star;
	}

	class TeacherAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return mList_myteacher != null ? mList_myteacher.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mList_myteacher != null ? mList_myteacher.get(position)
					: null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.myteacher_activity_item, null);

				holder.avatarView = (ImageView) convertView
						.findViewById(R.id.iv_head);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.contentView = (TextView) convertView
						.findViewById(R.id.tv_type);
				holder.r_star = (RatingBar) convertView
						.findViewById(R.id.ratingBar);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.nameView.setText("姓名：" + mList_myteacher.get(position).getString("xm"));
			holder.contentView.setText("代课：" + mList_myteacher.get(position).getString("kc"));
			// "xh" must hold a decimal number. Float.parseFloat throws on null or other text.
			float str = Float.parseFloat(mList_myteacher.get(position).getString("xh"));
			holder.r_star.setRating(str);
			String name = mList_myteacher.get(position).getString("tx");

			if (avatarPath != null)
				path = avatarPath.get(name);

			// Recycled rows keep their old image, so the default is set before the looked-up
			// avatar replaces it.
			holder.avatarView.setImageResource(R.drawable.nohead);
			if (path != null) {

				Uri uri = Uri.parse(path);
				holder.avatarView.setImageURI(uri);

			}

			return convertView;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 跳转到评论界面
		if (position - 1 < 0 || position - 1 >= mList_myteacher.size()) {
			return;
		}
		Intent intent = new Intent(this, ItemDetailActivity.class);
		intent.putExtra("title", mList_myteacher.get(position - 1).getString("xm"));

		// The teacher's "hmcbh" value is passed on as "thmcbh" to identify whose comments to show.
		intent.putExtra("thmcbh", mList_myteacher.get(position - 1).getString("hmcbh"));

		startActivity(intent);
	}
}
