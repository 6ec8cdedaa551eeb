/*
 * Shows a paged, pull-to-refresh list of Bundles and opens one of four screens when an item is
 * tapped. onRefresh resets page to 1 and replaces the static handler; onLoadMore moves page
 * forward. Both call VideoRequests.loadTeachingList, and its replies come back to ResultHandler.
 * ResultHandler drops messages sent to any older handler, appends or replaces items, and rolls
 * page back when a load fails. page, hasMore, refreshing and items are shared between the handler,
 * the refresh callbacks and YiZhiAdapter, all on the thread the handler was created on.
 */
package com.solrinor.school2015.main.video;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.Shuzijiyi.ShuZijiyiActivity;
import com.solrinor.school2015.main.video.ting_ji_shu_zi.TingJiShuZiMainActivity;
import com.solrinor.school2015.main.video.yizhi.YiZhiMainActivity;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.LinearLayoutRefresh;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak") public class YiZhiFragment extends Fragment implements AdapterView.OnItemClickListener, LinearLayoutRefresh.OnRefreshListener
{	
	ListView listView;
	LayoutInflater inflater;
	LinearLayoutRefresh refreshLayout;
	List<Bundle> items = new ArrayList<Bundle>();
	int page = 1;
	boolean hasMore = true;
	boolean loaded = true;
	boolean refreshing = false;
	BaseAdapter adapter = new YiZhiAdapter(this);
	Context context;
	/**
	 * This is static, so getHandler() returns whichever handler was created last. The no-arg
	 * constructor leaves context null until the view is created.
	 */
	static ResultHandler handler;
	
	public YiZhiFragment(){
		// Building a second fragment replaces the static handler, so the earlier instance's
		// handler fails the this != handler check and its replies are ignored.
		handler = new ResultHandler();
		
	}
	
	public YiZhiFragment(Context context)
	{
		this.context = context;
		handler =  new ResultHandler();
	}
	
	public static Handler getHandler()
	{
		return handler;
	}
	
	/**
	 * Every message to the current handler first dismisses the dialog and ends both refresh and
	 * load-more, whatever its what code, so the list never stays in a loading state.
	 */
	class ResultHandler extends Handler {
		@SuppressLint("NewApi") @Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Replies addressed to a replaced handler are dropped, so a load-more reply that lands
			// after a refresh cannot append an old page to the fresh list.
			if(this != handler)
			{
				return;
			}
			LoadingDialogHelper.dismissDialog();
			refreshLayout.finishLoadMore();
			refreshLayout.reset();
			boolean wasRefreshing = refreshing;
			refreshing = false;
			// A failed load-more undoes its page++; for example, page 3 failing with 3000 sets
			// page back to 2, so the next load-more asks for 3 again. A failed refresh already has
			// page 1 and is left alone.
			if((msg.what == 2000 || msg.what == 3000) && !wasRefreshing && page > 1)
			{
				page--;
			}
			switch (msg.what) {
			case 100:
				// The old rows stay on screen until the refresh's data arrives, and are only
				// cleared at that point.
				if(wasRefreshing)
				{
					items.clear();
				}
				List<Bundle> srcs = (List<Bundle>)msg.obj;
				for (Bundle bundle : srcs)
				{
					items.add(bundle);
				}
				// An empty page stops further load-more requests until the next refresh sets
				// hasMore back to true.
				if(srcs.size()==0)
				{
					hasMore = false;
				}
				adapter.notifyDataSetChanged();
				break;
			case 200:
				break;
			case 1000:
				hasMore = false;
				break;
			case 2000:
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

	@Override
	public void onRefresh() {
		refreshing = true;
		page = 1;
		hasMore = true;
		// A new handler is created before the request, so any reply still pending for earlier
		// requests is dropped by the check in handleMessage.
		handler = new ResultHandler();
		VideoRequests.loadTeachingList(getHandler(), context, page);
	}

	@Override
	public void onLoadMore() {
		if(hasMore)
		{
			page++;
			VideoRequests.loadTeachingList(getHandler(), context, page);

		}
		else
		{
			// With nothing left to load, the load-more indicator is closed at once and no request
			// is sent.
			refreshLayout.finishLoadMore();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		if(context == null)
		{
			// This fills context for the no-argument constructor, which leaves it null until the
			// view is created.
			context = getActivity();
		}
		View view = inflater.inflate(R.layout.yizhi_fragment, container, false);
		refreshLayout = (LinearLayoutRefresh) view.findViewById(R.id.llr);
		refreshLayout.setOnRefreshListener(this);
		listView = (ListView) view.findViewById(R.id.lv);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String courseId = items.get(position).getString("id");
		Intent intent=null;
		// id "1" to "4" each pick a different activity; the chosen id is passed on as the "id"
		// extra.
		if(courseId.equals("1")){
			intent = new Intent(context,YiZhiMainActivity.class);
		}else if(courseId.equals("2")){
			intent = new Intent(context,ShuZijiyiActivity.class);
		}
		else if(courseId.equals("3")){
			intent = new Intent(context,TingJiShuZiMainActivity.class);
		}else if(courseId.equals("4")){
			intent = new Intent(context,ChengyulistActivity.class);
			System.out.println("============1======================看下id"+courseId);
		}
		
		// 其他 id 不跳转
		if(intent != null)
		{
			intent.putExtra("id", courseId);
			
			startActivity(intent);
		}
	}
	
	class ViewHolder
	{
		ImageView icon;
		TextView name;
		TextView description;
		TextView count;
	}

	
}
