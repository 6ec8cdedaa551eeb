/*
 * Shows a paged list of NoticeItem orders fetched over HTTP. onCreateView reads the user from
 * AppSession and wires the list to an adapter, an empty-data header and a ListRefreshListener.
 * That listener calls refreshOrders or loadNextOrderPage, and each starts a JsonResponseParser
 * that replies through responseHandler. The handler merges the items into orders, updates pageNum,
 * hasMore and pageCursor, and notifies the adapter. Tapping a row opens JiaoDanXQActivity with
 * that item's id.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.bangjiao;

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
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import java.util.ArrayList;

public class TutorRequestFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	ArrayList<NoticeItem> orders = new ArrayList<NoticeItem>();
	RequestAdapter adapter;
	LayoutInflater inflater;
	/**
	 * Next page for load-more; it starts at 1 and moves on only after a page comes back with
	 * items.
	 */
	int pageNum = 1;
	/**
	 * Set to false by an empty page or by message 1000; once false, load-more stops sending
	 * requests.
	 */
	boolean hasMore = true;
	View rootView,headerView;
	Context context;
	CustomListView listView;
	/**
	 * Indexed by grade id minus one, so ids 1 to 3 select the three entries.
	 */
	String[] gradeNames = new String[] { "小学", "初中", "高中" };
	LinearLayout emptyLayout;
	TextView titleView, courseView, statusView, gradeView, infoView,
			firstInfoView, secondInfoView,subjectView;
	String gradeIds;
	/**
	 * pageCursor holds the first item's publish time with spaces written as %20 for the refresh
	 * URL; it stays null until some items arrive.
	 */
	String pageCursor, userCode, userName, category;
	int userType;
	static ResponseHandler responseHandler;
	class ResponseHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// Every reply, whatever its code, closes the dialog and finishes both list states
			// before any data is applied.
			LoadingDialogHelper.dismissDialog();
			if (listView != null) {
				listView.onRefreshComplete();
				listView.finishLoadMore();
			}
			int what = msg.what;
			switch (what) {
			// Appends a page at the end. Example: 10 items on page 1 raise pageNum to 2, while an
			// empty list clears hasMore instead.
			case 810: {
				ArrayList<NoticeItem> alist = (ArrayList<NoticeItem>) msg.obj;
				for (NoticeItem o : alist) {
					orders.add(o);
				}
				if (alist.size() > 0) {
					pageNum++;
				} else {
					hasMore = false;
				}
				if (orders.size() == 0) {
					emptyLayout.setVisibility(View.VISIBLE);
				} else {
					// Once data exists the empty-data header leaves the list, and the cursor is
					// taken from the first item.
					listView.removeHeaderView(emptyLayout);
					emptyLayout.setVisibility(View.GONE);
					pageCursor = orders.get(0).getPublishTime().toString().replace(" ", "%20");
				}
				adapter.notifyDataSetChanged();

			}
				break;
			// Inserts refreshed items at the front in their received order: incoming [a, b] onto
			// [c] gives [a, b, c].
			case 811:
				int i = 0;
				ArrayList<NoticeItem> alist2 = (ArrayList<NoticeItem>) msg.obj;
				for (NoticeItem o : alist2) {
					orders.add(i, o);
					i++;
				}
				if (orders.size() > 0) {
					pageCursor = orders.get(0).getPublishTime().toString().replace(" ", "%20");
				}
				adapter.notifyDataSetChanged();
				break;
			case 1000: {
				hasMore = false;

			}
				break;
			// Codes 2000 and 3000 only show a toast and log a line; the list is left as it is.
			case 2000: {
				Toast.makeText(context, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");

			}
				break;
			case 3000: {
				Toast.makeText(context, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}

			}
		}
	}

	public TutorRequestFragment(Context context) {
		this.context = context;
		// Static, so getHandler returns the handler of the most recently constructed fragment. The
		// fragment re-created by the system sets it in onCreateView.
		responseHandler = new ResponseHandler();
		inflater = LayoutInflater.from(context);

	}
	public TutorRequestFragment() {
		
	}
	/**
	 * Returns the shared static handler, which is null until a fragment has been constructed with
	 * a context or has created its view.
	 */
	public static Handler getHandler() {
		return responseHandler;

	}

	/**
	 * 加载最新的教单信息（下拉刷新）
	 */
	final void refreshOrders() {
		// Pull-down refresh sends pageCursor instead of a page number, so it depends on at least
		// one earlier page having set it.
		String url = getResources().getString(R.string.http_ip)
				+ "BjServlet.hlxy?method=HlxyXlJdPageList"
				+ "&hlxytj=" + category 
				+ "&hlxylx=" + userType
				+ "&yhbh=" + userCode
				+ "&cpagerq=" + pageCursor;

		JsonResponseParser newParser = new JsonResponseParser(null, context,
				url, "HlxyXlJdPageList", responseHandler);
		newParser.start();
	}

	/**
	 * 分页加载教单（上拉加载更多）
	 */
	final void loadNextOrderPage() {

		// A reply with no items leaves pageNum unchanged, so the page number only moves forward
		// after data arrives.
		String url = getResources().getString(R.string.http_ip)
				+ "BjServlet.hlxy?method=HlxyJdPageList" 
				+ "&hlxytj=" + category 
				+ "&hlxylx=" + userType 
				+ "&yhbh=" + userCode 
				+ "&yhlx=" + userType 
				+ "&cpage=" + pageNum;

		JsonResponseParser newParser = new JsonResponseParser(null, context,
				url, "HlxyJdPageList", responseHandler);
		newParser.start();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// context is null when the fragment came from the no-argument constructor, so the
		// activity, an inflater and a new handler are taken here instead.
		if (context == null) {
			context = getActivity();
			this.inflater = LayoutInflater.from(context);
			responseHandler = new ResponseHandler();
		}
		rootView = inflater.inflate(R.layout.jiaodan, container, false);
		userType = AppSession.getInstance().getUserType();
		userCode = AppSession.getInstance().getUserNumber();
		// Type 0 takes category from getUserNumber(). Every other type, 3 included, takes it from
		// getRosterId().
		if (userType == 0) {
			System.out.println(AppSession.getInstance().getUserNumber());
			userName = AppSession.getInstance().getUserNumber();
			category = AppSession.getInstance().getUserNumber();
		}
		else if(userType == 3)
		{
			category = AppSession.getInstance().getRosterId();
			userName = AppSession.getInstance().getRosterId();
		}	
		else {
			userName = AppSession.getInstance().getRosterId();
			category = AppSession.getInstance().getRosterId();
		}
		listView = (CustomListView) rootView.findViewById(R.id.jd_listview);

		// 头布局部分
		headerView = LayoutInflater.from(context).inflate(R.layout.no_view, null);
		emptyLayout = (LinearLayout) headerView.findViewById(R.id.noview);
		//在空数据时进行提示
		listView.addHeaderView(emptyLayout);
		adapter = new RequestAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setonRefreshListener(new ListRefreshListener(this));
		adapter.notifyDataSetChanged();
		return rootView;
	}

	class RequestAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return orders != null ? orders.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return orders != null ? orders.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and points the fragment's shared TextView fields at it
			// before filling them.
			View v = inflater.inflate(R.layout.jiaodan_item, null);
			titleView = (TextView) v.findViewById(R.id.jiaodan_jzname);
			courseView = (TextView) v.findViewById(R.id.jiaodan_kc);

			statusView = (TextView) v.findViewById(R.id.jiaodan_zt);
			subjectView = (TextView) v.findViewById(R.id.jiaodan_yd);
			gradeView = (TextView) v.findViewById(R.id.jiaodan_jd);
			firstInfoView = (TextView) v.findViewById(R.id.t1);
			secondInfoView = (TextView) v.findViewById(R.id.t2);
			titleView
					.setText("我在" + orders.get(position).getPublishTime() + "的找教单");
			courseView.setText(orders.get(position).getCourseName());

			gradeIds = orders.get(position).getGradeIds();
			// Several ids arrive comma-separated: "1,3" gives 小学，高中 once the trailing full-width
			// comma is cut, while a single id such as "2" maps straight to 初中.
			if (gradeIds.length() > 1) {
				StringBuffer str = new StringBuffer();
				String part[] = gradeIds.split(",");
				for (int j = 0; j < part.length; j++) {

					str.append(gradeNames[Integer.parseInt(part[j]) - 1] + "，");
				}
				gradeView.setText(str
						.substring(0, str.toString().length() - 1));
			} else {
				gradeView.setText(gradeNames[Integer.parseInt(gradeIds) - 1]);
			}

			System.out.println("+++===alist.get(position).getZt()+++++++"
					+ orders.get(position).getType());
			// An empty type hides both info lines and the subject, and shows the waiting status
			// text in the biaoti colour.
			if ("".equals(orders.get(position).getType())) {
				firstInfoView.setVisibility(View.GONE);
				secondInfoView.setVisibility(View.GONE);
				subjectView.setVisibility(View.GONE);
				statusView.setText("等待接教……");
				statusView.setTextColor(getResources().getColor(
						R.color.biaoti));
			} else {
				statusView.setText(orders.get(position).getType());			
				subjectView.setText(orders.get(position).getYd());
			}

			return v;

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String gradeId;

		// The position is shifted down by one for the list header, and the item's id goes to
		// JiaoDanXQActivity under the key "id".
		gradeId = orders.get(position - 1).getId();
		Intent intent = new Intent(context, JiaoDanXQActivity.class);
		intent.putExtra("id", gradeId);
		startActivity(intent);

	}
}
