/*
 * Shows a list of NoticeItem rows fetched from the server and opens XsWjBCXQActivity for a tapped
 * row. onCreateView builds the list, its empty-state header and the pull-to-refresh hook.
 * requestList, run from that hook or on message 13, starts a JsonResponseParser and hands it the
 * static BcHandler. The handler replaces or trims items, the list shared with BcAdapter and
 * onItemClick, then redraws. onCreateView must have run before any message arrives, because the
 * handler uses its views directly.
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

public class WenJuanBcListFragment extends Fragment implements AdapterView.OnItemClickListener{
	private View rootView;
	private ListView listView;
	LinearLayout emptyLayout;
	View emptyHeader;
	RefreshableView refreshView;
	/**
	 * Null until the first message 11; the adapter and the click handler treat null as no rows.
	 */
	private ArrayList<NoticeItem> items;
	BcAdapter adapter;
	/**
	 * Static and reassigned by every constructor, so getHandler returns the handler of the most
	 * recently constructed instance, and messages to it update that instance's views.
	 */
	static BcHandler bcHandler;
	LayoutInflater inflater;
	private Context context;
	/**
	 * Leaves context and inflater null; onCreateView then takes both from the hosting activity.
	 */
	public WenJuanBcListFragment() {
		super();
		this.bcHandler=new BcHandler();
	}

	public WenJuanBcListFragment(Context context) {
		super();
		this.context = context;
		this.inflater=LayoutInflater.from(context);
		this.bcHandler=new BcHandler();
	}

	public static Handler getHandler() {
		return bcHandler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Taken when no context came through the constructor; a supplied context is kept.
		if (context == null) {
			context = getActivity();
			this.inflater = LayoutInflater.from(context);
		}
		// The inflater parameter shadows the field here; attachToRoot is false because the
		// fragment manager attaches the returned view.
		rootView = inflater.inflate(R.layout.listview, container, false);
		listView = (ListView) rootView.findViewById(R.id.listview);
		emptyHeader = LayoutInflater.from(context).
				inflate(R.layout.no_view, null);
		emptyLayout=(LinearLayout) emptyHeader.findViewById(R.id.noview);
		// The empty-state layout is added as a header before the adapter, so before any data
		// arrives the list shows only it.
		listView.addHeaderView(emptyLayout);
		refreshView = (RefreshableView) rootView
				.findViewById(R.id.refreshable_view);
		refreshView.setOnRefreshListener(new BcRefreshListener(this), 0);
		adapter=new BcAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return rootView;
	}

	class BcAdapter extends BaseAdapter {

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

	class BcHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs for every message code, so the loading dialog and the refresh animation end
			// even when message 13 starts another request.
			LoadingDialogHelper.dismissDialog();
			refreshView.finishRefreshing();
			int what = msg.what;
			if (what == 11) {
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
				requestList();
			}else if (what==14) {
				// Message 14 drops the row at index msg.arg1: with three rows and arg1 2, two rows
				// remain and the non-empty branch runs.
				items.remove(msg.arg1);
				if (items.size()>0) {
					listView.removeHeaderView(emptyHeader);
				}else {
					if (listView.getHeaderViewsCount()==0) listView.addHeaderView(emptyLayout);
					emptyLayout.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Only the type parameter differs from the other two list fragments, which send 0,1 and 2. The
	 * roster id is sent as both hmcbh and hlxytj.
	 */
	final void requestList() {
		// The http_ip resource is prefixed as is, so it must end where the servlet path begins;
		// values are concatenated without URL-encoding.
		String url = getString(R.string.http_ip)
				+ "XsWjServlet.hlxy?" +"method=HlxyXsgetWjList"
				+"&hmcbh="+AppSession.getInstance().getRosterId()
				+ "&type=3" 
				+ "&hlxytj=" +AppSession.getInstance().getRosterId()
				+ "&hlxylx="+AppSession.getInstance().getUserType();
		url = url.toString().replace(" ", "");
		String children = "HlxyXsgetWjbcList";
		// The parser gets the static handler from getHandler, which belongs to the latest
		// constructed instance.
		new JsonResponseParser(LoginActivity.getConnectivityManager(), context,
				url, children, getHandler()).start();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Taps are ignored while items is null or empty, which covers taps on the empty-state
		// header.
		if (items!=null&&items.size()!=0) {
			Intent intent = new Intent(context, XsWjBCXQActivity.class);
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
