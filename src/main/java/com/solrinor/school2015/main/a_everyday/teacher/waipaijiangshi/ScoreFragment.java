/*
 * Shows an outside lecturer's scores: five summary scores in text views at the top and a list of
 * scored entries below. Replies arrive as Messages on the static ScoreHandler, which getHandler
 * exposes so that ScoreRefreshListener's JsonResponseParser can post to it. Code 600 sets the
 * summary and replaces the list, and code 100 appends a further page. The adapter reads the shared
 * items field directly, so the handler reassigns or extends items and then calls
 * notifyDataSetChanged. onCreateView must have run before any message is handled, since the
 * handler uses listView and the text views.
 */
package com.solrinor.school2015.main.a_everyday.teacher.waipaijiangshi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ScoreFragment extends Fragment {

	// 外拍讲师评分
	CustomListView listView;
	ScoreAdapter adapter;
	/**
	 * Static, so it holds the handler of the most recently constructed fragment; each constructor
	 * call replaces it.
	 */
	static ScoreHandler handler;
	Context context;
	HashMap<String, Object> dataMap;
	ArrayList<NoticeItem> items;
	ArrayList<NoticeItem> moreItems;
	TextView basicView,commView,teachView,docView,methodView;
	LayoutInflater inflater;
	/**
	 * Cleared by reply 1000 or by a 100 reply without a list; once it is false, onLoadMore stops
	 * sending requests.
	 */
	boolean hasMore = true;
	/**
	 * Page number for the next load-more request. onLoadMore increments it after each request, so
	 * starting at 2 makes the first load-more ask for page 2.
	 */
	int page = 2;
	View headerView;
	LinearLayout noViewLayout;

	public ScoreFragment(Context context) {
		this.context = context;
		handler = new ScoreHandler();
		inflater = LayoutInflater.from(context);
		items = new ArrayList<NoticeItem>();
		dataMap = new HashMap<String,Object>();
		moreItems = new ArrayList<NoticeItem>();
	}

	public static Handler getHandler() {
		return handler;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pingyupingfen, null);
		listView = (CustomListView) view.findViewById(R.id.pingjiadefen);
		basicView = (TextView) view.findViewById(R.id.aaa);
		commView = (TextView) view.findViewById(R.id.bbb);
		teachView = (TextView) view.findViewById(R.id.ccc);
		docView = (TextView) view.findViewById(R.id.ddd);
		methodView = (TextView) view.findViewById(R.id.eee);
		// The no_view layout is a placeholder that tells the user there is no content yet; it goes
		// at the top of the list until data arrives.
		headerView = LayoutInflater.from(context).inflate(R.layout.no_view,null);
		noViewLayout = (LinearLayout)headerView.findViewById(R.id.noview);
		listView.addHeaderView(noViewLayout);
		adapter = new ScoreAdapter();
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new ScoreRefreshListener(this));
		return view;
	}
	
	class ScoreAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// The null guard keeps the list empty when the handler has not yet supplied a list.
			return items != null ? items.size() : 0;
		}
		@Override
		public Object getItem(int arg0) {
			return items != null ? items.get(arg0) :null;
		}
		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, so every field is set again below to clear any text left
			// from an earlier position.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.pingjiadefendanxiang, null);
			}
			TextView addressView = (TextView) convertView.findViewById(R.id.didian);
			TextView nameView = (TextView) convertView.findViewById(R.id.xingming);
			TextView basicView = (TextView) convertView.findViewById(R.id.aaa);
			TextView teachView = (TextView) convertView.findViewById(R.id.bbb);
			TextView commView = (TextView) convertView.findViewById(R.id.ccc);
			TextView docView = (TextView) convertView.findViewById(R.id.ddd);
			TextView methodView = (TextView) convertView.findViewById(R.id.eee);
			TextView totalView = (TextView) convertView.findViewById(R.id.fff);
			TextView comment = (TextView) convertView.findViewById(R.id.pingyu);
			addressView.setText(items.get(position).getZzmc());
			nameView.setText(items.get(position).getName());
			basicView.setText("基本能力："+items.get(position).getBasicScore()+"分");
			teachView.setText("授课能力："+items.get(position).getTeachingScore()+"分");
			commView.setText("沟通能力："+items.get(position).getCommunicationScore()+"分");
			docView.setText("对接课本："+items.get(position).getTextbookScore()+"分");
			methodView.setText("方法课："+items.get(position).getMethodScore()+"分");
			totalView.setText("总分："+items.get(position).getTotalScore()+"分");
			comment.setText("评语："+items.get(position).getBz());
			return convertView;
		}
	}
	
	class ScoreHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			// The dialog and both list indicators are closed for every message code, including
			// unknown ones, before the switch runs.
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			listView.finishLoadMore();
			listView.onRefreshComplete();
			switch (msg.what) {
			case 600:
				// Reply 600 carries a map: the five summary scores under "jbnl", "sknl", "gtnl",
				// "djkb" and "ffk", and the entry list under "mlist".
				dataMap = (HashMap<String, Object>) msg.obj;
				basicView.setText("基本能力："+dataMap.get("jbnl")+"分");
				teachView.setText("授课能力："+dataMap.get("sknl")+"分");
				commView.setText("沟通能力："+dataMap.get("gtnl")+"分");
				docView.setText("对接课本："+dataMap.get("djkb")+"分");
				methodView.setText("方法课："+dataMap.get("ffk")+"分");
				items = (ArrayList<NoticeItem>) dataMap.get("mlist");
				// With entries present, the placeholder header is removed. Otherwise the
				// placeholder is shown.
				if(items.size() > 0){//判断要不要显示无内容的提醒
					listView.removeHeaderView(headerView);
				} else {
					noViewLayout.setVisibility(View.VISIBLE);
				}
				if (items.size()>0) {
					adapter.notifyDataSetChanged();
				}
				break;
			case 100:
				// Reply 100 carries the next page under "mylist". A null list marks the end of the
				// data, so hasMore is cleared and no further pages are requested.
				moreItems = (ArrayList<NoticeItem>) ((HashMap<String, Object>) msg.obj).get("mylist");
				if (moreItems != null) {
					for (int i = 0; i < moreItems.size(); i++) {
						items.add(moreItems.get(i));
					}
				}else {
					hasMore = false;
				}	
				adapter.notifyDataSetChanged();
				break;
			// Reply 1000 only stops further paging; the list is left as it is.
			case 1000:
				hasMore = false;
				break;
			// 2000 means the server gave no response and 3000 means there is no network; both only
			// show a toast.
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
}
