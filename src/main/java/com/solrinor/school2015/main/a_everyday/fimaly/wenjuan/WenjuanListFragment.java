/*
 * Shows the session user's questionnaires in a pull-to-refresh list and opens the answer screen
 * for a tapped entry. loadList builds a request URL from AppSession values and starts a
 * JsonResponseParser, which reports back through the shared ListHandler. The handler replaces or
 * trims the items list, toggles an empty-state header and then notifies the adapter. The adapter
 * reads items directly, so every change to items must be followed by notifyDataSetChanged.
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
import android.widget.AdapterView.OnItemClickListener;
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

public class WenjuanListFragment extends Fragment implements
		OnItemClickListener
{
	private View rootView;
	private ListView listView;
	/**
	 * Static so getHandler can hand it to other classes; each constructor overwrites it, so
	 * messages reach only the most recently created fragment.
	 */
	static ListHandler handler;
	private Context context;
	private ArrayList<NoticeItem> items;
	private LayoutInflater inflater;
	LinearLayout emptyView;
	RefreshableView refreshableView;
	WenjuanAdapter adapter;
	String jzCode;
	View headerView;

	public static Handler getHandler()
	{
		return handler;
	}

	/**
	 * Used when the system re-creates the fragment; onCreateView then takes context and jzCode
	 * from the hosting Jz_WenJuanMainActivity.
	 */
	public WenjuanListFragment()
	{
		handler = new ListHandler();
	}

	public WenjuanListFragment(Context context, String jzCode)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		handler = new ListHandler();
		this.jzCode = jzCode;
	}

	/**
	 * The result is not returned; it arrives later as a message on handler, which also ends the
	 * refresh and dismisses the loading dialog.
	 */
	final void loadList()
	{
		String url = getResources().getString(R.string.http_ip)
				+ "JzWjServlet.hlxy?method=HlxyJzgetWjList&type=3&jzhmcbh="
				+ AppSession.getInstance().getRosterId() + "&hlxytj="
				+ AppSession.getInstance().getRosterId() + "&hlxylx="
				+ AppSession.getInstance().getUserType();
		new JsonResponseParser(LoginActivity.getConnectivityManager(), context,
				url, "Jz_wenjuanbaocun", handler).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// A null context means the no-argument constructor ran, so the host activity supplies both
		// values; any other host makes the cast fail.
		if (context == null)
		{
			context = getActivity();
			this.inflater = LayoutInflater.from(context);
			jzCode = ((Jz_WenJuanMainActivity) context).jzBh;
		}
		rootView = inflater.inflate(R.layout.listview, container, false);
		listView = (ListView) rootView.findViewById(R.id.listview);
		headerView = LayoutInflater.from(context).inflate(
				R.layout.no_view, null);
		emptyView = (LinearLayout) headerView
				.findViewById(R.id.noview);
		// The empty-state header is attached before setAdapter and stays until the first result
		// reports a non-empty list.
		listView.addHeaderView(emptyView);
		refreshableView = (RefreshableView) rootView
				.findViewById(R.id.refreshable_view);
		// Pulling the list calls RefreshListener with this fragment; finishRefreshing in the
		// handler ends that gesture.
		refreshableView.setOnRefreshListener(new RefreshListener(this), 0);
		adapter = new WenjuanAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return rootView;
	}

	class ListHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			// Runs for every message type, so the spinner stops even when the message only
			// triggers another load.
			refreshableView.finishRefreshing();
			// Three message kinds are handled: 234 carries a whole new list in obj, 200 asks for a
			// reload, and 300 removes the entry whose index is in arg1.
			if (msg.what == 234)
			{
				items = (ArrayList<NoticeItem>) msg.obj;
				if (items.size() > 0)
				{
					listView.removeHeaderView(headerView);
				} else
				{
					if (listView.getHeaderViewsCount() == 0)
					{
						listView.addHeaderView(emptyView);
					}
					emptyView.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
			} else if (msg.what == 200)
			{
				loadList();
			} else if (msg.what == 300)
			{
				// arg1 must be a valid index into items, which must already be loaded; otherwise
				// this throws.
				items.remove(msg.arg1);
				if (items.size() > 0)
				{
					listView.removeHeaderView(headerView);
				} else
				{
					if (listView.getHeaderViewsCount() == 0)
					{
						listView.addHeaderView(emptyView);
					}
					emptyView.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	class WenjuanAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			// Before the first load items is null, so the list shows no rows.
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int index)
		{
			return items != null ? items.get(index) : null;
		}

		@Override
		public long getItemId(int index)
		{
			return index;
		}

		@Override
		public View getView(int index, View contentview, ViewGroup parent)
		{
			// A recycled row is reused as is; only a missing row is inflated, and its fields are
			// looked up again each time.
			if (contentview == null)
			{
				contentview = inflater.inflate(
						R.layout.wenjuan_listview_item, null);
			}
			TextView wjtm = (TextView) contentview.findViewById(R.id.wjtm);
			TextView sj = (TextView) contentview.findViewById(R.id.shijian);
			TextView yjs = (TextView) contentview.findViewById(R.id.yjs);
			TextView yd = (TextView) contentview.findViewById(R.id.yd);
			TextView ytj = (TextView) contentview.findViewById(R.id.ytj);
			TextView faburen = (TextView) contentview
					.findViewById(R.id.faburen);
			ytj.setText(items.get(index).getSubmittedCount());
			faburen.setText(items.get(index).getPublisher());
			wjtm.setText(items.get(index).getSurveyTitle());
			sj.setText(items.get(index).getJzrq());
			yjs.setText(items.get(index).getReceiverCount());
			yd.setText(items.get(index).getReadCount());
			return contentview;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// Taps before any data arrives, or on an empty list, are ignored.
		if (items != null && 0 != items.size())
		{
			// The extras carry the item's two codes, the tapped position and jzCode to the answer
			// screen.
			Intent intent = new Intent(context, AnswerQuestionnaireActivity.class);
			intent.putExtra("wjglbh", items.get(position).getSurveyManageCode());
			intent.putExtra("wjbh", items.get(position).getSurveyCode());
			intent.putExtra("position", position);
			intent.putExtra("jzbh", jzCode);
			startActivity(intent);
		}
	}

}
