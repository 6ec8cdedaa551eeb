/*
 * Shows a server list of questionnaire entries (query type "0,1") in a pull-to-refresh ListView.
 * requestList starts a JsonResponseParser that answers through the static handler. The handler
 * fills items from message 123 and drops single entries on message 200, toggling a no-data header
 * after each change. Tapping a row opens Jz_WenJuanweiduActivity with the row's identifiers, its
 * position, jzbh and a "from" value of 0.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.wenjuan;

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

public class UnsubmittedWenjuanFragment extends Fragment implements AdapterView.OnItemClickListener {
	private ListView listView;
	private ArrayList<NoticeItem> items;
	UnsubmittedWenjuanAdapter adapter;
	View noView;
	LinearLayout noViewLayout;
	private LayoutInflater inflater;
	private View rootView;
	String jzbh;
	RefreshableView refreshableView;
	private Context context;
	/**
	 * Static, so each constructor call replaces it; messages sent through getHandler reach the
	 * instance constructed last.
	 */
	static UnsubmittedWenjuanHandler handler;

	/**
	 * Used when the system re-creates the fragment; onCreateView then takes context and jzbh from
	 * the hosting Jz_WenJuanMainActivity.
	 */
	public UnsubmittedWenjuanFragment() {
		// Used when the system re-creates the fragment; onCreateView then takes context and jzbh
		// from the hosting Jz_WenJuanMainActivity.
		handler = new UnsubmittedWenjuanHandler();
	}

	public UnsubmittedWenjuanFragment(Context context, String jzbh) {
		super();
		this.jzbh = jzbh;
		handler = new UnsubmittedWenjuanHandler();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public static Handler getHandler() {
		return handler;
	}

	/**
	 * Builds http_ip + "JzWjServlet.hlxy?method=HlxyJzgetWjList&type=0,1&jzhmcbh=<roster
	 * id>&hlxytj=<roster id>&hlxylx=<user type>". The roster id is sent twice. getResources()
	 * needs the fragment to be attached.
	 */
	final void requestList() {
		StringBuilder builder = new StringBuilder(getResources().getString(
				R.string.http_ip));
		builder.append("JzWjServlet.hlxy?");
		builder.append("method=");
		builder.append("HlxyJzgetWjList");
		builder.append("&type=");
		builder.append("0,1");
		builder.append("&jzhmcbh=");
		builder.append(AppSession.getInstance().getRosterId());
		builder.append("&hlxytj=");
		builder.append(AppSession.getInstance().getRosterId());
		builder.append("&hlxylx=");
		builder.append(AppSession.getInstance().getUserType());
		// The result arrives later as a message to handler, not as a return value, so items is
		// only set in handleMessage.
		JsonResponseParser parser = new JsonResponseParser(
				LoginActivity.getConnectivityManager(), context, builder.toString(),
				"HlxyJzgetWjList", handler);
		parser.start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null context means the no-arg constructor ran; the cast then needs the host to be a
		// Jz_WenJuanMainActivity.
		if (context == null) {
			context = getActivity();
			this.inflater = LayoutInflater.from(context);
			jzbh = ((Jz_WenJuanMainActivity) context).jzBh;
		}
		// This uses the method's inflater parameter, which hides the field; rows are inflated with
		// the field in getView.
		rootView = inflater.inflate(R.layout.listview, container, false);
		System.out
				.println("++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
		listView = (ListView) rootView.findViewById(R.id.listview);
		noView = LayoutInflater.from(context).inflate(R.layout.no_view, null);
		noViewLayout = (LinearLayout) noView.findViewById(R.id.noview);
		// The header goes in before setAdapter, as older ListView versions require, and serves as
		// the empty-state view.
		listView.addHeaderView(noViewLayout);
		refreshableView = (RefreshableView) rootView
				.findViewById(R.id.refreshable_view);
		refreshableView.setOnRefreshListener(new UnsubmittedRefreshListener(this), 0);
		adapter = new UnsubmittedWenjuanAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks do nothing until a non-empty list has been loaded.
		if (items != null && items.size() != 0) {
			Intent intent = new Intent(context, Jz_WenJuanweiduActivity.class);
			intent.putExtra("wjglbh", items.get(position).getWjglbh());
			intent.putExtra("wjbh", items.get(position).getWjbh());
			intent.putExtra("position", position);
			intent.putExtra("jzbh", jzbh);
			// The position sent here matches the index that a later message 200 would pass in arg1
			// to remove the entry.
			intent.putExtra("from", 0);
			startActivity(intent);
		}
	}

	class UnsubmittedWenjuanAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Before the first response items is null, so the count is 0 and only the header
			// shows.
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
			// Recycled rows are refilled in place; a new row is inflated only when convertView is
			// null.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.wenjuan_listview_item,
						null);
			}
			TextView wjtm = (TextView) convertView.findViewById(R.id.wjtm);
			TextView shijian = (TextView) convertView.findViewById(R.id.shijian);
			TextView yjs = (TextView) convertView.findViewById(R.id.yjs);
			TextView yd = (TextView) convertView.findViewById(R.id.yd);
			TextView ytj = (TextView) convertView.findViewById(R.id.ytj);
			TextView faburen = (TextView) convertView
					.findViewById(R.id.faburen);
			ytj.setText(items.get(position).getYtj());
			faburen.setText(items.get(position).getFaburen());
			wjtm.setText(items.get(position).getWjtm());
			shijian.setText(items.get(position).getShijian());
			yjs.setText(items.get(position).getYjs());
			yd.setText(items.get(position).getYdcount());
			return convertView;
		}

	}

	class UnsubmittedWenjuanHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Every message ends the loading dialog and the refresh animation first, including the
			// ignored default case.
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			refreshableView.finishRefreshing();
			switch (msg.what) {
			case 123:
				// Replaces the whole list; when it is empty, the no-data header is re-added if the
				// ListView has none and is set visible.
				items = (ArrayList<NoticeItem>) msg.obj;
				if (items.size() > 0)
					listView.removeHeaderView(noView);
				else {
					if (listView.getHeaderViewsCount() == 0)
						listView.addHeaderView(noViewLayout);
					noViewLayout.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				break;
			case 200:
				// arg1 holds the position of the entry to drop
				items.remove(msg.arg1);
				// After a removal that empties the list, the same no-data header handling as in
				// case 123 runs.
				if (items.size() > 0)
					listView.removeHeaderView(noView);
				else {
					if (listView.getHeaderViewsCount() == 0)
						listView.addHeaderView(noViewLayout);
					noViewLayout.setVisibility(View.VISIBLE);
				}
				// adapter was created in onCreateView, which runs before any request result can
				// arrive.
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

}
