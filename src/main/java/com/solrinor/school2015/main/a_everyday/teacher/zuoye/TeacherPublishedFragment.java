/*
 * Shows the teacher's published homework list. loadPublished sends the request with ggzt=1, and
 * PublishedHandler applies the reply by msg.what: 100 replaces the list, 200 reloads it, and 2000
 * or 3000 toast errors. Tapping a row opens ZuoYeDetailsActivity with the teacher id and that
 * row's ggbh, making no server call here. Unlike the draft fragment, rows have no delete button
 * and taps are not blocked while a request runs.
 */
package com.solrinor.school2015.main.a_everyday.teacher.zuoye;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.utils.RefreshableView;

import java.util.ArrayList;

/**
 * 教师端已发布的作业
 */
public class TeacherPublishedFragment extends Fragment implements AdapterView.OnItemClickListener {
	
	/**
	 * Static and reassigned by each constructor, so getHandler returns the handler of the latest
	 * instance.
	 */
	static PublishedHandler handler;
	/**
	 * Null until the first 100 reply; the adapter counts it as zero rows.
	 */
	ArrayList<NoticeItem> publishedItems;
	RefreshableView refreshableView;
	ListView listView;
	PublishedAdapter adapter;
	LayoutInflater inflater;
	Context context;
	View headerView;
	LinearLayout emptyView;
	String teacherId;
	ConnectivityManager connectivityManager;
		
	/**
	 * the constructor of the fragment @param context in order to get resources
	 * and display toast @param teacherId to identify the teacher
	 */
	public TeacherPublishedFragment(Context context, String teacherId, ConnectivityManager connectivityManager) {
		// Handler() binds to the Looper of the constructing thread, so replies are handled there.
		handler = new PublishedHandler();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.teacherId = teacherId;
		this.connectivityManager = connectivityManager;
	}
	
	public static Handler getHandler(){
		return handler;
	}
	
	/**
	 * Reads the base URL from resources, so the fragment must be attached; the reply is delivered
	 * to handler with this request's tag.
	 */
	final void loadPublished(){
		String url = (getResources()
				.getString(R.string.http_ip))
				+ "JszytzggServlet.hlxy?method=HlxyJszygettzgg"
				+ "&ggzt=1"
				+ "&hmcbh=" + teacherId
				+ "&hlxytj=" + AppSession.getInstance().getRosterId()
				+ "&hlxylx=" + AppSession.getInstance().getUserType();
		// Strips every space from the URL, parameter values included.
		url = url.toString().replace(" ", "");
		new JsonResponseParser(connectivityManager, context, url,
				"JiaoShiZuoYeFaBuLieBiao", handler).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layoutView = inflater.inflate(R.layout.listview, container, false);
		this.listView = (ListView) layoutView.findViewById(R.id.listview);
		this.headerView = LayoutInflater.from(context).inflate(R.layout.no_view, null);
		this.emptyView = (LinearLayout) headerView.findViewById(R.id.noview);
		// As in TeacherDraftFragment, the empty-state view is added as a header before setAdapter.
		this.listView.addHeaderView(emptyView);
		this.adapter = new PublishedAdapter();
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(this);
		this.refreshableView = (RefreshableView) layoutView.findViewById(R.id.refreshable_view);
		this.refreshableView.setOnRefreshListener(new PublishedRefreshListener(this), 0);
		return layoutView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent = new Intent(context, ZuoYeDetailsActivity.class);
		// The Intent is built first but started only once items have loaded, so taps before the
		// first 100 reply do nothing.
		if(publishedItems != null && publishedItems.size() != 0){
			intent.putExtra("hmcbh", teacherId);
			intent.putExtra("ggbh", publishedItems.get(position).getGgbh());
			startActivity(intent);
		}
	}
	
	class PublishedAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return publishedItems != null ? publishedItems.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return publishedItems != null ? publishedItems.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and all four text fields are set again, so no value from
			// an earlier row remains.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.tongzhi_listview_item, null);
			}
				
			TextView titleTextView = (TextView) convertView.findViewById(R.id.title);
			TextView timeTextView = (TextView) convertView.findViewById(R.id.time);
			TextView yjsTextView = (TextView) convertView.findViewById(R.id.yjs);
			TextView ydTextView = (TextView) convertView.findViewById(R.id.yd);

			titleTextView.setText(publishedItems.get(position).getNoticeTitle());
			timeTextView.setText(publishedItems.get(position).getPublishDate());
			yjsTextView.setText(publishedItems.get(position).getYjs());
			ydTextView.setText(publishedItems.get(position).getReadCount());
	
			return convertView;
		}
	}
	
	class PublishedHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int i = msg.what;
			// Unlike DraftHandler, no click flag is reset here, because this fragment never
			// disables taps.
			refreshableView.finishRefreshing();
			LoadingDialogHelper.dismissDialog();
			if (i == 100) {
				// Code 100 replaces publishedItems with msg.obj; then the header and adapter are
				// updated from its size.
				publishedItems = (ArrayList<NoticeItem>) msg.obj;
				if (publishedItems.size() > 0) {
					listView.removeHeaderView(headerView);
				}else{
					emptyView.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
			}else if(i == 200){
				// Code 200 reloads the whole list from the server.
				loadPublished();
			}else if (i == 2000) {
				// Codes 2000 and 3000 only show a toast; the current list stays unchanged.
				Toast.makeText(context, R.string.login_wuxiangying,Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
			} else if (i == 3000) {
				Toast.makeText(context, R.string.zhuce_lianwang,Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}
		}
	}
	
}
