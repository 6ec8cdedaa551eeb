package com.solrinor.school2015.main.a_everyday.teacher.wen_juan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.utils.RefreshableView;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;

/**
 * 教师问卷列表（未答、已保存、已提交三个页签共用）。列表由 type 请求，行点击打开 detailClass。
 */
public class WenJuanListFragment extends Fragment implements AdapterView.OnItemClickListener, RefreshableView.OnRefreshListener {
	ListView listView;
	LinearLayout emptyLayout;
	View emptyHeader;
	RefreshableView refreshView;
	RefreshableView.OnRefreshListener refreshListener = this;
	ArrayList<NoticeItem> items;
	ListAdapter adapter = new ListAdapter();
	ListHandler listHandler = new ListHandler();
	LayoutInflater inflater;
	Context context;
	String type;
	Class<?> detailClass;
	/** 收到此消息码时按 arg1 删除一行，收到 200 时重新加载 */
	int dropCode;

	public WenJuanListFragment() {
	}

	/** A null context (the system re-creating the fragment) is taken from the host in onAttach. */
	WenJuanListFragment(Context context, String type, Class<?> detailClass, int dropCode) {
		this.context = context;
		this.inflater = context != null ? LayoutInflater.from(context) : null;
		this.type = type;
		this.detailClass = detailClass;
		this.dropCode = dropCode;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (context == null) {
			context = activity;
			inflater = LayoutInflater.from(activity);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.listview, container, false);
		listView = (ListView) v.findViewById(R.id.listview);
		emptyHeader = LayoutInflater.from(context).inflate(R.layout.no_view, null);
		emptyLayout = (LinearLayout) emptyHeader.findViewById(R.id.noview);
		listView.addHeaderView(emptyHeader);
		refreshView = (RefreshableView) v.findViewById(R.id.refreshable_view);
		refreshView.setOnRefreshListener(refreshListener, 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return v;
	}

	@Override
	public void onRefresh() {
		loadData();
	}

	/**
	 * 请求本页签的问卷列表，结果以 100 回到本页的 handler
	 */
	final void loadData() {
		String url = context.getString(R.string.http_ip) + "JsWjServlet.hlxy?method=HlxyJsgetWjList"
				+ "&hmcbh=" + AppSession.getInstance().getRosterId() + "&type=" + type
				+ "&hlxytj=" + AppSession.getInstance().getRosterId()
				+ "&hlxylx=" + AppSession.getInstance().getUserType();
		new JsonResponseParser(LoginActivity.getConnectivityManager(), context, url.replace(" ", ""),
				"TeatherWenJuanWuDuLieBiao", listHandler).start();
	}

	class ListAdapter extends BaseAdapter {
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
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.wenjuan_listview_item, null);
			}
			NoticeItem item = items.get(position);
			((TextView) convertView.findViewById(R.id.wjtm)).setText(item.getWjtm());
			((TextView) convertView.findViewById(R.id.shijian)).setText(item.getJzrq());
			((TextView) convertView.findViewById(R.id.yjs)).setText(item.getYjscount());
			((TextView) convertView.findViewById(R.id.yd)).setText(item.getYdcount());
			((TextView) convertView.findViewById(R.id.ytj)).setText(item.getYtjcount());
			((TextView) convertView.findViewById(R.id.faburen)).setText(item.getFbr());
			return convertView;
		}
	}

	class ListHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			if (refreshView != null) {
				refreshView.finishRefreshing();
			}
			if (msg.what == 100) {
				items = (ArrayList<NoticeItem>) msg.obj;
			} else if (msg.what == dropCode && items != null && msg.arg1 < items.size()) {
				items.remove(msg.arg1);
			} else if (msg.what == 200) {
				loadData();
				return;
			} else {
				return;
			}
			if (items.size() > 0) {
				listView.removeHeaderView(emptyHeader);
			} else {
				emptyLayout.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表头（无内容提示）在时位置要减一
		position -= listView.getHeaderViewsCount();
		if (items != null && position >= 0 && position < items.size()) {
			Intent intent = new Intent(context, detailClass);
			intent.putExtra("wjglbh", items.get(position).getWjglbh());
			intent.putExtra("wjbh", items.get(position).getWjbh());
			intent.putExtra("position", position);
			startActivity(intent);
		}
	}
}
