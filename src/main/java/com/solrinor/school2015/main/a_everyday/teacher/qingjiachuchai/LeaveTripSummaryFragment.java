/*
 * Same flow as LeaveTripFragment, but wired to SummaryRefreshListener and LoadSummaryTask: a pull
 * on the grid starts a request whose list reaches ResultHandler, which swaps records and redraws
 * through SummaryAdapter. The static resultHandler chooses which instance gets results; the
 * constructor and onCreateView set it, and onDestroy clears it only if it still holds that
 * instance's own handler. headLayout and resultHandler here are separate from the fields of the
 * same names in LeaveTripFragment.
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

public class LeaveTripSummaryFragment extends Fragment {

	PullToRefreshGridView gridView;
	/**
	 * Swapped whole by ResultHandler; onCreateView starts it over as an empty list, so a rebuilt
	 * view shows nothing until a refresh delivers data.
	 */
	private ArrayList<NoticeItem> records;
	SummaryAdapter adapter;
	LayoutInflater inflater;
	public static LinearLayout headLayout;

	Context context;
	/**
	 * Static and overwritten by each constructor, so it holds the handler of the newest instance
	 * only, until that instance is destroyed.
	 */
	static ResultHandler resultHandler;
	/**
	 * Kept so that onDestroy clears resultHandler only when it still holds this instance's
	 * handler.
	 */
	private ResultHandler ownHandler;

	public LeaveTripSummaryFragment() {
		ownHandler = new ResultHandler();
		resultHandler = ownHandler;
	}

	public LeaveTripSummaryFragment(Context context) {
		// Chaining keeps the handler creation and publication in one place for both constructors.
		this();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (context == null) {
			context = activity;
		}
		// SummaryAdapter reads this field, not the onCreateView parameter, and onAttach runs
		// before onCreateView, so rows always find it set.
		if (inflater == null) {
			inflater = LayoutInflater.from(activity);
		}
	}

	@Override
	public void onDestroyView() {
		// Only the header inflated by this view is cleared, so one published by another instance
		// is kept.
		if (getView() != null && headLayout == getView().findViewById(R.id.head)) {
			headLayout = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Stops messages still queued for this fragment from being handled after it is gone.
		ownHandler.removeCallbacksAndMessages(null);
		if (resultHandler == ownHandler) {
			resultHandler = null;
		}
		super.onDestroy();
	}

	/**
	 * Returns null until a LeaveTripSummaryFragment has been constructed, and after the newest
	 * one has been destroyed.
	 */
	public static Handler getHandler() {
		return resultHandler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The parameter inflater hides the field here; the adapter relies on the field.
		View gridviewview = inflater.inflate(R.layout.riligridview, null);
		// The fragment whose view is shown (after a restore, the system's one) takes the results.
		resultHandler = ownHandler;
		records = new ArrayList<NoticeItem>();
		headLayout = (LinearLayout) gridviewview.findViewById(R.id.head);

		FrameLayout.LayoutParams fparam = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
		        LayoutParams.WRAP_CONTENT, Gravity.CENTER);

		gridView = (PullToRefreshGridView) gridviewview.findViewById(R.id.gridview5);
		// The grid's getView() result is added to the header, full width and wrapped height,
		// centred.
		headLayout.addView(gridView.getView(), fparam);
		adapter = new SummaryAdapter();
		gridView.setAdapter(adapter);
		gridView.setonRefreshListener(new SummaryRefreshListener(this));
		return gridviewview;
	}

	class SummaryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A message with null obj sets records to null, which this turns into zero rows.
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
			// Each recycled row keeps its four TextViews in its tag; only a fresh row is inflated
			// and looked up.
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
			// Every message closes the loading dialog, whatever its code.
			LoadingDialogHelper.dismissDialog();
			int what = msg.what;
			// Prints every incoming code, known or not, before dispatch.
			System.out.println("-----------------------------------" + what);
			// 1311032: records loaded, 2000: server did not respond, 3000: no network
			if (what == 1311032) {
				// Unchecked cast; for this code obj must be an ArrayList of NoticeItem. Any list
				// received before onCreateView is overwritten by its empty list.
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
