/*
 * Shows a timetable grid fed by messages, working the same way as KebiaoGridFragment but with its
 * own static handler. A message with what 150000 carries a map with the title under "bt" and the
 * NoticeItem list under "mList". The handler stores both and refreshes the adapter, which picks
 * one of three cell layouts from each item's type string. Tapping a cell with an id other than "0"
 * opens Jz_kebiaoxinqingActivity, and messages 2000 and 3000 show the no-response and no-network
 * toasts.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.kebiao;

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
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import java.util.ArrayList;
import java.util.HashMap;

public class KebiaoScheduleFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Stores the context and an inflater from it, and replaces the static handler with this
	 * instance's handler.
	 */
	public KebiaoScheduleFragment(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		messageHandler = new MessageHandler();
		
	}
	

	/**
	 * Context and inflater stay null until onCreateView takes them from the host activity.
	 */
	public KebiaoScheduleFragment() {
		super();
		messageHandler = new MessageHandler();
	}

	public static Handler getHandler() {
		return messageHandler;
	}

	/**
	 * This field is shared by every instance of this class, and the last constructor call decides
	 * which instance its messages reach.
	 */
	static MessageHandler messageHandler;
	
	// 定义数据
	ArrayList<NoticeItem> items;
	ScheduleAdapter adapter;

	
	Context context;
	LayoutInflater inflater;
	
	// 定义控件
	GridView gridView;
	
	TextView titleView;
	private int viewType;
	String title;
	
	
	// 定义根视图
	View rootView;

	// 初始化界面
	public void initViews() {
		
		// 初始化GridView
		gridView =(GridView)rootView.findViewById( R.id.jzkebiaogridview);
		
		titleView = (TextView) rootView.findViewById( R.id.jzshangmian);
		gridView.setOnItemClickListener(this);

		// The handler only stores a new list once this adapter exists, so lists that arrive before
		// onCreateView are dropped.
		adapter = new ScheduleAdapter();
		gridView.setAdapter(adapter);
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		// When this runs, the inflater field is used for cells, while the root view is inflated
		// with the method's own inflater parameter.
		if (context == null) {
			context = getActivity();
			this.inflater = LayoutInflater.from(context);
		}
		this.rootView = inflater.inflate(R.layout.jzxuanzei, null);
		initViews();
		
		return rootView;
	}
	//添加监听
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// An id of "0" makes the cell inert. Otherwise the id, which must be non-null, is sent to
		// the details activity as the "id" extra.
		if(!items.get(position).getId().equals("0")){
			Intent intent = new Intent(context,Jz_kebiaoxinqingActivity.class);
			intent.putExtra("id", items.get(position).getId());
			startActivity(intent);
		}
    }

	/*适配器*/
	class ScheduleAdapter extends BaseAdapter{

		public ScheduleAdapter() {
			super();
		}

		@Override
		public int getCount() {
			// While items is null the count is 0, so the grid never calls getView or
			// getItemViewType on a null list.
			return (items != null) ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return (items != null) ? items.get(position) : position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		// 定义视图类型
		@Override
		public int getItemViewType(int position) {
			// Type "0", "1" and "2" map to the title, grey and highlight layouts, and any other
			// value, for example "3", falls back to 0. The type string must be non-null.
			if (items.get(position).getYs().equals("0")){
				return 0;
			} else if(items.get(position).getYs().equals("1")){
				return 1;
			} else if(items.get(position).getYs().equals("2")){
				return 2;
			}
			return 0;
		}

		// 定义视图数量为3种
		@Override
		public int getViewTypeCount() {
			// This must cover the three values returned above so that recycled views keep a holder
			// of the matching class.
			return 3;
		}

		// 定义View持有者
		class TitleViewHolder {
			TextView titleText;
			TextView contentText;
		}
		class GreyViewHolder {
			TextView titleText;
			TextView contentText;
		}
		class HighlightViewHolder {
			TextView titleText;
			TextView contentText;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		
			viewType = getItemViewType(position);

			// 根据View类型创建不同视图
			if (viewType == 0) {
				
				TitleViewHolder viewHolder = null;;
				if (convertView == null) {
					viewHolder = new TitleViewHolder();
					convertView = inflater.inflate(R.layout.xueshengkebiaodanxiang, null);
					
					viewHolder.titleText = (TextView) convertView.findViewById(R.id.bbb);
					viewHolder.contentText = (TextView) convertView.findViewById(R.id.ccc);

					convertView.setTag(viewHolder);
				} else {
					// The tag was attached when this view was first inflated for type 0, and the
					// grid reuses it only for the same type.
					viewHolder = (TitleViewHolder) convertView.getTag();
				}
				// The alt title is used only when the title is empty and the alt title is not. The
				// content text is then cleared. The title must be non-null.
				if(items.get(position).getKc().equals("")&&!"".equals(items.get(position).getAltTitle())){
	                viewHolder.titleText.setText(items.get(position).getAltTitle());
	                viewHolder.contentText.setText("");
				}else{
	                viewHolder.titleText.setText(items.get(position).getKc());
	                viewHolder.contentText.setText(items.get(position).getSubtitle());
				}
			} else if (viewType == 1) {

				GreyViewHolder viewHolder;
				if (convertView == null) {
					viewHolder = new GreyViewHolder();
					convertView = inflater.inflate(R.layout.xueshengkebiaodanxianghui, null);
					
					viewHolder.titleText = (TextView) convertView.findViewById(R.id.bbb);
					viewHolder.contentText = (TextView) convertView.findViewById(R.id.ccc);
					
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (GreyViewHolder) convertView.getTag();
				}
                // Unlike the other two types, grey cells have no alt title fallback.
                viewHolder.titleText.setText(items.get(position).getKc());
                viewHolder.contentText.setText(items.get(position).getSubtitle());

			}
			else if (viewType == 2) {

				HighlightViewHolder viewHolder;
				if (convertView == null) {
					viewHolder = new HighlightViewHolder();
					convertView = inflater.inflate(R.layout.xueshengkebiaodanxianghuang, null);
					
					viewHolder.titleText = (TextView) convertView.findViewById(R.id.bbb);
					viewHolder.contentText = (TextView) convertView.findViewById(R.id.ccc);
					
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (HighlightViewHolder) convertView.getTag();
				}
				// With title "" and alt title "Break", this shows "Break" and clears the content
				// line.
				if(items.get(position).getKc().equals("")&&!"".equals(items.get(position).getAltTitle())){
	                viewHolder.titleText.setText(items.get(position).getAltTitle());
	                viewHolder.contentText.setText("");
				}else{
	                viewHolder.titleText.setText(items.get(position).getKc());
	                viewHolder.contentText.setText(items.get(position).getSubtitle());
				}
			}
			return convertView;
		}
	}
	// 消息处理的类
	class MessageHandler extends Handler{
		@Override
		public void handleMessage( Message msg ){
			super.handleMessage(msg);

			// The loading dialog is dismissed for any message, even one whose what code matches no
			// case.
			LoadingDialogHelper.dismissDialog();	// 消除数据加载显示
			switch(msg.what){
			case 150000:
				
				HashMap<String , Object> map = new HashMap<String, Object>();
				map = (HashMap<String, Object>) msg.obj;
				title = (String) map.get("bt");
				// The title is stored even when the view does not exist yet.
				if (titleView != null){
					titleView.setText(title);
				}
				if (adapter != null){
					items = (ArrayList<NoticeItem>) ( ( (HashMap<String, Object>)msg.obj ).get("mList") );
					// 重新加载数据
					adapter.notifyDataSetChanged();
				}
				break;
				//服务器无响应
			case 2000:
				// The toast uses the context field, which is set only by the context constructor
				// or by onCreateView.
				Toast.makeText(context, R.string.login_wuxiangying, Toast.LENGTH_SHORT)
				.show();
				System.out.println("=====服务器无响应=====");
				break;

				//无网络
			case 3000:
				Toast.makeText(context, R.string.zhuce_lianwang, Toast.LENGTH_SHORT)
				.show();
				System.out.println("=====无网络=====");
				break;
			} 

		}
	}
	


}
