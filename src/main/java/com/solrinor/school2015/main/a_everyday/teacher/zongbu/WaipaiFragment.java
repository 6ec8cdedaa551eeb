/*
 * Shows a CustomListView of NoticeItem rows, each with a name, a count label, a level title and a
 * task status. The data arrives only as messages to the static WaipaiResultHandler, from
 * ZongBuMianActivity for page 1 and from WaipaiRefreshListener for later pages. A tap opens
 * GuanliyuanchakanwaipailistActivity with the row's hmcbh and xm extras.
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

public class WaipaiFragment extends Fragment implements AdapterView.OnItemClickListener
{
	CustomListView listView;
	ArrayList<NoticeItem> items;
	LayoutInflater inflater;
	WaipaiAdapter adapter;
	Context context;
	LinearLayout emptyView;
	View emptyHeaderView;
	/**
	 * Each constructor overwrites this static field, so results from either request path reach
	 * only the newest WaipaiFragment.
	 */
	static WaipaiResultHandler resultHandler;
	
	/**
	 * Turned false by a what-1000 reply, after which WaipaiRefreshListener closes the footer
	 * instead of sending a request.
	 */
	boolean hasMore = true;
	// Page 1 is requested by the activity; loading more starts at page 2
	int page = 2;
	
	
	/**
	 * Used by the system when re-creating the fragment; context and inflater are then filled in by
	 * onCreateView.
	 */
	public WaipaiFragment()
	{
		resultHandler = new WaipaiResultHandler();
		items = new ArrayList<NoticeItem>();
	}
	
	public WaipaiFragment(Context context) 
	{
		this.context = context;
		resultHandler = new WaipaiResultHandler();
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

		listView.setOnItemClickListener(this);
		
		// The empty-state view is attached as a list header, placed before any data row.
		emptyHeaderView = LayoutInflater.from(context).inflate(R.layout.no_view, null);
		emptyView = (LinearLayout) emptyHeaderView.findViewById(R.id.noview);
		listView.addHeaderView(emptyView);

		adapter = new WaipaiAdapter();
		listView.setAdapter(adapter);
		// Handing this fragment to the listener lets it read and advance page and hasMore.
		listView.setonRefreshListener(new WaipaiRefreshListener(this));
		
		return view;
	}
	
	class WaipaiAdapter extends BaseAdapter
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
			// A recycled row keeps its old view; only the texts below change.
			if(convertView == null)
				convertView = inflater.inflate(R.layout.guanliwaipaijiangshidanxiang, null);
			
			TextView xingming = (TextView) convertView.findViewById(R.id.xingming);
			TextView jibie = (TextView) convertView.findViewById(R.id.jibie);
			TextView aaa = (TextView) convertView.findViewById(R.id.aaa);
			TextView bbb = (TextView) convertView.findViewById(R.id.bbb);
			
			xingming.setText(items.get(position).getXm());
			aaa.setText("外派次数："+items.get(position).getWaipaicishu());

			// Level codes "1" through "5" each map to a title; other codes leave the level text
			// unset.
			if(items.get(position).getJibie().equals("1")==true)
			{
				jibie.setText("一般讲师");
			}else if(items.get(position).getJibie().equals("2")==true)
			{
				jibie.setText("超级讲师");
			}else if(items.get(position).getJibie().equals("3")==true)
			{
				jibie.setText("特级讲师");
			}else if(items.get(position).getJibie().equals("4")==true)
			{
				jibie.setText("金牌讲师");
			}else if(items.get(position).getJibie().equals("5")==true)
			{
				jibie.setText("钻石讲师");
			}
			
			// Task status "0", "1" or "2" selects the status line.
			if(items.get(position).getDangqianzhuangtai().equals("0")==true)
			{
				bbb.setText("当前状态：未接受任务");
			}else if(items.get(position).getDangqianzhuangtai().equals("1")==true)
			{
				bbb.setText("当前状态：已接受任务");
			}else if(items.get(position).getDangqianzhuangtai().equals("2")==true)
			{
				bbb.setText("当前状态：已完成任务");
			}
			
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) 
	{
		if(items.size() > 0)
		{
			Intent intent = new Intent(context, GuanliyuanchakanwaipailistActivity.class);
			// The list's header takes position 0
			intent.putExtra("hmcbh", items.get(index - 1).getHmcbh());
			intent.putExtra("xm", items.get(index - 1).getXm());
			startActivity(intent);
		}
	}
	
	class WaipaiResultHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Every reply, including the what-123500 pull message, first closes the dialog and
			// both list indicators.
			LoadingDialogHelper.dismissDialog();
			listView.finishLoadMore();
			listView.onRefreshComplete();		
			
			switch (msg.what) 
			{
			case 100:
				
				// The first page swaps in the received list; an empty one reveals the empty-state
				// view.
				items = (ArrayList<NoticeItem>) msg.obj;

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
				// An empty later page changes nothing; otherwise rows are appended and the list is
				// redrawn, e.g. 10 new rows after 10 make 20.
				if(tempArrayList.size()>0)
				{
					for(int i=0;i<(tempArrayList.size());i++)
					{
						items.add(tempArrayList.get(i));
					}
					adapter.notifyDataSetChanged();
				}
				break;
			case 1000:
				hasMore = false;
				break;
			case 2000:
				// Failure codes show a toast and log a line without touching items, page or
				// hasMore.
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
