/*
 * Shows a pull-to-refresh grid of NoticeItem records and takes each loaded list through a Handler
 * published in a static field. A pull on the grid runs ListRefreshListener, which starts
 * LoadRecordsTask; that task gives resultHandler to a JsonResponseParser, and ResultHandler later
 * swaps in the new list and has RecordAdapter redraw. The constructors, onCreateView and onDestroy
 * decide which instance's handler is published.
 */
package com.solrinor.school2015.main.a_everyday.teacher.qingjiachuchai;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.utils.PullToRefreshGridView;

import java.util.ArrayList;

public class LeaveTripFragment extends Fragment {

	PullToRefreshGridView gridView;
	/**
	 * Replaced as a whole by ResultHandler and never edited in place; onCreateView resets it to an
	 * empty list, so a recreated view starts empty until the next load.
	 */
	private ArrayList<NoticeItem> records;
	RecordAdapter adapter;
	/**
	 * RecordAdapter inflates rows with this field; the no-argument constructor leaves it null
	 * until onAttach sets it.
	 */
	LayoutInflater inflater;
	public static LinearLayout headLayout;

	Context context;
	/**
	 * This field is static and each constructor overwrites it, so it holds the handler of the
	 * most recently constructed instance until that instance is destroyed.
	 */
	static ResultHandler resultHandler;
	/**
	 * onDestroy compares this with resultHandler so that it clears only its own handler, never one
	 * published by a newer instance.
	 */
	private ResultHandler ownHandler;
	public LeaveTripFragment() {
		// Handler() binds to the looper of the constructing thread, so handleMessage runs on that
		// thread.
		resultHandler = ownHandler = new ResultHandler();
	}

	public LeaveTripFragment(Context context) {
		this.context = context;
		resultHandler = ownHandler = new ResultHandler();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreateView, so the inflater is set before any row is drawn.
		if (context == null) {
			context = activity;
			inflater = LayoutInflater.from(activity);
		}
	}

	@Override
	public void onDestroyView() {
		// headLayout is shared by every instance and cleared only while it still points at this
		// view's header, so a header published by a newer instance survives.
		if (getView() != null && headLayout == getView().findViewById(R.id.head)) {
			headLayout = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Pending messages are dropped so none reaches this fragment once it is destroyed.
		ownHandler.removeCallbacksAndMessages(null);
		if (resultHandler == ownHandler) {
			resultHandler = null;
		}
		super.onDestroy();
	}

	/**
	 * Returns null until a LeaveTripFragment has been constructed, or after the latest one has been
	 * destroyed.
	 */
	public static Handler getHandler() {
		return resultHandler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The parameter inflater shadows the field here; RecordAdapter uses the field.
		View gridviewview = inflater.inflate(R.layout.riligridview, null);
		// The fragment whose view is shown (after a restore, the system's one) takes the results.
		resultHandler = ownHandler;
		records = new ArrayList<NoticeItem>();
		headLayout = (LinearLayout) gridviewview.findViewById(R.id.head);

		FrameLayout.LayoutParams fparam = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
		        LayoutParams.WRAP_CONTENT, Gravity.CENTER);

		gridView = (PullToRefreshGridView) gridviewview.findViewById(R.id.gridview5);
		// The view that the grid returns from getView() goes into the header at full width,
		// content height, centred.
		headLayout.addView(gridView.getView(), fparam);
		adapter = new RecordAdapter();
		gridView.setAdapter(adapter);
		gridView.setonRefreshListener(new ListRefreshListener(this));
		return gridviewview;
	}

	class RecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// records is null only if a message carried no list in obj; the grid then shows no
			// rows.
			return records != null ? records.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return records != null ? records.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: only a new row is inflated and gets its four TextViews cached in
			// its tag, while a reused row takes its holder back from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.dakaqingjiadanxiangchaxun, null);
				holder = new ViewHolder();
				holder.nameText = (TextView) convertView.findViewById(R.id.aaa);
				holder.reasonText = (TextView) convertView.findViewById(R.id.bbb);
				holder.dateText = (TextView) convertView.findViewById(R.id.ccc);
				holder.statusText = (TextView) convertView.findViewById(R.id.ddd);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (records != null) {
				holder.statusText.setText(records.get(position).getQj0());
				holder.nameText.setText(records.get(position).getSb0());
				holder.reasonText.setText(records.get(position).getXb0());
				holder.dateText.setText(records.get(position).getDay());
			}
			return convertView;
		}
	}

	class ResultHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs for every message, including codes not handled below.
			LoadingDialogHelper.dismissDialog();
			int what = msg.what;
			// 131103: records loaded, 2000: server did not respond, 3000: no network
			if (what == 131103) {
				// Unchecked cast, so the sender must put an ArrayList of NoticeItem in obj for
				// this code. A list that arrives before onCreateView is later replaced by its
				// empty list.
				records = (ArrayList<NoticeItem>) msg.obj;
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				} else
					Toast.makeText(context, R.string.shibei, Toast.LENGTH_SHORT).show();
			} else if (what == 2000) {
				Toast.makeText(context, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
			} else if (what == 3000) {
				Toast.makeText(context, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}
		}
	}

	static class ViewHolder {
		public TextView reasonText;
		public TextView statusText;
		public TextView dateText;
		public TextView nameText;

	}
}
