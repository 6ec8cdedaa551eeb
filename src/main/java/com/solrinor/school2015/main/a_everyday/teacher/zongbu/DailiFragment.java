/*
 * Displays a paged CustomListView of NoticeItem rows that changes only through DailiResultHandler.
 * ZongBuMianActivity requests page 1 and DailiRefreshListener requests each later page, and both
 * pass the static handler to JsonResponseParser. The handler replaces items on what 100, appends
 * on 200, stops paging on 1000 and shows a toast on 2000 or 3000. DailiAdapter renders whatever
 * list items holds, and a tap opens GuanLiDailishangxiangqingActivity with the row's aid.
 */
package com.solrinor.school2015.main.a_everyday.teacher.zongbu;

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
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import java.util.ArrayList;

public class DailiFragment extends Fragment implements AdapterView.OnItemClickListener 
{
	CustomListView listView;
	ArrayList<NoticeItem> items;
	LayoutInflater inflater;
	DailiAdapter adapter;
	Context context;
	LinearLayout emptyView;
	View emptyHeaderView;
	/**
	 * Static, so each constructor call replaces it and the most recently built fragment receives
	 * every result; getResultHandler and DailiRefreshListener both read this field.
	 */
	static DailiResultHandler resultHandler;
	
	/**
	 * Set false only by a what-1000 message; from then on onLoadMore closes the footer without
	 * sending a request.
	 */
	boolean hasMore = true;
	// Page 1 is requested by the activity; loading more starts at page 2
	int page = 2;
	
	/**
	 * No-argument form, used when the system re-creates the fragment; context and inflater stay
	 * null until onCreateView fills them from the activity.
	 */
	public DailiFragment()
	{
		resultHandler = new DailiResultHandler();
		items = new ArrayList<NoticeItem>();
	}
	
	public DailiFragment(Context context) 
	{
		this.context = context;
		resultHandler = new DailiResultHandler();
		inflater = LayoutInflater.from(context);
		items = new ArrayList<NoticeItem>();
		
	}
	
	public static Handler getResultHandler()
	{
		return resultHandler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		if(context == null)
		{
			context = getActivity();
			this.inflater = LayoutInflater.from(context);
		}
		View view = inflater.inflate(R.layout.zongbuchakandailishang, null);
		listView = (CustomListView)view.findViewById(R.id.dailishanglist);

		// The empty-state view is shown as a list header, ahead of any data row.
		emptyHeaderView = LayoutInflater.from(context).inflate(R.layout.no_view, null);
		emptyView = (LinearLayout) emptyHeaderView.findViewById(R.id.noview);
		listView.addHeaderView(emptyView);
		
		listView.setOnItemClickListener(this);
		adapter = new DailiAdapter();
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new DailiRefreshListener(this));
		
		return view;
	}
	
	class DailiAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return items != null ? items.size() : 0;
		}
		
		@Override
		public Object getItem(int index)
		{
			return items != null ? items.get(index) : null;
		}
		
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// Recycled rows are reused as they are, and their text views are set again below.
			if(convertView == null)
				convertView = inflater.inflate(R.layout.guanlidailishangdanxiang, null);

			TextView shenqingshijian = (TextView) convertView.findViewById(R.id.shenqingshijian);
			TextView jieshushijian = (TextView) convertView.findViewById(R.id.jieshushijian);
			TextView didian = (TextView) convertView.findViewById(R.id.didian);
			TextView tongxing = (TextView) convertView.findViewById(R.id.tongxing);
			TextView zhuangtai = (TextView) convertView.findViewById(R.id.zhuangtai);
			
			shenqingshijian.setText(items.get(position).getShenqingshijian());
			jieshushijian.setText(items.get(position).getZzmc());
			didian.setText(items.get(position).getDidian()+"人");
			tongxing.setText(items.get(position).getSpjsnum()+"人");
			// Approval code "0", "1" or "2" picks the status label; any other code sets no text.
			if(items.get(position).getSpzt().equals("0")==true)
			{
				zhuangtai.setText("未审批");
			}else if(items.get(position).getSpzt().equals("1")==true)
			{
				zhuangtai.setText("审批通过");
			}else if(items.get(position).getSpzt().equals("2")==true)
			{
				zhuangtai.setText("审批未通过");
			}

			return convertView;
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id)
	{
		// The index counts any header still in the list, so the header count is subtracted.
		if(items.size() > 0)
		{
			Intent intent = new Intent(context, GuanLiDailishangxiangqingActivity.class);
			// Headers still in the list take the first positions
			intent.putExtra("aid", items.get(index - listView.getHeaderViewsCount()).getAid());
			startActivity(intent);
			
		}
	}
	
	class DailiResultHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// These three calls run before the switch for every message, so each reply or pull
			// ends with the dialog and list indicators closed.
			LoadingDialogHelper.dismissDialog();
			listView.finishLoadMore();
			listView.onRefreshComplete();	
			
			switch (msg.what) {
			case 100:
				
				int msgwhat2 = msg.what;
				System.out.println("=================过来了没有================================="+msgwhat2);

				// A page-1 result replaces the list object itself; the adapter reads this field on
				// each call, so it picks up the new list.
				items = (ArrayList<NoticeItem>) msg.obj;

				adapter.notifyDataSetChanged();
				if(items.size() > 0)
				{
					listView.removeHeaderView(emptyHeaderView);
				}else
				{
					emptyView.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				break;
			case 200:
				ArrayList<NoticeItem> tempArrayList = new ArrayList<NoticeItem>();
				tempArrayList = (ArrayList<NoticeItem>) msg.obj;
				// Later pages are appended in arrival order, e.g. 10 rows after a first page of 10
				// gives 20 positions.
				if(tempArrayList.size()>0)
				{

					for(int i=0;i<(tempArrayList.size());i++)
					{
						items.add(tempArrayList.get(i));
					}
				}

				adapter.notifyDataSetChanged();
				break;
			case 1000:
				hasMore = false;
				break;
			case 2000:
				// Codes 2000 and 3000 only report the failure with a toast and a log line; items
				// and the paging state stay as they were.
				Toast.makeText(context, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(context, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
		}
	}
}
