/*
 * Shows a paged list of system notices. onCreate builds the list, adapter and result handler, then
 * requests page one; after that, the list's pull-to-refresh and load-more gestures reach
 * refreshList and loadNextPage through RefreshListener. Each request is a URL handed, with a tag
 * and the shared ResultHandler, to a started JsonResponseParser, and ResultHandler picks by
 * message code how the items list changes. The items list is replaced by a first page, grown at
 * the end by later pages and grown at the front by refreshes, while pageIndex, lastTime and
 * hasMore carry paging state between calls.
 */
package com.solrinor.school2015.main.a_everyday.teacher.xitongtongzhi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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

/**
 * 系统通知展示
 */
public class XiTongtongzhiActivity extends Activity implements View.OnClickListener {
	/**
	 * Custom list that supplies both the pull-to-refresh and the load-more gestures; ResultHandler
	 * ends both of its indicators on every message.
	 */
	CustomListView listView;
	ItemAdapter adapter;
	/**
	 * Backing list for ItemAdapter, which reads this field on each call rather than keeping its
	 * own reference, so the list object swapped in by message 100 is what gets shown.
	 */
	ArrayList<NoticeItem> items = new ArrayList<NoticeItem>();
	ImageButton backButton;
	LayoutInflater inflater;
	/** 无内容提示页面 **/
	View headerView;
	/**
	 * Row from the no_view layout, placed as the list header in onCreate and made visible when the
	 * first page comes back empty.
	 */
	LinearLayout emptyView;
	/** 网络解析返回数据处理 **/
	ResultHandler handler;

	/** 加载下一页使用 **/
	String pageIndex = "2";
	/** 加载上一页使用 **/
	String lastTime = "";
	/** 是否有跟多的记录 **/
	boolean hasMore = true;

	/** 第一页加载 **/
	public void loadFirstPage() {
		// Logged in, the request depends on user type: user type 0 sends an empty xx, while user
		// types 1 to 3 send the school code. Any other user type sends nothing and shows no
		// dialog.
		if (LoginActivity.isLoggedIn()) {
			switch (AppSession.getInstance().getUserType()) {
			case 0:
				// The dialog stays up until ResultHandler dismisses it at the start of whatever
				// message arrives next.
				LoadingDialogHelper.showDialog(XiTongtongzhiActivity.this);
				// hlxytj and hmcbh both carry the roster id, and hlxylx and yhlx both carry the
				// user type; for type 0 the URL ends in "&xx=&cpage=1", with nothing after xx.
				String url = getResources().getString(R.string.http_ip)
						+ "XttzServlet.hlxy?method=HlxygetXttzPageList" + "&hlxytj="
						+ AppSession.getInstance().getRosterId() + "&"
						+ "hlxylx=" + AppSession.getInstance().getUserType() + "&"
						+ "hmcbh=" + AppSession.getInstance().getRosterId() + "&"
						+ "yhlx=" + AppSession.getInstance().getUserType() + "&"
						+ "xx=" + "&" + "cpage=" + 1;
				// The tag "xitong" marks a first-page request; load-more uses "xitongjiazai" and
				// refresh uses "xitongshuaxin", each with the same handler.
				new JsonResponseParser(LoginActivity.getConnectivityManager(),
						XiTongtongzhiActivity.this, url, "xitong", handler)
						.start();
				System.out.println("========================" + url);

				break;
			case 1:
				LoadingDialogHelper.showDialog(XiTongtongzhiActivity.this);
				String url1 = getResources().getString(R.string.http_ip)
						+ "XttzServlet.hlxy?method=HlxygetXttzPageList" + "&hlxytj="
						+ AppSession.getInstance().getRosterId() + "&"
						+ "hlxylx=" + AppSession.getInstance().getUserType() + "&"
						+ "hmcbh=" + AppSession.getInstance().getRosterId() + "&"
						+ "yhlx=" + AppSession.getInstance().getUserType() + "&"
						+ "xx=" + AppSession.getInstance().getSchoolCode() + "&"
						+ "cpage=" + 1;
				new JsonResponseParser(LoginActivity.getConnectivityManager(),
						XiTongtongzhiActivity.this, url1, "xitong", handler)
						.start();
				System.out.println("========================" + url1);
				break;
			case 2:
				LoadingDialogHelper.showDialog(XiTongtongzhiActivity.this);
				String url2 = getResources().getString(R.string.http_ip)
						+ "XttzServlet.hlxy?method=HlxygetXttzPageList" + "&hlxytj="
						+ AppSession.getInstance().getRosterId() + "&"
						+ "hlxylx=" + AppSession.getInstance().getUserType() + "&"
						+ "hmcbh=" + AppSession.getInstance().getRosterId() + "&"
						+ "yhlx=" + AppSession.getInstance().getUserType() + "&"
						+ "xx=" + AppSession.getInstance().getSchoolCode() + "&"
						+ "cpage=" + 1;
				new JsonResponseParser(LoginActivity.getConnectivityManager(),
						XiTongtongzhiActivity.this, url2, "xitong", handler)
						.start();
				System.out.println("========================" + url2);
				break;
			case 3:
				LoadingDialogHelper.showDialog(XiTongtongzhiActivity.this);
				String url3 = getResources().getString(R.string.http_ip)
						+ "XttzServlet.hlxy?method=HlxygetXttzPageList" + "&hlxytj="
						+ AppSession.getInstance().getRosterId() + "&"
						+ "hlxylx=" + AppSession.getInstance().getUserType() + "&"
						+ "hmcbh=" + AppSession.getInstance().getRosterId() + "&"
						+ "yhlx=" + AppSession.getInstance().getUserType() + "&"
						+ "xx=" + AppSession.getInstance().getSchoolCode() + "&"
						+ "cpage=" + 1;
				new JsonResponseParser(LoginActivity.getConnectivityManager(),
						XiTongtongzhiActivity.this, url3, "xitong", handler)
						.start();
				System.out.println("========================" + url3);

				break;
			}
		} else {
			// Without login, the school code is always sent, whatever the user type.
			LoadingDialogHelper.showDialog(XiTongtongzhiActivity.this);
			// Builds the same query as logged-in types 1 to 3, still filling in the session's
			// roster id and user type.
			String url = getResources().getString(R.string.http_ip)
					+ "XttzServlet.hlxy?method=HlxygetXttzPageList" + "&hlxytj="
					+ AppSession.getInstance().getRosterId() + "&"
					+ "hlxylx=" + AppSession.getInstance().getUserType() + "&"
					+ "hmcbh=" + AppSession.getInstance().getRosterId() + "&"
					+ "yhlx=" + AppSession.getInstance().getUserType() + "&"
					+ "xx=" + AppSession.getInstance().getSchoolCode() + "&"
					+ "cpage=" + 1;
			new JsonResponseParser(LoginActivity.getConnectivityManager(),
					XiTongtongzhiActivity.this, url, "xitong", handler).start();
		}
	}

	/** 加载下一页 **/
	public void loadNextPage() {
		// Logged-in load-more shows no dialog; the list's own load-more indicator is what
		// ResultHandler later ends.
		if (LoginActivity.isLoggedIn()) {
			switch (AppSession.getInstance().getUserType()) {
			case 0:
				// 加载更多内容的自拟
				String url = getResources().getString(R.string.http_ip)
						+ "XttzServlet.hlxy?method=HlxygetXttzPageList" + "&hlxytj="
						+ AppSession.getInstance().getRosterId() + "&"
						+ "hlxylx=" + AppSession.getInstance().getUserType() + "&"
						+ "hmcbh=" + AppSession.getInstance().getRosterId() + "&"
						+ "yhlx=" + AppSession.getInstance().getUserType() + "&"
						+ "xx=" + "&" + "cpage=" + pageIndex;
				// The counter advances once the page arrives, so it always names the next
				// page to ask for. Page 1 comes from loadFirstPage; a successful first load-more
				// sends cpage=2 and leaves pageIndex at "3".
				new JsonResponseParser(LoginActivity.getConnectivityManager(),
						XiTongtongzhiActivity.this, url, "xitongjiazai",
						handler).start();
				System.out.println("========================" + url);
				break;
			// Types 1 to 3 build identical URLs, differing from type 0 only in sending the school
			// code as xx.
			case 1:
				// 加载更多内容的自拟
				String url1 = getResources().getString(R.string.http_ip)
						+ "XttzServlet.hlxy?method=HlxygetXttzPageList" + "&hlxytj="
						+ AppSession.getInstance().getRosterId() + "&"
						+ "hlxylx=" + AppSession.getInstance().getUserType() + "&"
						+ "hmcbh=" + AppSession.getInstance().getRosterId() + "&"
						+ "yhlx=" + AppSession.getInstance().getUserType() + "&"
						+ "xx=" + AppSession.getInstance().getSchoolCode() + "&"
						+ "cpage=" + pageIndex;
				new JsonResponseParser(LoginActivity.getConnectivityManager(),
						XiTongtongzhiActivity.this, url1, "xitongjiazai",
						handler).start();
				System.out.println("========================" + url1);
				break;
			case 2:
				// 加载更多内容的自拟
				String url2 = getResources().getString(R.string.http_ip)
						+ "XttzServlet.hlxy?method=HlxygetXttzPageList" + "&hlxytj="
						+ AppSession.getInstance().getRosterId() + "&"
						+ "hlxylx=" + AppSession.getInstance().getUserType() + "&"
						+ "hmcbh=" + AppSession.getInstance().getRosterId() + "&"
						+ "yhlx=" + AppSession.getInstance().getUserType() + "&"
						+ "xx=" + AppSession.getInstance().getSchoolCode() + "&"
						+ "cpage=" + pageIndex;
				new JsonResponseParser(LoginActivity.getConnectivityManager(),
						XiTongtongzhiActivity.this, url2, "xitongjiazai",
						handler).start();
				System.out.println("========================" + url2);
				break;
			case 3:
				// 加载更多内容的自拟
				String url3 = getResources().getString(R.string.http_ip)
						+ "XttzServlet.hlxy?method=HlxygetXttzPageList" + "&hlxytj="
						+ AppSession.getInstance().getRosterId() + "&"
						+ "hlxylx=" + AppSession.getInstance().getUserType() + "&"
						+ "hmcbh=" + AppSession.getInstance().getRosterId() + "&"
						+ "yhlx=" + AppSession.getInstance().getUserType() + "&"
						+ "xx=" + AppSession.getInstance().getSchoolCode() + "&"
						+ "cpage=" + pageIndex;
				new JsonResponseParser(LoginActivity.getConnectivityManager(),
						XiTongtongzhiActivity.this, url3, "xitongjiazai",
						handler).start();
				System.out.println("========================" + url3);
				break;
			}

		} else {
			// Without login, load-more asks for page 1 under the first-page tag "xitong" and under
			// the dialog, so pageIndex is neither sent nor advanced on this path.
			LoadingDialogHelper.showDialog(XiTongtongzhiActivity.this);
			String url = getResources().getString(R.string.http_ip)
					+ "XttzServlet.hlxy?method=HlxygetXttzPageList" + "&hlxytj="
					+ AppSession.getInstance().getRosterId() + "&"
					+ "hlxylx=" + AppSession.getInstance().getUserType() + "&"
					+ "hmcbh=" + AppSession.getInstance().getRosterId() + "&"
					+ "yhlx=" + AppSession.getInstance().getUserType() + "&"
					+ "xx=" + AppSession.getInstance().getSchoolCode() + "&"
					+ "cpage=" + 1;
			new JsonResponseParser(LoginActivity.getConnectivityManager(),
					XiTongtongzhiActivity.this, url, "xitong", handler).start();
		}
	}

	/** 刷新列表 **/
	public void refreshList() {
		// The newest notice's time anchors the request for anything newer; each space becomes %20
		// to fit the query string, so a time with one space gains one %20. With an empty list,
		// lastTime keeps its previous value, "" before any refresh.
		if (items.size() > 0) {
			lastTime = items.get(0).getTime();
			lastTime = lastTime.replaceAll(" ", "%20");
		}

		// Like load-more, a logged-in refresh shows no dialog and relies on the list's
		// pull-to-refresh indicator.
		if (LoginActivity.isLoggedIn()) {
			switch (AppSession.getInstance().getUserType()) {
			case 0:
				// Refresh calls a different servlet method, sends cpagerq with the anchor time
				// instead of a page number, and leaves out hmcbh and yhlx; type 0 again sends an
				// empty xx.
				String url = getResources().getString(R.string.http_ip)
						+ "XttzServlet.hlxy?method=HlxygetXlXttzPageList"
						+ "&hlxytj=" + AppSession.getInstance().getRosterId()
						+ "&" + "hlxylx=" + AppSession.getInstance().getUserType()
						+ "&" + "xx=" + "&" + "cpagerq=" + lastTime;
				new JsonResponseParser(LoginActivity.getConnectivityManager(),
						XiTongtongzhiActivity.this, url, "xitongshuaxin",
						handler).start();
				System.out.println("========================" + url);
				break;
			case 1:
				// Types 1 to 3 differ from type 0 only in sending the school code as xx.
				String url1 = getResources().getString(R.string.http_ip)
						+ "XttzServlet.hlxy?method=HlxygetXlXttzPageList"
						+ "&hlxytj=" + AppSession.getInstance().getRosterId()
						+ "&" + "hlxylx=" + AppSession.getInstance().getUserType()
						+ "&" + "xx=" + AppSession.getInstance().getSchoolCode() + "&"
						+ "cpagerq=" + lastTime;
				new JsonResponseParser(LoginActivity.getConnectivityManager(),
						XiTongtongzhiActivity.this, url1, "xitongshuaxin",
						handler).start();
				System.out.println("========================" + url1);
				break;
			case 2:
				String url2 = getResources().getString(R.string.http_ip)
						+ "XttzServlet.hlxy?method=HlxygetXlXttzPageList"
						+ "&hlxytj=" + AppSession.getInstance().getRosterId()
						+ "&" + "hlxylx=" + AppSession.getInstance().getUserType()
						+ "&" + "xx=" + AppSession.getInstance().getSchoolCode() + "&"
						+ "cpagerq=" + lastTime;
				new JsonResponseParser(LoginActivity.getConnectivityManager(),
						XiTongtongzhiActivity.this, url2, "xitongshuaxin",
						handler).start();
				System.out.println("========================" + url2);
				break;
			case 3:
				String url3 = getResources().getString(R.string.http_ip)
						+ "XttzServlet.hlxy?method=HlxygetXlXttzPageList"
						+ "&hlxytj=" + AppSession.getInstance().getRosterId()
						+ "&" + "hlxylx=" + AppSession.getInstance().getUserType()
						+ "&" + "xx=" + AppSession.getInstance().getSchoolCode() + "&"
						+ "cpagerq=" + lastTime;
				new JsonResponseParser(LoginActivity.getConnectivityManager(),
						XiTongtongzhiActivity.this, url3, "xitongshuaxin",
						handler).start();
				System.out.println("========================" + url3);
				break;
			}

		} else {
			// Without login, a refresh falls back to reloading page 1 under the first-page tag,
			// with the loading dialog shown.
			LoadingDialogHelper.showDialog(XiTongtongzhiActivity.this);
			String url = getResources().getString(R.string.http_ip)
					+ "XttzServlet.hlxy?method=HlxygetXttzPageList" + "&hlxytj="
					+ AppSession.getInstance().getRosterId() + "&"
					+ "hlxylx=" + AppSession.getInstance().getUserType() + "&"
					+ "hmcbh=" + AppSession.getInstance().getRosterId() + "&"
					+ "yhlx=" + AppSession.getInstance().getUserType() + "&"
					+ "xx=" + AppSession.getInstance().getSchoolCode() + "&"
					+ "cpage=" + 1;
			new JsonResponseParser(LoginActivity.getConnectivityManager(),
					XiTongtongzhiActivity.this, url, "xitong", handler).start();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, and it closes the screen.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xitong);
		inflater = LayoutInflater.from(this);
		listView = (CustomListView) findViewById(R.id.xitonglist);
		backButton = (ImageButton)findViewById(R.id.back);
		// 没有内容时显示
		headerView = LayoutInflater.from(this).inflate(R.layout.no_view, null);
		emptyView = (LinearLayout) headerView.findViewById(R.id.noview);
		// The empty-content row sits above every notice row as a list header.
		listView.addHeaderView(emptyView);
		backButton.setOnClickListener(this);
		// Must be created before loadFirstPage, because each request is started with this
		// reference; made here on the main thread, it handles its messages there, so it may touch
		// views.
		handler = new ResultHandler(); // 初始化handler
		// The adapter is set before the first request, so results only need notifyDataSetChanged.
		adapter = new ItemAdapter();
		listView.setAdapter(adapter);
		loadFirstPage();
		// Gestures are wired only after the first request has started.
		listView.setonRefreshListener(new RefreshListener(this));

	}

	/**
	 * 适配器用来适配内容
	 */

	class ItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reports zero when items is null, so the list can draw before any data has arrived.
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items != null ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so a refresh that inserts at the front shifts the id
			// of every existing row.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Rows handed back by the list are reused, and only a missing row is inflated fresh.
			if (view == null) {
				view = inflater.inflate(R.layout.xitongdanxiang, null);
			}
			TextView webtxtTv = (TextView) view.findViewById(R.id.webtxt);
			ImageView webimgTv = (ImageView) view.findViewById(R.id.webimg);
			TextView timeTv = (TextView) view.findViewById(R.id.time);
			TextView biaotiTv = (TextView) view.findViewById(R.id.biaoti);

			// 没有图片时隐藏图片控件
			if (items.get(position).getImageUrl().equals("")) {
				webimgTv.setVisibility(View.GONE);
			} else {
				webimgTv.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						items.get(position).getImageUrl(),
						webimgTv);
			}
			System.out.println("==============================看下里面"+ items.get(position).getImageUrl());
			// Each "<br>" in the content becomes a space, so the text shows as one line of words.
			webtxtTv.setText(items.get(position).getContent()
					.replaceAll("<br>", " "));
			timeTv.setText(items.get(position).getTime());
			biaotiTv.setText(items.get(position).getTitle());

			return view;
		}

	}

	/**
	 * 数据处理消息通知
	 */
	@SuppressLint("HandlerLeak")
	class ResultHandler extends Handler {

		@Override
		public void handleMessage(android.os.Message msg) {
			// Every message, whether success or error, first dismisses the dialog and ends both
			// list indicators, so no spinner is left running whichever request finished.
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			listView.onRefreshComplete();// 刷新完成后调用
			listView.finishLoadMore();
			int what = msg.what;
			switch (what) {
			case 100:
				// 第一页加载
				items = (ArrayList<NoticeItem>) msg.obj;
				// A non-empty page asks the list to remove the header view, while an empty one
				// shows the empty-content row.
				if (items.size() > 0) {
					// 有数据
					listView.removeHeaderView(headerView);
				} else {
					emptyView.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();

				break;
			case 200:
				// 加载下一页
				ArrayList<NoticeItem> items1 = new ArrayList<NoticeItem>();
				// The placeholder list built on the line above is discarded as soon as msg.obj is
				// cast.
				items1 = (ArrayList<NoticeItem>) msg.obj;
				// Advanced before the size check, so an empty batch moves the counter on as well.
				pageIndex = String.valueOf(Integer.parseInt(pageIndex) + 1);
				// Appended in order at the end; with an empty batch neither the header nor the
				// adapter is touched.
				if (items1.size() > 0) {
					for (int i = 0; i < items1.size(); i++) {
						items.add(items1.get(i));
					}
					listView.removeHeaderView(headerView);
					adapter.notifyDataSetChanged();
				}
				break;

			case 300:
				// 刷新上一页
				ArrayList<NoticeItem> items2 = new ArrayList<NoticeItem>();
				items2 = (ArrayList<NoticeItem>) msg.obj;
				// With an empty batch, nothing changes and lastTime stays tied to the same first
				// item for the next refresh.
				if (items2.size() > 0) {
					for (int i = 0; i < items2.size(); i++) {
						// The batch goes on top in its own order: list [x] with new [a, b] becomes
						// [a, b, x].
						items.add(i, items2.get(i));

					}
					listView.removeHeaderView(headerView);
					adapter.notifyDataSetChanged();
				}
				break;
			// From here on, RefreshListener only ends the load-more indicator; nothing in this
			// class sets hasMore back to true.
			case 1000:

				// 没有下一页了
				hasMore = false;
				System.out.println("======================================="
						+ hasMore);
				break;
			// The toast reports the failure; items and paging state stay as they were.
			case 2000:
				// 服务器无响应
				Toast.makeText(XiTongtongzhiActivity.this,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			// Same handling as a server failure, with the no-network message instead.
			case 3000:
				// 无网络
				Toast.makeText(XiTongtongzhiActivity.this, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");

				break;
			}
		}
	}

}
