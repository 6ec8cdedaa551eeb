/*
 * Shows one record's comments in a ListView and pages more in from the server as the user scrolls.
 * loadComments builds a request URL for the current page and hands it to a JsonResponseParser
 * thread, which reports back through the static CommentHandler. The handler's message code picks
 * the update: code 100 replaces the list, 200 appends older rows, 300 inserts newer rows at the
 * top, and 2000 or 3000 shows an error toast. The scroll callbacks record the last visible row and
 * start the next page load once the list comes to rest on its last comment.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.haizhilaoshi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.utils.RefreshableView;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 评论Fragment
 * 
 */
public class EvaluationFragment extends Fragment implements
		AbsListView.OnScrollListener {

	private int lastVisibleIndex;// 最后可见条目
	private int firstVisibleIndex;// 第一个可见条目
	private View footerView;// 脚布局
	ArrayList<NoticeItem> comments;
	ArrayList<NoticeItem> olderComments;
	ArrayList<NoticeItem> newComments;
	ListView listView;
	Context context;
	private Button loadButton;
	private ProgressBar progressBar;
	CommentAdapter adapter;
	LinearLayout emptyLayout;
	View emptyView;
	LayoutInflater inflater;
	String recordCode; // 记录编号
	/**
	 * Static, so every instance shares it: each constructor overwrites it, and getHandler hands
	 * other threads the handler of the most recently built fragment, which updates that fragment's
	 * views.
	 */
	static CommentHandler handler; // 消息处理者
	// 记录要获取的页数
	int page = 2;
	// 记录上一次获取的记录的最后创建时间
	String lastDate = "";

	/**
	 * Used when the system re-creates the fragment; onCreateView then takes the context and the
	 * record code from the hosting haizilaoshi_itemactivity.
	 */
	public EvaluationFragment() {
		this(null, null);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            Activity上下文
	 * @param recordCode
	 *            记录编号
	 */
	public EvaluationFragment(Context context, String recordCode) {
		this.context = context;
		this.recordCode = recordCode;
		// 初始化记录容器
		comments = new ArrayList<NoticeItem>();
		olderComments = new ArrayList<NoticeItem>();
		newComments = new ArrayList<NoticeItem>();
		handler = new CommentHandler();
		// With a null context this stays null until onCreateView stores the inflater it is given;
		// the adapter's getView relies on it.
		inflater = context != null ? LayoutInflater.from(context) : null;
	}

	/**
	 * 提供给其他线程的handler
	 * 
	 * @return
	 */
	public static Handler getHandler() {
		return handler;
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (context == null) {
			context = getActivity();
			this.inflater = inflater;
			// Throws ClassCastException if any other activity hosts a fragment built with the
			// no-argument constructor.
			recordCode = ((haizilaoshi_itemactivity) context).studentCode;
		}
		View fragmentView = inflater.inflate(R.layout.listview5, null);
		// 初始化ListView
		listView = (ListView) fragmentView.findViewById(R.id.tongjilistview);
		// 下拉上拉
		refreshableView = (RefreshableView) fragmentView.findViewById(R.id.refreshable_view);
		
		adapter = new CommentAdapter();
		
		listView.setOnScrollListener(this);
		
		// 初始化空视图
		emptyView = LayoutInflater.from(context).inflate(R.layout.no_view, null);
		emptyLayout = (LinearLayout) emptyView.findViewById(R.id.noview);
		//添加空视图
		listView.addHeaderView(emptyLayout);
		
		//初始化脚布局
		footerView = getLayoutInflater(savedInstanceState).inflate(R.layout.nulijiazai, null);
		loadButton = (Button) footerView.findViewById(R.id.bt_load);
		progressBar = (ProgressBar) footerView.findViewById(R.id.pg);
		// Header and footer are added before setAdapter, which older Android releases require for
		// ListView.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		// 设置刷新监听
		refreshableView.setOnRefreshListener(new CommentRefreshListener(this), 0);
		return fragmentView;
	}
	RefreshableView refreshableView;

	/**
	 * 加载数据
	 */
	private void loadComments() {
		// 设置请求路径
		String url = getResources().getString(R.string.http_ip)
				+ "WodehzServlet.hlxy?method=HlxygetJztoJsPinlunList"
				+ "&hmcbh=" + recordCode
				+ "&jzbh=" + AppSession.getInstance().getRosterId()
				+ "&cpage=" + page
				+ "&hlxytj=" + AppSession.getInstance().getRosterId()
				+ "&hlxylx=" + 3;
	    // Removes every space in the finished URL, including any inside recordCode or the roster
	    // id.
	    url= url.toString().replace(" ", "");//去除空格
		System.out.println(url);
		// The parser runs on its own thread and replies only by posting a message to handler.
		new JsonResponseParser(LoginActivity.getConnectivityManager(),
				context, url, "Pingjiajiazai", handler).start();
		// Incremented as soon as the request starts, whether or not it succeeds, so a failed page
		// is not asked for again on the next scroll.
		page++;
	}

	/**
	 * 评论适配器
	 * 
	 */
	class CommentAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return comments != null ? comments.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return comments != null ? comments.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				// Reuses a recycled row when the ListView offers one and inflates a new row only
				// when it does not.
				convertView=inflater.inflate(R.layout.pingjiadanxiang, null);
			}
			TextView thelast = (TextView) convertView.findViewById(R.id.pingjiashijian);
			TextView pNerong = (TextView) convertView.findViewById(R.id.pingjianerong);
			thelast.setText(comments.get(position).getDate());
			pNerong.setText(comments.get(position).getContent());
			return convertView;
		}

	}

	/**
	 * 消息处理类
	 * 
	 */
	class CommentHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Runs for every message, error codes included, so refreshableView and footerView must
			// already exist, meaning onCreateView has run before any reply arrives.
			LoadingDialogHelper.dismissDialog();
			// 结束刷新
			refreshableView.finishRefreshing();
			// 隐藏脚布局
			footerView.setVisibility(View.GONE);

			HashMap<String, ArrayList<NoticeItem>> commentsData;
			switch (msg.what) {
			// Full reload: the list is replaced by the "mList" entry of the returned map, not
			// merged with the existing rows.
			case 100:
				// 获取评论数据
				commentsData = new HashMap<String, ArrayList<NoticeItem>>();
				commentsData = (HashMap<String, ArrayList<NoticeItem>>) msg.obj;
				comments = commentsData.get("mList");
				System.out.println("++++++++++++++++++++++++++++++++++++++++++++++++++看下时间++++++++++++++++++++++++++++++++++++++++++++"+lastDate);
				// 当评论数量大于0时，置换视图
				if (comments.size() > 0) {
					// The first row's date is kept as the newest date seen.
					lastDate = comments.get(0).getDate();
					listView.removeHeaderView(emptyView);// 移除空视图
				} else {
					emptyLayout.setVisibility(View.VISIBLE);
				}
				// A reply with fewer than 10 rows drops the footer from the list.
				if (comments.size() < 10) {
					listView.removeFooterView(footerView);// 移除脚布局
				}
				adapter.notifyDataSetChanged(); // 刷新界面
				break;
			// Older page: 0 rows removes the footer and returns, 1 to 9 rows are appended and the
			// footer removed, 10 or more are appended and the footer kept.
			case 200: // 得到旧的数据数组
				// 获取旧的数据数组
			    olderComments = (ArrayList<NoticeItem>) msg.obj;
			    olderComments.size();
				if (olderComments.size() == 0) {
					// 查不询到数据
					listView.removeFooterView(footerView);// 移除脚布局
					return;
				}
				if (olderComments.size() < 10 && olderComments.size() > 0) {
					// 查询到的数据小于10条，并且大于0条
					for (int i = 0; i < olderComments.size(); i++) {
						comments.add(olderComments.get(i));
					}
					adapter.notifyDataSetChanged(); // 刷新界面
					listView.removeFooterView(footerView);// 移除脚布局
					return;
				}
				if (olderComments.size() > 10||olderComments.size()==10) {
					for (int i = 0; i < olderComments.size(); i++) {
						comments.add(olderComments.get(i));
					}
					adapter.notifyDataSetChanged(); // 刷新界面
				}
				break;
			// Each new item goes to index i in turn, so a reply [a, b, c] ends up as a, b, c above
			// the existing comments.
			case 300: // 得到新的数据数组

				// 获取新的数据数组
			    newComments = (ArrayList<NoticeItem>) msg.obj;

				// 若有新的数据到来
				if (newComments.size() != 0) {
					int i = 0;
					while (i < newComments.size()) {
						comments.add(i, newComments.get(i));
						i++;

					}
					// 设置最新的日期
					lastDate = newComments.get(0).getDate();
				}
				// Shared by both branches above, so a reply with no new rows still refreshes the
				// empty-state view.
				if (comments.size() > 0) {
					listView.removeHeaderView(emptyView);// 移除空视图
				} else {
					emptyLayout.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged(); // 刷新界面

				break;
			// Codes 2000 (server gave no response) and 3000 (no network) only show a toast and
			// leave the list unchanged.
			case 2000:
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

	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// For example, firstVisibleItem 5 with 6 rows on screen gives lastVisibleIndex 10.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;// 最后可见条目
		this.firstVisibleIndex = firstVisibleItem;// 第一个可见条目
	}

	
	/**
	 * Header rows count in ListView positions, so with the header added in onCreateView and 10
	 * comments, position 10 is the last comment row; a load starts only when that row is the last
	 * one on screen and scrolling has stopped.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 如果最后可见条目索引等于设置列表元素数量
		// 滚动事件状态为停止
		if (lastVisibleIndex == comments.size()
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Shown while the request runs; handleMessage hides it again when any reply arrives.
			footerView.setVisibility(View.VISIBLE);
			// 滚动到最底部且状态为停止执行加载数据任务
			loadComments();
		}
	}
}
