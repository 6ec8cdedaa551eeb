/*
 * Shows the signed-in teacher's own work summaries in a pull-to-refresh list backed by the
 * summaries list of Bundles. Requests built by loadByDate, loadByPage and DeleteConfirmListener
 * all report back to the static summaryHandler. That handler changes summaries, recomputes
 * startDate and endDate from its first and last entries, toggles the empty-list header and
 * refreshes the adapter. Tapping a draft opens WorkSummaryAddActivity in edit mode, and its result
 * handler messages summaryHandler again. onCreateView must run before any message arrives, because
 * the handler uses listView and adapter.
 */
package com.solrinor.school2015.main.a_everyday.teacher.WorkSummary;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import java.util.HashMap;

/**
 * 工作总结 我的工作总结页面
 */
@SuppressWarnings("unused")
public class MySummaryFragment extends Fragment implements AdapterView.OnItemClickListener
{
	CustomListView listView;
	SummaryAdapter adapter;
	/**
	 * Index order is display order; startDate and endDate always come from index 0 and the last
	 * index.
	 */
	ArrayList<Bundle> summaries = new ArrayList<Bundle>();
	Context context;
	/**
	 * Host's handler; onCreateView sends it listView in a message with what 100.
	 */
	Handler handler;
	/** 列表头部视图 */
	LinearLayout headerView;
	/** 请求结果处理 */
	static SummaryHandler summaryHandler;
	/**
	 * Static so WorkSummaryAddActivity and DeleteConfirmListener can reach it. Each constructor
	 * call replaces it, so it belongs to the most recently built fragment.
	 */
	public static Handler getSummaryHandler()
	{
		return summaryHandler;
	}
	
	LayoutInflater inflater;
	/** 总结类型名称字典 */
	HashMap<String, String> typeNames = new HashMap<String, String>();
	// 草稿状态名称字典 
	HashMap<String, String> stateNames = new HashMap<String, String>();

	/** 开始时间 */
	String startDate = "";
	/** 结束时间 */
	String endDate = "";
	/** 当前选择数据索引 */
	int selectedPosition;
	/** 待删除的草稿索引 */
	int deletePosition;
	
	/**
	 * Used when the system re-creates the fragment; onCreateView then takes context and handler
	 * from the hosting MainWorkActivty.
	 */
	public MySummaryFragment()
	{
		// Passes nulls; onCreateView then fills context and handler from the host activity.
		this(null, null);
	}


	public MySummaryFragment(Context context, Handler handler)
	{
		// Replaces the shared static handler for every other class in this screen.
		summaryHandler = new SummaryHandler();
		this.context = context;

		// Keys are gzzjlx codes; any other code leaves the type text null in getView.
		typeNames.put("1", "日总结");
		typeNames.put("2", "周总结");
		typeNames.put("3", "月总结");
		typeNames.put("4", "年总结");
		// Keys are gzzjzt codes; getView shows the delete button only for "0".
		stateNames.put("0", "草稿");
		stateNames.put("1", "已提交");

		this.handler = handler;
		
	}

	
	
	
	
	/**
	 * Stored as each row's tag so recycled rows skip findViewById.
	 */
	final class SummaryViewHolder
	{
		// 标题
		TextView titleView;
		// 内容
		TextView contentView;
		// 日期
		TextView dateView;
		// 类型
		TextView typeView;
		// 状态
		TextView stateView;
		// 删除
		ImageButton deleteButton;
	}

	/**
	 * Every what-code first dismisses the loading dialog and ends both list indicators, so error
	 * messages also stop the spinners.
	 */
	@SuppressLint("HandlerLeak")
	class SummaryHandler extends Handler
	{
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			listView.onRefreshComplete();
			listView.finishLoadMore();

			switch (msg.what)
			{
			// Appends the new entries to the end of the current list.
			case 100: // 加载总结列表
				ArrayList<Bundle> data = (ArrayList<Bundle>) msg.obj;

				for (Bundle datum : data)
				{
					summaries.add(datum);
				}

				// 记录本次加载的开始和结束时间
				if(summaries.size() > 0)
				{
					// Spaces become %20 so the value can be put straight into a request URL; for
					// example "a b" becomes "a%20b".
					startDate = summaries.get(0).getString("gzzjrq")
							.replaceAll(" ", "%20");
					endDate = summaries.get(summaries.size() - 1)
							.getString("gzzjrq").replaceAll(" ", "%20");
				}
				
				// 设置无数据显示状态
				updateHeaderVisibility();
				// 更新列表
				adapter.notifyDataSetChanged();
				break;

			case 200:
				// 移除原来草稿
				summaries.remove(selectedPosition);
				loadByDate();
				break;

			case 500:
				// Reloads without removing anything.
				loadByDate();
				break;

			// Removes the draft at deletePosition, which was set in showDeleteConfirm, then
			// recomputes the bounds.
			case 300: // 删除草稿成功
				// 移除原来草稿
				summaries.remove(deletePosition);

				// 记录本次加载的开始和结束时间
				if(summaries.size() > 0)
				{
					startDate = summaries.get(0).getString("gzzjrq").replaceAll(" ", "%20");
					endDate = summaries.get(summaries.size() - 1).getString("gzzjrq")
							.replaceAll(" ", "%20");
				}

				// 设置无数据显示状态
				updateHeaderVisibility();
				// 更新列表
				adapter.notifyDataSetChanged();
				break;

			case 400: // 加载更早的总结列表
				ArrayList<Bundle> moreData = (ArrayList<Bundle>) msg.obj;
				int i = 0;
				for (Bundle mData : moreData)
				{
					// Inserts at the front in received order: with [C, D] and new [A, B], the list
					// becomes [A, B, C, D].
					summaries.add(i, mData);
					i++;
				}

				// 记录本次加载的开始和结束时间
				if(summaries.size() > 0)
				{
					startDate = summaries.get(0).getString("gzzjrq").replaceAll(" ", "%20");
					endDate = summaries.get(summaries.size() - 1).getString("gzzjrq")
							.replaceAll(" ", "%20");
				}

				// 设置无数据显示状态
				updateHeaderVisibility();
				// 更新列表
				adapter.notifyDataSetChanged();
				break;
			case 2000:
				// 2000 and 3000 only show a toast; the list is left as it was.
				Toast.makeText(context, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(context, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			default:
				break;
			}
		}
	}

	/** 刷新列表(由下拉) */
	final void loadByDate()
	{
		// 发送请求
		StringBuffer sb = new StringBuffer();
		// The URL carries the roster id and user type twice, under two pairs of names.
		sb.append(getResources().getString(R.string.http_ip));
		sb.append("GzzjServlet.hlxy?");
		sb.append("method=HlxygetXlWoGzzjPageList");
		sb.append("&hmcbh=" + AppSession.getInstance().getRosterId());
		sb.append("&yhlx=" + AppSession.getInstance().getUserType());
		sb.append("&hlxytj=" + AppSession.getInstance().getRosterId());
		sb.append("&hlxylx=" + AppSession.getInstance().getUserType());
		// startDate was already escaped with %20 by the handler; it is empty until a first load
		// succeeds.
		sb.append("&rq=" + startDate);
		// trim only removes whitespace at the ends; it does not escape inner characters.
		String url = sb.toString().trim();
		JsonResponseParser request = new JsonResponseParser(null, context, url,
				"HlxygetXlWoGzzjPageList", summaryHandler);
		request.start();
	}

	/** 加载更早的数据 */
	final void loadByPage()
	{
		// 发送请求
		StringBuffer sb = new StringBuffer();
		sb.append(getResources().getString(R.string.http_ip));
		sb.append("GzzjServlet.hlxy?");
		sb.append("method=HlxygetWoGzzjPageList");
		sb.append("&hmcbh=" + AppSession.getInstance().getRosterId());
		sb.append("&yhlx=" + AppSession.getInstance().getUserType());
		sb.append("&hlxytj=" + AppSession.getInstance().getRosterId());
		sb.append("&hlxylx=" + AppSession.getInstance().getUserType());
		// endDate is the gzzjrq of the last entry, so this request is only valid when summaries is
		// nonempty, which SummaryRefreshListener checks.
		sb.append("&cpagerq=" + endDate);
		String url = sb.toString().trim();

		JsonResponseParser request = new JsonResponseParser(null, context, url,
				"HlxygetWoGzzjPageList", summaryHandler);
		request.start();
	}

	class SummaryAdapter extends BaseAdapter implements View.OnClickListener
	{
		/**
		 * Exposes the outer fragment to DeleteConfirmListener, which reads summaries,
		 * deletePosition and context through it.
		 */
		final MySummaryFragment fragment = MySummaryFragment.this;
		@Override
		public int getCount()
		{
			return summaries != null ? summaries.size() : 0;
		}

		@Override
		public Object getItem(int position)
		{
			return summaries != null ? summaries.get(position) : null;
		}

		@Override
		public long getItemId(int position)
		{
			// The position is used as the id, so ids shift when entries are inserted or removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			SummaryViewHolder holder;

			if (convertView == null)
			{
				holder = new SummaryViewHolder();
				convertView = inflater.inflate(R.layout.work_summary_mywork_item, null);

				holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
				holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
				holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
				holder.stateView = (TextView) convertView.findViewById(R.id.tv_state);
				holder.deleteButton = (ImageButton) convertView.findViewById(R.id.ib_delete);

				convertView.setTag(holder);
			}
			else
			{
				holder = (SummaryViewHolder) convertView.getTag();
			}

			// Reset on every bind because rows are recycled; otherwise a reused draft row would
			// keep showing delete for a submitted summary.
			holder.deleteButton.setVisibility(View.INVISIBLE);
			// The tag carries the adapter position that onClick hands to showDeleteConfirm.
			holder.deleteButton.setTag(position);
			// 草稿状态显示删除按钮
			if ("0".equals(summaries.get(position).getString("gzzjzt")))
			{
				holder.deleteButton.setOnClickListener(this);
				holder.deleteButton.setVisibility(View.VISIBLE);
			}

			holder.titleView.setText(summaries.get(position).getString("gzzjbt"));
			holder.contentView.setText(summaries.get(position).getString("gzzjnr"));

			// Keeps the first ten characters of gzzjrq; a shorter value throws
			// StringIndexOutOfBoundsException.
			String date = summaries.get(position).getString("gzzjrq").substring(0, 10);
			holder.dateView.setText(date);

			holder.typeView.setText(typeNames.get(summaries.get(position).getString("gzzjlx")));
			holder.stateView.setText(stateNames.get(summaries.get(position).getString("gzzjzt")));

			return convertView;
		}

		@Override
		public void onClick(View v)
		{
			System.out.println("======onClick======="+v.getTag());
			// 删除草稿
			showDeleteConfirm((Integer) v.getTag());
		}
		
	    /** 删除提示框 */
	    private void showDeleteConfirm(int position)
	    {
	    	// Stored on the fragment so DeleteConfirmListener and the handler's case 300 use the
	    	// same index.
	    	deletePosition = position;
			// 删除草稿
	        AlertDialog.Builder customBuilder = new AlertDialog.Builder(context);
	        customBuilder.setTitle("提示");
	        customBuilder.setMessage("确定要删除吗？");
	        customBuilder
	        	.setPositiveButton("确定",new DeleteConfirmListener(this));
				customBuilder.setNeutralButton("取消",
						new DeleteCancelListener(this));
	        customBuilder.show();
	    }
	}
    
    

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.inflater = inflater;
		// A null context means the no-argument constructor was used; the host must then be a
		// MainWorkActivty.
		if (context == null)
		{
			context = getActivity();
			handler = ((MainWorkActivty) context).listHandler;
		}
		headerView = (LinearLayout) inflater.inflate(R.layout.no_view, null);
		headerView.setBackgroundResource(R.color.write);
		View view = inflater.inflate(R.layout.work_summary_my, container, false);
		listView = (CustomListView) view.findViewById(R.id.lv_my_summary);

		// Gives the host's handler a reference to this list view.
		Message message = new Message();
		message.what = 100;
		message.obj = listView;
		handler.sendMessage(message);

		// 默认显示无数据头部视图
		listView.addHeaderView(headerView);
		listView.setDivider(getResources().getDrawable(R.drawable.divider_false));
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(this);

		adapter = new SummaryAdapter();
		// The adapter is set after addHeaderView, because older ListView versions reject
		// addHeaderView once an adapter is attached.
		listView.setAdapter(adapter);
		listView.setonRefreshListener(
			new SummaryRefreshListener(this));

		return view;
	}

	/**
	 * 更新头部显示状态
	 */
	public void updateHeaderVisibility()
	{
		// 如果有数据显示
		if (summaries.size() > 0)
		{
			// A header count of 2 is taken to mean headerView is attached next to one other
			// header; it is removed once data exists.
			if (listView.getHeaderViewsCount() == 2)
			{
				listView.removeHeaderView(headerView);
				// 恢复分割线
				listView.setDivider(getResources().getDrawable(R.drawable.divider_ture));
				listView.setDividerHeight(1);
			}
		}
		// 如果无数据显示
		else
		{
			// Below 2 means headerView is absent, so it is re-added to show the empty state.
			if (listView.getHeaderViewsCount() < 2)
			{
				// 描述或者图片
				listView.addHeaderView(headerView);
				// 不需要分割线
				listView.setDivider(getResources().getDrawable(R.drawable.divider_false));
				listView.setDividerHeight(1);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (position <= summaries.size())
		{
			// position - 1 assumes exactly one header row before the data, so tapping the first
			// data row gives position 1 and index 0.
			String summaryState = summaries.get(position - 1).getString("gzzjzt");
			selectedPosition = position - 1;
			// 进入编辑界面
			if ("0".equals(summaryState))
			{
				// Tag 100 tells WorkSummaryAddActivity to load and update this draft instead of
				// creating a new one.
				Intent openFrom = new Intent(context, WorkSummaryAddActivity.class);
				openFrom.putExtra("tag", 100);
				openFrom.putExtra("gzzjbh", summaries.get(position - 1).getString("gzzjbh"));
				startActivity(openFrom);
			}
			else
			{
				// 进入详情 
				Intent openFrom = new Intent(context, CommitDetailsActivity.class);
				openFrom.putExtra("gzzjbh", summaries.get(position - 1).getString("gzzjbh"));
				startActivity(openFrom);
			}
		}
	}
}
