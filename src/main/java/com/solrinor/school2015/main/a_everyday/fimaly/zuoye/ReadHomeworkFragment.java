package com.solrinor.school2015.main.a_everyday.fimaly.zuoye;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页通知（未读或已读）：每次显示时按 url 重新加载，点开一条进入 detailClass 详情页
 */
public class ReadHomeworkFragment extends Fragment {
	Context context;
	String url, action;
	Class<?> detailClass;
	List<NoticeItem> notices;
	NoticeAdapter adapter = new NoticeAdapter();
	Handler handler = new ListHandler();

	public ReadHomeworkFragment() {
	}

	public ReadHomeworkFragment(Context context, String url, String action, Class<?> detailClass) {
		this.context = context;
		this.url = url.replace(" ", "");
		this.action = action;
		this.detailClass = detailClass;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listview, container, false);
		ListView listView = (ListView) view.findViewById(R.id.listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NoticeItemClickListener(this));
		return view;
	}

	/**
	 * 从详情页返回时重新加载，已读的通知移到已读页
	 */
	@Override
	public void onResume() {
		super.onResume();
		new JsonResponseParser(LoginActivity.getConnectivityManager(), context, url, action, handler).start();
	}

	class NoticeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return notices != null ? notices.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return notices.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null)
				view = LayoutInflater.from(context).inflate(R.layout.tongzhi_listview_item, null);
			NoticeItem item = notices.get(position);
			((TextView) view.findViewById(R.id.title)).setText(item.getNoticeTitle());
			((TextView) view.findViewById(R.id.time)).setText(item.getPublishDate());
			((TextView) view.findViewById(R.id.yjs)).setText(item.getReceivedCount());
			((TextView) view.findViewById(R.id.yd)).setText(item.getReadCount());
			return view;
		}
	}

	class ListHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 14: // 家长未读、已读
			case 15:
			case 16: // 学生未读、已读
			case 17:
				notices = (List<NoticeItem>) msg.obj;
				adapter.notifyDataSetChanged();
				break;
			case 1000: // 没有数据
				notices = new ArrayList<NoticeItem>();
				adapter.notifyDataSetChanged();
				break;
			case 2000:
				Toast.makeText(context, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				break;
			case 3000:
				Toast.makeText(context, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}
