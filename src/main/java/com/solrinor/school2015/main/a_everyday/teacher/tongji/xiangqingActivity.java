/*
 * Shows a detail screen with three header text fields above a pull-to-refresh grid of records,
 * selected by the hmcbh and type intent extras. onCreate builds the handler and list, places the
 * grid inside the static headLayout, and calls loadTopDetail, which shows a dialog and starts a
 * request posting to ResultHandler. When ResultHandler gets message 199001, it fills the header
 * from the first item and then calls loadAdminDetail, so the two requests run one after the other.
 * Message 1477 replaces records, the list ItemAdapter reads, and refreshes the grid; the other
 * codes dismiss the dialog and show a toast.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tongji;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.utils.PullToRefreshGridView;

import java.util.ArrayList;

public class xiangqingActivity extends Activity implements View.OnClickListener
{
	ImageButton backButton;
	PullToRefreshGridView gridView;

	LayoutInflater inflater;

	public static LinearLayout headLayout;

	/**
	 * Shared by ItemAdapter and the 1477 branch of ResultHandler, which swaps in a whole new list
	 * rather than editing this one.
	 */
	ArrayList<NoticeItem> records;

	ItemAdapter adapter;

	ResultHandler handler;

	ConnectivityManager connectivityManager;
	String type;
	String hmcbh;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guanliyuanxiangqing);

		hmcbh = getIntent().getStringExtra("hmcbh");
		type = getIntent().getStringExtra("type");

		handler = new ResultHandler();
		records = new ArrayList<NoticeItem>();
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		inflater = LayoutInflater.from(this);

		headLayout = (LinearLayout) findViewById(R.id.head);
		// The grid's own view is added to headLayout at full width and content height, centred.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		gridView = (PullToRefreshGridView) findViewById(R.id.gridview);
		headLayout.addView(gridView.getView(), params);

		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		// The request starts before adapter is assigned, but ResultHandler was created on the main
		// thread, so messages it receives through the main looper are handled only after onCreate
		// returns; the null check in the 1477 branch also covers this.
		loadTopDetail();
		adapter = new ItemAdapter();
		gridView.setAdapter(adapter);
		gridView.setonRefreshListener(new GridRefreshListener(this));

	}

	public void loadAdminDetail()
	{

		// Sends the intent's hmcbh and type, the session user type as both yhlx and hlxylx, and
		// the roster id as hlxytj; a missing extra is concatenated as the text "null".
		String head = getResources().getString(R.string.http_ip) + "DakaServlet.hlxy?method=HlxyMyselfDaKaHuiZong1&hmcbh=" + hmcbh + "&type=" + type + "&yhlx=" + AppSession.getInstance().getUserType()
				+ "&hlxytj=" + AppSession.getInstance().getRosterId() + "&hlxylx=" + AppSession.getInstance().getUserType();
		String s = head.toString().replace(" ", "");
		JsonResponseParser parser = new JsonResponseParser(connectivityManager, this, s, "guanliyuanxiangqing", handler);
		parser.start();
	}

	public void loadTopDetail()
	{
		LoadingDialogHelper.showDialog(this);
		String ife = getResources().getString(R.string.http_ip) + "DakaServlet.hlxy?method=HlxyTjMyselfDaka1&hmcbh=" + hmcbh + "&type=" + type + "&yhlx=" + AppSession.getInstance().getUserType()
				+ "&hlxytj=" + AppSession.getInstance().getRosterId() + "&hlxylx=" + AppSession.getInstance().getUserType();
		String s = ife.toString().replace(" ", "");
		JsonResponseParser parser = new JsonResponseParser(connectivityManager, this, s, "guanliyuanxiangqingshangmian", handler);
		parser.start();
	}

	@Override
	protected void onDestroy()
	{
		// Another instance may have replaced the static layout since, so only this activity's own
		// layout is cleared, which also drops the static reference to this context.
		if (headLayout != null && headLayout.getContext() == this)
		{
			headLayout = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.back:
				finish();
				break;

		}

	}

	class ResultHandler extends Handler
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			int what = msg.what;
			if (what == 1477)
			{
				// The posted list becomes the adapter's data as is; the cast is unchecked, so
				// msg.obj must hold an ArrayList of NoticeItem.
				records = (ArrayList<NoticeItem>) msg.obj;
				LoadingDialogHelper.dismissDialog();
				if (adapter != null)
				{
					adapter.notifyDataSetChanged();
				}
			}
			else if (what == 2000)
			{
				LoadingDialogHelper.dismissDialog();
				Toast.makeText(xiangqingActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");

			}
			else if (what == 3000)
			{
				LoadingDialogHelper.dismissDialog();
				Toast.makeText(xiangqingActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}
			else if (what == 199001)
			{
				LoadingDialogHelper.dismissDialog();
				// The header result is kept in a local list; the adapter's list is left untouched.
				// records.get(0) needs at least one element.
				ArrayList<NoticeItem> records = (ArrayList<NoticeItem>) msg.obj;
				// An empty result leaves the header texts unchanged but still goes on to load the
				// grid.
				if (!records.isEmpty())
				{
					TextView neirong = (TextView) findViewById(R.id.neirong123);
					TextView shijian = (TextView) findViewById(R.id.shijian123);
					TextView data = (TextView) findViewById(R.id.qingjia123);
					// qingjia123 gets the leave info, shijian123 the begin time and neirong123 the
					// end time.
					data.setText(records.get(0).getLeaveInfo());
					shijian.setText(records.get(0).getBeginTime());
					neirong.setText(records.get(0).getEndTime());
					String _begtime = records.get(0).getBeginTime();
					String _endtime = records.get(0).getEndTime();
				}
				// The grid request is started only from here, after the header result, and runs
				// without a dialog because it was dismissed above.
				loadAdminDetail();

			}
			else
			{
				LoadingDialogHelper.dismissDialog();
				Toast.makeText(xiangqingActivity.this, R.string.shibei, Toast.LENGTH_SHORT).show();
			}
		}
	}

	class ItemAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return records != null ? records.size() : 0;
		}

		@Override
		public Object getItem(int position)
		{
			return records != null ? records.get(position) : null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			ViewHolder holder = null;
			// Any exception while building or binding the row is swallowed, and convertView is
			// returned as far as it was set up.
			try
			{
				// A recycled row already carries its ViewHolder in its tag; a new row is inflated
				// without a parent and gets one.
				if (convertView != null)
				{
					holder = (ViewHolder) convertView.getTag();
				}
				else
				{
					convertView = inflater.inflate(R.layout.dakaqingjiadanxiangchaxun, null);
					holder = new ViewHolder();
					holder.dateText = (TextView) convertView.findViewById(R.id.aaa);
					holder.nameText = (TextView) convertView.findViewById(R.id.bbb);
					holder.typeText = (TextView) convertView.findViewById(R.id.ccc);
					holder.statusText = (TextView) convertView.findViewById(R.id.ddd);
					convertView.setTag(holder);
				}

				if (records != null)
				{
					holder.statusText.setText(records.get(position).getItemStatus());
					holder.dateText.setText(records.get(position).getItemDate());
					holder.nameText.setText(records.get(position).getItemName());
					holder.typeText.setText(records.get(position).getItemType());

				}

				System.out.println("+++++++++++++++++65656565+++++++++++++++++++++++++++++++++++" + records.size());
			}
			catch (Exception e)
			{
			}
			return convertView;
		}
	}

	/**
	 * Holds a row's four TextViews so findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder
	{
		public TextView dateText;
		public TextView nameText;
		public TextView typeText;
		public TextView statusText;
	}

}
