/*
 * Fetches result groups from the server, filtered by the session's roster id and user type, and
 * lists each group's name and student count. Views are set up before the first request is sent
 * from onCreate. Pull-to-refresh in ResultsRefreshListener sends the same request. Both requests
 * report back through one ResultsHandler, which replaces items and updates the list. An
 * empty-state header shows while items is empty, and tapping a row opens ClassItem with its "zzmc"
 * and "zzbh".
 */
package com.solrinor.school2015.main.a_everyday.teacher.cheng_ji;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;

/**
 * Lists result groups for the current session's roster id and user type; tapping a row opens
 * ClassItem for that group.
 */
public class ResultsInquiry extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Both loadResults and ResultsRefreshListener send their replies here. The handler is built
	 * with the activity on the main thread, so it can touch views.
	 */
	ResultsHandler handler = new ResultsHandler();
	/**
	 * Stays null until the first successful reply, so the adapter methods check it for null.
	 */
	ArrayList<Bundle> items;
	CustomListView listView;
	ResultsAdapter adapter;

	LinearLayout headerView;
	private void initViews() {
		headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.no_view, null);
		headerView.setBackgroundResource(R.color.write);
		
		listView = (CustomListView) findViewById(R.id.lv_class);
		
		listView.setOnItemClickListener(this);
		// The header is added before setAdapter, which older platform versions require.
		listView.addHeaderView(headerView);
		listView.setDivider(getResources().getDrawable(R.drawable.divider_false));
		listView.setDividerHeight(1);
		
		ImageButton btn_back = (ImageButton) findViewById(R.id.back);
		
		adapter = new ResultsAdapter();
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new ResultsRefreshListener(this));
		
		btn_back.setOnClickListener(new BackClickListener(this));
	}
	private void loadResults() {
		LoadingDialogHelper.showDialog(this);
		// The roster id is sent twice, as hmcbh and as hlxytj.
		String url = new StringBuilder(getResources().getString(R.string.http_ip))
		.append("CjJsServlet.hlxy?")
		.append("method=HlxygetJsGlAndDkZzjg&hmcbh=").append(AppSession.getInstance().getRosterId()).append("&hlxytj=").append(AppSession.getInstance().getRosterId())
		.append("&hlxylx=").append(AppSession.getInstance().getUserType()).toString();

		// The parser gets no ConnectivityManager here.
		new JsonResponseParser(null, ResultsInquiry.this, url, "getResultsInquiryZzbh", handler)
		.start();
	}
	// Shows the empty-view header only while there are no results
	public void updateHeaderView()
		{
			if (items.size() > 0)
			{
				// A header count of 2 is taken to mean headerView is attached, so only then is it
				// removed.
				if (listView.getHeaderViewsCount() == 2)
				{
					listView.removeHeaderView(headerView);
					listView.setDivider(getResources().getDrawable(R.drawable.divider_ture));
					listView.setDividerHeight(1);
				}
			}
			else
			{
				// Below 2, headerView is taken as absent, so adding it here never stacks it twice.
				if (listView.getHeaderViewsCount() < 2)
				{
					listView.addHeaderView(headerView);
					listView.setDivider(getResources().getDrawable(R.drawable.divider_false));
					listView.setDividerHeight(1);
				}
			}
		}

	@SuppressLint("HandlerLeak")
	class ResultsHandler extends Handler
		{

			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				int what = msg.what;
				// Both indicators are cleared on every reply, so neither the dialog nor the
				// pull-to-refresh spinner stays up after an error.
				LoadingDialogHelper.dismissDialog();
				listView.onRefreshComplete();
				if (what == 100)
				{
					items = new ArrayList<Bundle>();
					// A what of 100 carries the parsed rows as an ArrayList of Bundles.
					items = (ArrayList<Bundle>) msg.obj;
					updateHeaderView();
					adapter.notifyDataSetChanged();
				}
				else if (what == 2000)
				{
					Toast.makeText(ResultsInquiry.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
					System.out.println("=====服务器无响应=====");
				}
				else if (what == 3000)
				{
					Toast.makeText(ResultsInquiry.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
					System.out.println("=====无网络=====");
				}
			}
		}
	public final class ViewHolder
		{

			public TextView	nameView;
			public TextView	countView;
		}
	class ResultsAdapter extends BaseAdapter
		{

			@Override
			public int getCount()
			{
				return items != null ? items.size() : 0;
			}

			@Override
			public Object getItem(int position)
			{
				return items != null ? items.get(position) : null;
			}

			@Override
			public long getItemId(int position)
			{
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{

				ViewHolder holder;
				if (convertView == null)
				{

					// Only new rows are inflated; recycled rows reuse the holder stored in their
					// tag.
					convertView = getLayoutInflater().inflate(R.layout.resultsinquiry_item, null);
					holder = new ViewHolder();

					holder.nameView = (TextView) convertView.findViewById(R.id.tv_zzmc);
					holder.countView = (TextView) convertView.findViewById(R.id.tv_xscount);

					convertView.setTag(holder);

				}
				else
				{
					holder = (ViewHolder) convertView.getTag();
				}

				holder.nameView.setText(items.get(position).getString("zzmc"));
				// For example, "12" in xscount shows as "学生12人".
				holder.countView.setText("学生" + items.get(position).getString("xscount") + "人");
				return convertView;

			}

		}
	@Override
	protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_results_inquiry);
			initViews();
			loadResults();
		}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// While items is empty only the header can be tapped, so the tap is ignored.
			if (items == null || items.size() == 0) return;// 空数据头部不可点
			Intent intent=new Intent(this,ClassItem.class);
			// List positions count the header row, so the data index is position-1.
			intent.putExtra("zzmc", items.get(position-1).getString("zzmc"));
			intent.putExtra("zzbh", items.get(position-1).getString("zzbh"));
			startActivity(intent);
			
			
			
		}

}
