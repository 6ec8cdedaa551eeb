/*
 * Shows a list of NoticeItem rows from the server and opens XsWjTJXQActivity for a tapped row.
 * requestList, run from the pull-to-refresh hook or on message 13, starts a JsonResponseParser and
 * hands it the static TjHandler. Message 10 replaces items, which TjAdapter and onItemClick read.
 * No message removes a single row here, unlike the other two list fragments. onCreateView must
 * have run before any message arrives, because the handler uses its views directly.
 */
package com.solrinor.school2015.main.a_everyday.students.wen_juan;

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
import com.solrinor.school2015.utils.RefreshableView;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;

public class WenJuanTjListFragment extends Fragment implements AdapterView.OnItemClickListener{
	ListView listView;
	LinearLayout emptyLayout;
	View emptyHeader;
	RefreshableView refreshView;
	ArrayList<NoticeItem> items;
	TjAdapter adapter;
	/**
	 * Reassigned by every constructor, so getHandler hands out the handler of the most recently
	 * constructed instance.
	 */
	static TjHandler tjHandler;
	Context context;
	LayoutInflater inflater;
	/**
	 * Leaves context and inflater null until onCreateView takes them from the activity.
	 */
	public WenJuanTjListFragment() {
		super();
		this.tjHandler=new TjHandler();
	}

	public WenJuanTjListFragment(Context context) {
		super();
		this.context = context;
		this.inflater=LayoutInflater.from(context);
		this.tjHandler=new TjHandler();
	}

	public static Handler getHandler() {
		return tjHandler;
	}

	class TjHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs for every code, so the dialog and the refresh animation end even when message
			// 13 starts a new request.
			LoadingDialogHelper.dismissDialog();
			refreshView.finishRefreshing();
			int what = msg.what;
			if (what == 10) {
				items = (ArrayList<NoticeItem>) msg.obj;
				// Non-empty data calls removeHeaderView with emptyHeader; empty data re-adds
				// emptyLayout only when the list reports no header, then makes it visible.
				if (items.size()>0) {
					listView.removeHeaderView(emptyHeader);
				}else {
					if (listView.getHeaderViewsCount()==0) listView.addHeaderView(emptyLayout);
					emptyLayout.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
			}else if (what==13) {
				// The refetch's result comes back later as message 10.
				requestList();
			}
		}
	}

	/**
	 * Differs from the other two lists only in type=2. The roster id is sent as both hmcbh
	 * and hlxytj.
	 */
	final void requestList() {
		// The http_ip resource is prefixed as is, so it must end where the servlet path begins;
		// values are concatenated without URL-encoding.
		String url = getString(R.string.http_ip)
				+ "XsWjServlet.hlxy?"
				+"method=HlxyXsgetWjList"
				+"&hmcbh="+AppSession.getInstance().getRosterId()
				+ "&type=2"
				+ "&hlxytj=" +AppSession.getInstance().getRosterId()
				+ "&hlxylx="+AppSession.getInstance().getUserType();
		url = url.toString().replace(" ", "");
		String children = "HlxyXsgetWjtjList";
		new JsonResponseParser(LoginActivity.getConnectivityManager(),context, url, children, getHandler()).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Taken when no context came through the constructor; a supplied context is kept.
		if (this.context == null) {
			this.context = getActivity();
			this.inflater = LayoutInflater.from(this.context);
		}
		View rootView = inflater.inflate(R.layout.listview, container, false);
		listView = (ListView) rootView.findViewById(R.id.listview);
		emptyHeader = LayoutInflater.from(context).
				inflate(R.layout.no_view, null);
		emptyLayout=(LinearLayout) emptyHeader.findViewById(R.id.noview);
		// Added before setAdapter, so an unloaded list shows only the empty-state layout.
		listView.addHeaderView(emptyLayout);
		refreshView = (RefreshableView) rootView
				.findViewById(R.id.refreshable_view);
		refreshView.setOnRefreshListener(new TjRefreshListener(this), 0);
		adapter=new TjAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return rootView;
	}

	class TjAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Zero rows until message 10 sets items.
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
			// Recycled rows are reused; only a fresh row inflates the layout, through the field
			// inflater.
			if (convertView == null) {
				convertView=inflater.inflate(R.layout.wenjuan_listview_item, null);
			}
			TextView wjtm=(TextView) convertView.findViewById(R.id.wjtm);
			TextView yjs=(TextView) convertView.findViewById(R.id.yjs);
			TextView yd=(TextView) convertView.findViewById(R.id.yd);
			TextView sjTextView=(TextView) convertView.findViewById(R.id.shijian);
			TextView ytj=(TextView) convertView.findViewById(R.id.ytj);
			TextView fabutextView=(TextView) convertView.findViewById(R.id.faburen);
			ytj.setText(items.get(position).getYtj());
			fabutextView.setText(items.get(position).getFaburen());
			sjTextView.setText(items.get(position).getShijian());
			wjtm.setText(items.get(position).getWjtm());
			yjs.setText(items.get(position).getYjs());
			yd.setText(items.get(position).getReadCount());
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Taps are ignored while items is null or empty, which covers taps on the empty-state
		// header.
		if (items!=null&&items.size()!=0) {
			Intent intent = new Intent(context, XsWjTJXQActivity.class);
			intent.putExtra("hmcbh", AppSession.getInstance().getRosterId());
			intent.putExtra("wjglbh", items.get(position).getWjglbh());
			intent.putExtra("wjbh", items.get(position).getWjbh());
			System.out.println(items.get(position).getWjglbh());
			System.out.println(items.get(position).getWjbh());
			intent.putExtra("position", position);
			startActivity(intent);
			adapter.notifyDataSetChanged();
		}
		
	}
}
