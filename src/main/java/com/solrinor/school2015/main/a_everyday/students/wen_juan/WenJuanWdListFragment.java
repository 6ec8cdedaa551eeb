/*
 * Shows a list of NoticeItem rows from the server and opens XsWjXiangqingActivity for a tapped
 * row, passing from=0. requestList, run from the pull-to-refresh hook, starts a JsonResponseParser
 * and hands it the static WdHandler. Message 9 replaces items, while message 13 removes one row;
 * the other two fragments refetch on 13 instead. items is shared by WdAdapter, the handler and
 * onItemClick, and onCreateView must have run before any message reaches the handler.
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

public class WenJuanWdListFragment extends Fragment implements AdapterView.OnItemClickListener{
	ListView listView;
	LinearLayout emptyLayout;
	View emptyHeader;
	RefreshableView refreshView;
	ArrayList<NoticeItem> items;
	WdAdapter adapter;
	/**
	 * Reassigned by every constructor, so getHandler hands out the handler of the most recently
	 * constructed instance.
	 */
	static WdHandler wdHandler;
	LayoutInflater inflater;
	Context context;
	/**
	 * Leaves context and inflater null until onCreateView takes them from the activity.
	 */
	public WenJuanWdListFragment() {
		super();
		this.wdHandler=new WdHandler();
	}

	public WenJuanWdListFragment(Context context) {
		super();
		this.inflater=LayoutInflater.from(context);
		this.wdHandler=new WdHandler();
		this.context = context;
	}

	public static Handler getHandler() {
		return wdHandler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Taken when no context came through the constructor; a supplied context is kept.
		if (context == null) {
			context = getActivity();
			this.inflater = LayoutInflater.from(context);
		}
		View v = inflater.inflate(R.layout.listview, container, false);
		listView = (ListView) v.findViewById(R.id.listview);
		emptyHeader = LayoutInflater.from(context).
				inflate(R.layout.no_view, null);
		emptyLayout=(LinearLayout) emptyHeader.findViewById(R.id.noview);
		// Added before setAdapter, so an unloaded list shows only the empty-state layout.
		listView.addHeaderView(emptyLayout);
		refreshView = (RefreshableView) v.findViewById(R.id.refreshable_view);
		refreshView.setOnRefreshListener(new WdRefreshListener(this), 0);
		adapter=new WdAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return v;
	}

	class WdAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Zero rows until message 9 sets items.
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
			// Inflates a new row on every call without reusing convertView, so each visible row is
			// built from the layout again.
			convertView=inflater.inflate(R.layout.wenjuan_listview_item, null);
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

	class WdHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs for every code, including the local removal on 13, so the dialog and the
			// refresh animation end either way.
			LoadingDialogHelper.dismissDialog();
			refreshView.finishRefreshing();
			int what = msg.what;
			if (what == 9) {
				// Message 9 replaces the whole list with msg.obj, which is cast to an ArrayList of
				// NoticeItem.
				items = (ArrayList<NoticeItem>) msg.obj;
				if (items.size()>0) {
					listView.removeHeaderView(emptyHeader);
				}else {
					if (listView.getHeaderViewsCount()==0) {
						listView.addHeaderView(emptyLayout);
					}
					emptyLayout.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
			}else if (what==13) {
				// Message 13 drops the row at msg.arg1. With one row and arg1 0 the list empties,
				// so emptyLayout is re-added if the list reports no header, then made visible.
				items.remove(msg.arg1);
				if (items.size()>0) {
					listView.removeHeaderView(emptyHeader);
				}else {
					if (listView.getHeaderViewsCount()==0) {
						listView.addHeaderView(emptyLayout);
					}
					emptyLayout.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * The comma in type=0,1 is sent unencoded. The roster id fills both hmcbh and hlxytj.
	 */
	final void requestList() {
		// The http_ip resource is prefixed as is, so it must end where the servlet path begins;
		// values are concatenated without URL-encoding.
		String url = getString(R.string.http_ip)
				+ "XsWjServlet.hlxy?"
				+"method=HlxyXsgetWjList"
				+"&hmcbh="+AppSession.getInstance().getRosterId()
				+ "&type=0,1"
				+ "&hlxytj=" +AppSession.getInstance().getRosterId()
				+ "&hlxylx="+AppSession.getInstance().getUserType();
		// Strips every space from the whole URL, including any inside the roster id or the user
		// type.
		url = url.toString().replace(" ", "");
		String children = "HlxyXsgetWjwdList";
		new JsonResponseParser(LoginActivity.getConnectivityManager(), context,
				url, children, getHandler()).start();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Taps are ignored while items is null or empty, which covers taps on the empty-state
		// header.
		if (items!=null &&items.size()!=0) {
			Intent intent = new Intent(context, XsWjXiangqingActivity.class);
			intent.putExtra("hmcbh", AppSession.getInstance().getRosterId());
			intent.putExtra("wjglbh", items.get(position).getWjglbh());
			intent.putExtra("wjbh", items.get(position).getWjbh());
			intent.putExtra("position", position);
			intent.putExtra("from", 0);
			System.out.println(items.get(position).getWjglbh());
			System.out.println(items.get(position).getWjbh());
			startActivity(intent);
			adapter.notifyDataSetChanged();
		}
		
	}
	
}
