/*
 * Lists help requests fetched page by page from the HlxyMyQzlist method of V3qzxbServlet, sending
 * the session's user number, roster id and user type. loadPage starts a JsonResponseParser whose
 * result arrives as a message on the static handler: 100 replaces the shared questions list, 200
 * appends to it, and 1000, 2000 and 3000 handle the end of data and failures. The adapter draws
 * straight from questions, and tapping a row opens QiuzhuxiangqingActivity. onCreateView must run
 * before any message is handled, as the handler uses the views and context it sets.
 */
package com.solrinor.school2015.main.a_everyday.dati;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;

public class QiuzhuListFragment extends Fragment implements AdapterView.OnItemClickListener {
	CustomListView listView;
	QiuzhuListAdapter adapter;
	/**
	 * Static so other classes can post to it through getHandler; each new fragment overwrites it
	 * with its own handler.
	 */
	static QiuzhuListHandler handler;
	ArrayList<NoticeItem> questions = new ArrayList<NoticeItem>();
	Context context;
	LayoutInflater inflater;
	boolean canRefresh = true;
	boolean initialized = true;
	LinearLayout noViewLayout;
	/**
	 * Starts at 2, so the first loadPage call asks for page 2 and each call then advances by one,
	 * unless the call before it failed.
	 */
	int page = 2;
	View headerView;

	public QiuzhuListFragment() {

		// Created with the fragment rather than its views, so getHandler works before onCreateView
		// has run.
		handler = new QiuzhuListHandler();
	}

	public static Handler getHandler() {
		return handler;
	}

	public void loadPage() {

		String url = getResources().getString(R.string.http_ip)
				+ "V3qzxbServlet.hlxy?method=HlxyMyQzlist&yhbh="
				+ AppSession.getInstance().getUserNumber() + "&hlxytj="
				+ AppSession.getInstance().getRosterId() + "&hlxylx="
				+ AppSession.getInstance().getUserType() + "&page=" + page;

		// Removes every space, so a session value such as "12 3" is sent as "123".
		url = url.toString().replace(" ", "");

		// The response is delivered to handler as a message tagged qiuzhujiazai; the current page
		// is already in the URL before the increment below.
		JsonResponseParser parser = new JsonResponseParser(
				LoginActivity.getConnectivityManager(),
				context, url, "qiuzhujiazai", handler);
		parser.start();
		// The page advances when the request starts, and the handler lowers it again when that
		// request fails.
		page++;

		System.out.println("==================" + url);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.wentilistview, null);
		listView = (CustomListView) view.findViewById(R.id.tongjilistview);
		// The cast means this fragment can only be hosted by DatiMainActivity; any other host
		// throws ClassCastException.
		context = (DatiMainActivity) getActivity();
		System.out.println("======================cont===="+context);
		System.out.println("=======================================解析器"+inflater);
		listView.setOnItemClickListener(this);
		adapter = new QiuzhuListAdapter();
		listView.setAdapter(adapter);
		
    	// 获取隐藏头文件
    	headerView = LayoutInflater.from(context).inflate(R.layout.no_view, null);
    	noViewLayout = (LinearLayout)headerView.findViewById(R.id.noview);
    	// The header occupies list position 0, so onItemClick subtracts one to reach the matching
    	// request.
    	listView.addHeaderView(noViewLayout);
		// Refresh and load-more gestures are routed to QiuzhuListRefreshListener, which is given
		// this fragment.
		listView.setonRefreshListener(new QiuzhuListRefreshListener(this));
		return view;
	}
	


	class QiuzhuListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return questions != null ? questions.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return questions != null ? questions.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);

			// A row is inflated only when none is recycled; all fields are then reset on every
			// call, so reused rows show the current request.
			if (convertView == null) {
				System.out.println("================================二次解析"+QiuzhuListFragment.this.inflater);
				convertView = inflater.inflate(R.layout.qiuzhudanxiang, null);
			}

			ImageView img = (ImageView) convertView.findViewById(R.id.img);
			TextView content = (TextView) convertView
					.findViewById(R.id.wentineirong);
			TextView time = (TextView) convertView.findViewById(R.id.shijian);
			TextView answersccount = (TextView) convertView
					.findViewById(R.id.huidashuliang);


			// getView receives adapter positions that already exclude the header, so no offset is
			// applied here.
			ImageLoader.getInstance().displayImage(
					questions.get(
							position)
							.getImageUrl(),
					img);

			content.setText(questions.get(position).getBz());
			time.setText(questions.get(position).getTime());
			answersccount.setText(questions.get(position).getAnswerCount());
			
			return convertView;
		}

	}

	// 单个item点击响应
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(context, QiuzhuxiangqingActivity.class);
		// Position 1, the first request under the header, maps to questions.get(0); only the id is
		// passed on.
		intent.putExtra("id", questions.get(position - 1).getId());
		
		startActivity(intent);
	}

	@SuppressLint("HandlerLeak")
	class QiuzhuListHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// Each message ends the load-more state and closes the loading dialog before its code
			// is checked.
			listView.finishLoadMore();
			LoadingDialogHelper.dismissDialog();
			// For example, once loadPage has requested page 3, page holds 4; a 2000 or 3000
			// reduces it to 3, so the next load-more asks for page 3 again.
			int what = msg.what;
			// A failed load-more gives its page back, so the next load-more asks for it again. A
			// failed first page (sent by DatiMainActivity while page is still 2) leaves the page as
			// it is.
			if ((what == 2000 || what == 3000) && page > 2) page--;

			if (what == 100) {

				// Replaces the list wholesale; the adapter sees it because it reads the questions
				// field on each call.
				questions = (ArrayList<NoticeItem>) msg.obj;
        		// A non-empty page asks the list to remove the inflated header; an empty one shows
        		// the placeholder instead.
        		if(questions.size()>0){
        			listView.removeHeaderView(headerView);
        		}else{
            		noViewLayout.setVisibility(View.VISIBLE);
            	}
				adapter.notifyDataSetChanged();
			} else if (what == 200) {
				ArrayList<NoticeItem> temp = new ArrayList<NoticeItem>();
				temp = (ArrayList<NoticeItem>) msg.obj;
				// An empty appended page leaves the list and adapter untouched.
				if (temp.size() > 0) {

					for (int i = 0; i < temp.size(); i++) {
						questions.add(temp.get(i));
					}

					adapter.notifyDataSetChanged();
					return;
				}

			} else if (what == 1000) {
				// Code 1000 only clears canRefresh, with no message shown.
				canRefresh = false;

			} else if (what == 2000) {
				// Codes 2000 and 3000 show different messages, but both have already given the
				// page back above.
				Toast.makeText(context, R.string.login_wuxiangying,
						Toast.LENGTH_SHORT).show();

				System.out.println("=====服务器无响应=====");
			} else if (what == 3000) {
				Toast.makeText(context, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();

				System.out.println("=====无网络=====");
			}
		}

	}
}
