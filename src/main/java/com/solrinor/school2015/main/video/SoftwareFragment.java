/*
 * Shows a pull-to-refresh list of software teaching entries backed by items, and opens the detail
 * or web screen for a tapped row. SoftwareRefreshListener and VideoTabFragment send requests with
 * the static handler from getHandler. Each reply's what code decides whether a page is appended,
 * paging stops or a toast is shown. page, hasMore and refreshing are shared with
 * SoftwareRefreshListener, which resets them on refresh and reads them on load-more. handleMessage
 * needs onCreateView to have set listView and adapter first.
 */
package com.solrinor.school2015.main.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.video.yizhi.RuanjianXiangqingActivity;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import java.util.ArrayList;

/**
 * 软件教学视频列表页面
 */
public class SoftwareFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Grown and cleared inside handleMessage, and read by the adapter and by onItemClick.
	 */
	ArrayList<NoticeItem> items = new ArrayList<NoticeItem>();
	
	/**
	 * Next page to ask for on load-more; starts at 1 and is bumped after each non-empty page
	 * reply, so once the first page arrives it is 2.
	 */
	int page = 1;
	boolean hasMore = true;
	/**
	 * Set by a pull-to-refresh so the next page reply replaces items instead of appending to them.
	 */
	boolean refreshing = false;
	Context context;
	SoftwareAdapter adapter;
	/**
	 * Static and replaced by each instance built with a Context or creating its view, so replies
	 * go to the latest one.
	 */
	static SoftwareHandler handler;
	CustomListView listView;
	LayoutInflater inflater;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		if (context == null) {
			context = getActivity();
		}
		// new Handler() binds to the looper of the creating thread, here the main thread, so
		// handleMessage may touch views.
		handler = new SoftwareHandler();
		View rootView = inflater.inflate(R.layout.ruanjian_fragment,
				container, false);
		listView = (CustomListView) rootView
				.findViewById(R.id.ruanjianlistview);
		listView.setOnItemClickListener(this);
		adapter = new SoftwareAdapter();
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new SoftwareRefreshListener(this));
		return rootView;
	}

	public SoftwareFragment() {
		super();
	}

	public SoftwareFragment(Context context) {
		super();
		this.context = context;
		handler = new SoftwareHandler();
	}

	public static Handler getHandler() {
		return handler;
	}
	
	/**
	 * 处理主线程消息的Handler
	 */
	class SoftwareHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int cmd = msg.what;
			// Every reply, errors included, first stops the load-more and refresh indicators and
			// closes the wait dialog.
			listView.finishLoadMore();
			listView.onRefreshComplete();
			LoadingDialogHelper.dismissDialog();
			switch (cmd) {
			case 100:
				// Clearing happens only when the reply answers a refresh, and before appending, so
				// the refreshed first page is not mixed with old rows.
				if (refreshing) {
					items.clear();
					refreshing = false;
				}

				@SuppressWarnings("unchecked")
				ArrayList<NoticeItem> list = (ArrayList<NoticeItem>) msg.obj;
				for (NoticeItem item : list) {
					items.add(item);
				}
				// An empty page ends paging; otherwise page moves on, e.g. page 1 arriving with 10
				// rows leaves page at 2 for the next load-more.
				if (list.size() == 0) {
					hasMore = false;
				} else {
					page++;
				}
				Log.i("Tag", "====cpage====" + page);
				adapter.notifyDataSetChanged();
				break;

			// Appends rows without touching page or hasMore.
			case 200:
				@SuppressWarnings("unchecked")
				ArrayList<NoticeItem> nextPage = (ArrayList<NoticeItem>) msg.obj;
				for (int i = 0; i < nextPage.size(); i++) {
					items.add(nextPage.get(i));
				}
				adapter.notifyDataSetChanged();
				break;

			// Stops further load-more requests and leaves items as they are.
			case 1000:
				hasMore = false;
				break;
			case 2000:
				Toast.makeText(context, R.string.login_wuxiangying,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(context, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
		}
	}

	class SoftwareAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items != null ? items.get(position) : position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SoftwareViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new SoftwareViewHolder();
				convertView = inflater.inflate(R.layout.ruanjian_fragment_item,
						null);
				viewHolder.icon = (ImageView) convertView
						.findViewById(R.id.tou);
				viewHolder.name = (TextView) convertView.findViewById(R.id.shen);
				viewHolder.topic = (TextView) convertView
						.findViewById(R.id.zhuti);
				viewHolder.count = (TextView) convertView
						.findViewById(R.id.renshu);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (SoftwareViewHolder) convertView.getTag();
			}
			// Row text comes from items at the same position; e.g. a count of 12 shows as "有  12
			// 人正使用".
			viewHolder.name.setText(items.get(position).getName());
			viewHolder.topic.setText(items.get(position).getTopic());
			viewHolder.count.setText("有  "
					+ items.get(position).getCount() + " 人正使用");
			String url = items.get(position).getImageUrl();
			// The shared ImageLoader fills the recycled icon view asynchronously from the row's
			// URL.
			ImageLoader.getInstance().displayImage(url, viewHolder.icon);
			return convertView;
		}
	}

	// 该类用于保存列表中每个item的控件
	class SoftwareViewHolder {
		ImageView icon; // 图标
		TextView name; // 标题
		TextView topic; // 主题
		TextView count; // 使用人数
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String adress = "";
		// The clicked position is one ahead of the index in items, so position 1 opens items[0].
		adress = items.get(position - 1).getHttp();
		// An empty address opens the detail screen with id and title; any other address opens the
		// web screen with title and address.
		if (adress.equals("")) {
			Intent intent = new Intent(context, RuanjianXiangqingActivity.class);
			intent.putExtra("id", items.get(position - 1).getId());
			intent.putExtra("biaoti", items.get(position - 1).getName());
			startActivity(intent);
		} else {
			Intent intent = new Intent(context, RuanjianHttpMainActivity.class);
			intent.putExtra("biaoti", items.get(position - 1).getName());
			intent.putExtra("http", items.get(position - 1).getHttp());
			startActivity(intent);
		}
	}
}
