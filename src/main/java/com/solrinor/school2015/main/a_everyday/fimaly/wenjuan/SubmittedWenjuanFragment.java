/*
 * Shows one server list of questionnaire entries (query type "2") in a pull-to-refresh ListView.
 * requestList builds the query URL and starts a JsonResponseParser, which reports back to the
 * static handler. The handler stores the ArrayList it receives as items and redraws through the
 * adapter. It shows the no-data header when the list is empty. A message with what 12506 triggers
 * a new request. Tapping a row opens Jz_wenjuantijiaoActivity with that row's identifiers and
 * jzbh.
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

public class SubmittedWenjuanFragment extends Fragment implements AdapterView.OnItemClickListener {
	ListView listView;
	private ArrayList<NoticeItem> items;
	SubmittedWenjuanAdapter adapter;
	String jzbh;
	View noView;
	LinearLayout noViewLayout;
	private LayoutInflater inflater;
	RefreshableView refreshableView;
	private Context context;
	/**
	 * Static, so each constructor call replaces it; getHandler returns the one made by the most
	 * recently constructed instance, and its handleMessage works on that instance's views and
	 * items.
	 */
	static SubmittedWenjuanHandler handler;

	/**
	 * Used when the system re-creates the fragment; onCreateView then takes context and jzbh from
	 * the hosting Jz_WenJuanMainActivity.
	 */
	public SubmittedWenjuanFragment() {
		handler = new SubmittedWenjuanHandler();
	}

	/**
	 * Supplying context here fills context and inflater up front, so onCreateView skips reading
	 * them from the host activity.
	 */
	public SubmittedWenjuanFragment(Context context, String jzbh) {
		super();
		this.jzbh = jzbh;
		this.context = context;
		inflater = LayoutInflater.from(context);
		handler = new SubmittedWenjuanHandler();
	}

	/**
	 * Gives other classes a target for messages, for example what 12506 to make this fragment
	 * reload.
	 */
	public static Handler getHandler() {
		return handler;
	}

	/**
	 * Builds the list query and starts the parser, which answers through handler. The roster
	 * id goes out twice, as jzhmcbh and as hlxytj. getResources() requires the fragment to be
	 * attached.
	 */
	final void requestList() {
		StringBuilder builder = new StringBuilder(getResources().getString(
				R.string.http_ip));
		builder.append("JzWjServlet.hlxy?");
		builder.append("method=");
		builder.append("HlxyJzgetWjList");
		builder.append("&type=");
		builder.append("2");
		builder.append("&jzhmcbh=");
		builder.append(AppSession.getInstance().getRosterId());
		builder.append("&hlxytj=");
		builder.append(AppSession.getInstance().getRosterId());
		builder.append("&hlxylx=");
		builder.append(AppSession.getInstance().getUserType());
		// The list is not returned here; it arrives later as a message to handler, so items stays
		// unchanged until handleMessage runs.
		JsonResponseParser parser = new JsonResponseParser(
				LoginActivity.getConnectivityManager(), context, builder.toString(),
				"Jz_wenjuantijiao", handler);
		parser.start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null context means the no-arg constructor was used; the cast then requires the host
		// activity to be a Jz_WenJuanMainActivity, or it throws ClassCastException.
		if (context == null) {
			context = getActivity();
			this.inflater = LayoutInflater.from(context);
			jzbh = ((Jz_WenJuanMainActivity) context).jzBh;
		}
		// This is the inflater parameter, which hides the field of the same name; the field is
		// used later for list rows.
		View view = inflater.inflate(R.layout.listview, container, false);
		listView = (ListView) view.findViewById(R.id.listview);
		noView = LayoutInflater.from(context).inflate(R.layout.no_view, null);
		noViewLayout = (LinearLayout) noView.findViewById(R.id.noview);
		// The header is added before setAdapter, which older ListView versions require; it stays
		// as the empty-state view until data arrives.
		listView.addHeaderView(noViewLayout);
		refreshableView = (RefreshableView) view
				.findViewById(R.id.refreshable_view);
		refreshableView.setOnRefreshListener(new SubmittedRefreshListener(this), 0);
		adapter = new SubmittedWenjuanAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks are ignored until a non-empty list has loaded.
		if (items != null && items.size() != 0) {
			Intent intent = new Intent(context, Jz_wenjuantijiaoActivity.class);
			intent.putExtra("wjglbh", items.get(position).getWjglbh());
			intent.putExtra("wjbh", items.get(position).getWjbh());
			intent.putExtra("position", position);
			intent.putExtra("jzbh", jzbh);
			startActivity(intent);
		}
	}

	class SubmittedWenjuanAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returning 0 while items is null, before the first response, lets the ListView show
			// only its header.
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
				// Rows are reused when convertView is given and inflated with the field inflater
				// only otherwise.
				convertView = inflater.inflate(
						R.layout.wenjuan_listview_item, null);
			}
			TextView wjtm = (TextView) convertView.findViewById(R.id.wjtm);
			TextView shijian = (TextView) convertView
					.findViewById(R.id.shijian);
			TextView yjs = (TextView) convertView.findViewById(R.id.yjs);
			TextView yd = (TextView) convertView.findViewById(R.id.yd);
			TextView ytj = (TextView) convertView.findViewById(R.id.ytj);
			TextView faburen=(TextView)convertView.findViewById(R.id.faburen);
			ytj.setText(items.get(position).getYtj());
			faburen.setText(items.get(position).getFaburen());
			wjtm.setText(items.get(position).getWjtm());
			shijian.setText(items.get(position).getShijian());
			yjs.setText(items.get(position).getYjs());
			yd.setText(items.get(position).getYdcount());
			return convertView;
		}

	}

	class SubmittedWenjuanHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// The loading dialog and the refresh animation are both ended before the switch, so
			// any message what, known or not, clears them.
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			refreshableView.finishRefreshing();
			switch (msg.what) {
			case 119:
				// The whole list is replaced by the parser's result; with zero entries the no-data
				// header is re-added if no header is present, then made visible.
				items = (ArrayList<NoticeItem>) msg.obj;
				if (items.size() > 0)
					listView.removeHeaderView(noView);
				else {
					if (listView.getHeaderViewsCount() == 0)
						listView.addHeaderView(noViewLayout);
					noViewLayout.setVisibility(View.VISIBLE);
				}
				if (adapter != null)
					adapter.notifyDataSetChanged();
				break;
			case 12506:
				// Starts a new query; its answer comes back to this handler as a message with what
				// 119.
				requestList();
			}
		}
	}

}
