/*
 * Screen listing paper-note conversations for the signed-in roster id, with avatars. requestList
 * shows a loading dialog and starts JsonResponseParser, which reports back through the static
 * ResultHandler. The handler fills the list, shows toasts for error codes, removes a row, or
 * records a local avatar path, and then redraws the list. Avatars missing under storageDir are
 * fetched by one DownloadThread each. Tapping a row clears its unread badge and opens
 * Jz_duihuakuangActivity.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.xiaozhitiao;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class Jz_xiaozhitiaoActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	CustomListView listView;
	LayoutInflater inflater;
	ArrayList<NoticeItem> items;
	ItemAdapter adapter;

	ImageButton backButton;
	/**
	 * Static, so other classes can reach it through getHandler; each onCreate replaces it.
	 */
	public static ResultHandler handler;
	View headerView;
	LinearLayout noDataView;

	public static Handler getHandler() {
		return handler;
	}

	String currentId = null;
	String storageDir = "/sdcard/hlxy/tx/";
	HashMap<String, String> localImagePaths = new HashMap<String, String>();
	String avatarDir;

	// 下载头像
	private void downloadAvatars() {
		// For each item, a local file named after the avatar counts as a hit. Only hits go into
		// localImagePaths here. Misses start a download, for example id "12" and name "a.jpg"
		// fetch "/tx/12/a.jpg" into "/sdcard/hlxy/tx/a.jpg". Local files are keyed by name alone,
		// so items sharing an avatar name share one file.
		for (int i = 0; i < items.size(); i++) {
			currentId = items.get(i).getHmcbh();
			avatarDir = "/tx/" + currentId + "/";
			String avatarName = items.get(i).getAvatarName();
			System.out
					.println("++++++++++++++++++++++++++++++++++++++++"
							+ avatarDir + avatarName);
			// 查询本地是否存在
			File file = new File(storageDir + avatarName);
			if (!file.exists()) {

				new DownloadThread(avatarDir + avatarName, storageDir,
						avatarName).start();

			} else {
				System.out.println("============本地存在" + i);
				localImagePaths.put(avatarName, storageDir + avatarName);
			}
		}
	}

	public void requestList() {
		// The dialog is closed in handleMessage, whatever message comes back.
		LoadingDialogHelper.showDialog(this);

		StringBuilder urlBuilder = new StringBuilder(getResources().getString(
				R.string.http_ip));
		urlBuilder
				.append("XztServlet.hlxy?method=HlxygetDkJsAndGly&jzbh=")
				.append(AppSession.getInstance().getRosterId())
				.append("&hlxytj=")
				.append(AppSession.getInstance().getRosterId())
				.append("&hlxylx=").append("3");
		// Every space is stripped from the whole URL, including any inside the roster id value.
		String url = urlBuilder.toString().replace(" ", "");
		System.out.println("=========================================================================================================================================================================================="
				+ url);
		// The parser reports to handler, which must already exist, so onCreate sets it before
		// calling this method.
		JsonResponseParser parser = new JsonResponseParser(
				LoginActivity.getConnectivityManager(), this, url,
				"Jz_xiaozhitiaoliebiao", handler);
		parser.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.Jz_back:
			Jz_xiaozhitiaoActivity.this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiazhangxiaozhitiaoliebiao);
		inflater = LayoutInflater.from(this);
		// Must come before requestList below, which passes this handler to the parser.
		handler = new ResultHandler();
		// 控件初始化
		listView = (CustomListView) findViewById(R.id.jzlist);
		backButton = (ImageButton) findViewById(R.id.Jz_back);
		backButton.setOnClickListener(this);

		listView.setOnItemClickListener(this);

		items = new ArrayList<NoticeItem>();
		requestList();

		// Setting up the list after requestList has started still works: the handler runs on this
		// main thread, so no result is handled until onCreate returns.
		headerView = LayoutInflater.from(this).inflate(R.layout.no_view1, null);
		noDataView = (LinearLayout) headerView.findViewById(R.id.noview1);

		// The header takes list position 0, which is why onItemClick subtracts one.
		listView.addHeaderView(noDataView);
		adapter = new ItemAdapter();
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new RefreshListener(this));

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Converts the list position to an items index past the header. Tapping the first row
		// gives arg2 = 1, which is items[0].
		NoticeItem item = items.get(arg2 - 1);
		// The row's count is set to "0" so its badge hides; parent id and parent name are filled
		// in from its own fields.
		item.setMessage(items.get(arg2 - 1).getMessage());
		item.setParentId(items.get(arg2 - 1).getHmcbh());
		item.setParentName(items.get(arg2 - 1).getXm());
		item.setCount("0");
		item.setAvatarName(items.get(arg2 - 1).getAvatarName());
		items.set(arg2 - 1, item);
		// Redraws the list so the cleared badge disappears before the next screen opens.
		adapter.notifyDataSetChanged();
		String jzbh;
		jzbh = items.get(arg2 - 1).getParentId();
		String jzxm;
		jzxm = items.get(arg2 - 1).getParentName();
		Intent intents;
		intents = new Intent(this, Jz_duihuakuangActivity.class);
		// The parent id and name reach the conversation screen as the "jzbh" and "jzxm" extras.
		intents.putExtra("jzbh", jzbh);
		intents.putExtra("jzxm", jzxm);
		startActivity(intents);
	}

	class ItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items != null ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = inflater.inflate(
						R.layout.jz_xiaozhitiaoliebiao, null);

			// 显示基础信息
			TextView jsxm = (TextView) convertView.findViewById(R.id.jsxm);
			TextView jzwd = (TextView) convertView.findViewById(R.id.jzwd);
			TextView jzrq = (TextView) convertView.findViewById(R.id.jzrq);
			ImageView img = (ImageView) convertView.findViewById(R.id.img);
			// getMessage must not be null here. An empty string shows a placeholder line instead.
			if (items.get(position).getMessage().equals("")) {
				jzrq.setText("您还没有传递任何小纸条");
			} else {
				jzrq.setText(items.get(position).getMessage());
			}
			System.out
					.println("=============== 看下进来没有====================="
							+ items.get(position).getCount());
			if (items.get(position).getCount().equals("0")) {
				jzwd.setVisibility(View.GONE);
			} else {
				jzwd.setVisibility(View.VISIBLE);
				jzwd.setText(items.get(position).getCount());
			}
			jsxm.setText(items.get(position).getXm());
			String imgName = items.get(position).getAvatarName();
			String imgPath = localImagePaths.get(imgName);
			System.out.println("===============" + imgPath);

			// The default head is set first so a recycled row never keeps a previous row's avatar
			// when this item has no local path.
			img.setImageResource(R.drawable.nohead);
			if (imgPath != null) {
				img.setImageURI(Uri.parse(imgPath));
			}

			return convertView;
		}
	}

	class ResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// The dialog and the refresh indicator end on every message, including the error ones.
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			listView.onRefreshComplete();
			switch (msg.what) {
			case 6 * 10000:
				// The whole list is replaced by the parsed one. An empty result shows the no-data
				// view as a header.
				items = (ArrayList<NoticeItem>) msg.obj;
				if (items.size() > 0) {
					listView.removeHeaderView(headerView);
				} else {
					listView.removeHeaderView(headerView);
					listView.addHeaderView(noDataView);
					noDataView.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();

				// 图片下载
				downloadAvatars();
				break;

			case 2000:
				// 错误提示
				Toast.makeText(Jz_xiaozhitiaoActivity.this,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(Jz_xiaozhitiaoActivity.this,
						R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			case 17:
				// arg1 is used as an index into items, so it must be in range.
				items.remove(msg.arg1);
				if (items.size() > 0) {
					listView.removeHeaderView(headerView);
				} else {
					listView.removeHeaderView(headerView);
					listView.addHeaderView(noDataView);
					noDataView.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				break;
			// 头像
			case 200:
				Bundle b = msg.getData();
				// Maps an avatar name to a file path from the message bundle, then redraws so
				// matching rows load that image.
				localImagePaths.put(b.getString("name"), b.getString("path"));
				adapter.notifyDataSetChanged();
				break;
			}

		}
	}

}
