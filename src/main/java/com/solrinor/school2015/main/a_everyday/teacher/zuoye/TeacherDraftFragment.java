/*
 * Shows the teacher's draft homework list and sends every server reply through one Handler.
 * loadDrafts, item taps and draft deletion each start a JsonResponseParser with a request tag and
 * the static handler. DraftHandler then acts on msg.what: 100 fills the list, 200 reloads it, 300
 * opens the draft editor, 400 removes the deleted row, and 2000 or 3000 show error toasts.
 * selectedPosition links a row's delete button to the later 400 reply.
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
import android.widget.ImageButton;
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
 * 教师端作业草稿箱
 */
public class TeacherDraftFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Static and replaced on every constructor call, so getHandler and the delete listener reach
	 * the handler of the most recently constructed fragment.
	 */
	static DraftHandler handler;
	/**
	 * Null until the first 100 reply; the adapter reports zero rows while it is null.
	 */
	ArrayList<NoticeItem> drafts;
	RefreshableView refreshableView;
	ListView listView;
	DraftAdapter adapter;
	LayoutInflater inflater;
	Context context;
	String teacherId;
	ConnectivityManager connectivityManager;
	/**
	 * Index into drafts of the row whose delete button was tapped; it is read again when the 400
	 * reply arrives to remove that row.
	 */
	int selectedPosition;
	View headerView;
	LinearLayout emptyView;
	/**
	 * Gates onItemClick and starts true, so the first tap is accepted.
	 */
	boolean itemClickEnabled = true;

	/**
	 * the constructor of the fragment @param context in order to get resources
	 * and display toast @param teacherId to identify the teacher
	 */
	public TeacherDraftFragment(Context context, String teacherId, ConnectivityManager connectivityManager) {
		// Handler() binds to the Looper of the thread running this constructor, and handleMessage
		// runs on that thread.
		handler = new DraftHandler();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.teacherId = teacherId;
		this.connectivityManager = connectivityManager;
	}
	
	public static Handler getHandler(){
		return handler;
	}
	
	/**
	 * Requests drafts with ggzt=0, while TeacherPublishedFragment uses 1. It reads the base URL
	 * from resources, so the fragment must be attached.
	 */
	final void loadDrafts(){
		String url = (getResources()
				.getString(R.string.http_ip))
				+ "JszytzggServlet.hlxy?method=HlxyJszygettzgg"
				+ "&ggzt=0"
				+ "&hmcbh=" + teacherId
				+ "&hlxytj=" + AppSession.getInstance().getRosterId()
				+ "&hlxylx="	+ AppSession.getInstance().getUserType();
		// Removes every space, including any inside teacherId or the session values.
		url = url.toString().replace(" ", "");
		new JsonResponseParser(connectivityManager, context, url,
				"JiaoShiZuoYeCaoGaoLieBiao", handler).start();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layoutView = inflater.inflate(R.layout.listview, container, false);
		this.listView = (ListView) layoutView.findViewById(R.id.listview);
		this.headerView = LayoutInflater.from(context).inflate(R.layout.no_view, null);
		this.emptyView = (LinearLayout) headerView.findViewById(R.id.noview);
		// The empty-state view is added as a list header before setAdapter; DraftHandler later
		// changes its visibility or header state by reply.
		this.listView.addHeaderView(emptyView);
		this.adapter = new DraftAdapter();
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(this);
		this.refreshableView = (RefreshableView) layoutView.findViewById(R.id.refreshable_view);
		this.refreshableView.setOnRefreshListener(new DraftRefreshListener(this), 0);
		return layoutView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored while a previous detail request is pending or before any drafts have
		// loaded.
		if(itemClickEnabled && drafts != null && drafts.size() != 0){
			// The detail request carries the tapped draft's ggbh; its 300 reply opens
			// EditZuoYeActivity.
			String url = (getResources()
					.getString(R.string.http_ip))
					+ "JszytzggServlet.hlxy?method=HlxygetzyTzggmessage"
					+ "&hmcbh=" + teacherId
					+ "&ggbh=" + drafts.get(position).getGgbh()
					+ "&hlxytj=" + AppSession.getInstance().getRosterId()
					+ "&hlxylx=" + AppSession.getInstance().getUserType();
			url = url.toString().replace(" ", "");
			new JsonResponseParser(connectivityManager, context, url,
					"YiFaBuZuoYeCaoGaiXiangQing", handler).start();
			// Both stay off until DraftHandler gets a reply.
			listView.setClickable(false);
			itemClickEnabled = false;
		}
	}
	
	/**
	 * Adapter over drafts whose getCount treats a null list as empty; each row's delete button
	 * gets its position as a tag and a new DraftDeleteClickListener.
	 */
	class DraftAdapter extends BaseAdapter {
		// outer fragment, used by the delete button listeners
		final TeacherDraftFragment fragment = TeacherDraftFragment.this;

		@Override
		public int getCount() {
			return drafts != null ? drafts.size() : 0;
		}
		
		@Override
		public Object getItem(int position) {
			return drafts != null ? drafts.get(position) : null;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused when given, and its tag and listener are set again on every
			// call, so a reused row points at its new position.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.caogao_listview_item, null);
			}
			
			TextView titleTextView = (TextView) convertView.findViewById(R.id.title);
			TextView timeTextView = (TextView) convertView.findViewById(R.id.time);
			ImageButton delButton = (ImageButton) convertView.findViewById(R.id.image_shanchu);
			delButton.setTag(position);
			delButton.setVisibility(View.VISIBLE);
			
			titleTextView.setText(drafts.get(position).getNoticeTitle());
			timeTextView.setText(drafts.get(position).getPublishDate());
			delButton.setOnClickListener(new DraftDeleteClickListener(this));
			
			return convertView;
		}
		
	}
	
	/**
	 * Every reply first closes the loading dialog and the pull-to-refresh state and allows taps
	 * again, whatever its code.
	 */
	class DraftHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int i = msg.what;
			LoadingDialogHelper.dismissDialog();
			refreshableView.finishRefreshing();
			itemClickEnabled = true;
			listView.setClickable(true);
			// Code 100 carries the fresh list in msg.obj, replacing drafts entirely before the
			// header and adapter update.
			if (i == 100) {
				drafts = (ArrayList<NoticeItem>) msg.obj;
				if (drafts.size() > 0) {
					listView.removeHeaderView(headerView);
				}else{
					emptyView.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
			}else if(i == 200){
				// Code 200 triggers a full reload from the server rather than changing the list
				// locally.
				loadDrafts();
			}else if(i == 300){
				NoticeItem item = (NoticeItem) msg.obj;
				// Opens the editor with number "1", the draft fields from the detail reply, and
				// this teacher's id.
				Intent intent = new Intent(context, EditZuoYeActivity.class);
				intent.putExtra("number", "1");
				intent.putExtra("ggnr", item.getGgnr());
				intent.putExtra("ggbh", item.getGgbh());
				intent.putExtra("zzbh", item.getZzbh());
				intent.putExtra("hmcbh", teacherId);
				startActivity(intent);
				
				itemClickEnabled = true;
				listView.setClickable(true);
				
			}else if(i == 400){
				// Removes by selectedPosition, so that field must still hold the row chosen in
				// DraftDeleteClickListener; for example, deleting row 1 of 3 leaves 2 rows, and
				// notifyDataSetChanged redraws them.
				drafts.remove(selectedPosition);
				if (drafts.size() > 0) {
					listView.removeHeaderView(headerView);
				}else{
					// The empty view is added back only when no header is present, so removing the
					// last draft does not add a second copy.
					if (listView.getHeaderViewsCount() == 0) {
						listView.addHeaderView(emptyView);
					}
					emptyView.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				
			} else if (i == 2000) {
				// Codes 2000 and 3000 only show a toast; drafts and the list stay as they were.
				Toast.makeText(context, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
			} else if (i == 3000) {
				Toast.makeText(context, R.string.zhuce_lianwang,Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}
		}
	}
	
}
