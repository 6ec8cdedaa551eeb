/*
 * A fragment that lists comments sent from the signed-in roster id to one target, and lets the
 * user post a new one. Pull-down refresh fetches newer comments, and scrolling to the bottom
 * fetches older ones page by page. Every network request runs on a JsonResponseParser thread with
 * a tag and the shared static handler. Replies come back as message codes to CommentHandler, which
 * changes the shared comments list and tells the adapter to redraw. onCreateView must run before
 * any reply arrives, because the handler uses the views it creates.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_student;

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
import android.widget.EditText;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own click listener for the send button and its own scroll listener for paging.
 */
public class TeacherCommentFragment extends Fragment implements
		View.OnClickListener, AbsListView.OnScrollListener {
	Context context;
	ArrayList<NoticeItem> comments;
	ArrayList<NoticeItem> newComments;
	LayoutInflater inflater;
	RefreshableView refreshView;
	View emptyView;
	ListView listView;
	CommentAdapter adapter;
	// 静态Handler，供下拉刷新监听器获取
	static CommentHandler handler;
	EditText commentInput;
	Button sendButton;
	LinearLayout noDataView;
	String targetId;
	String senderId;
	private View footerView;
	/**
	 * Adapter position of the last row on screen, header and footer rows included.
	 */
	private int lastVisibleItem;
	private ProgressBar progressBar;
	private Button loadMoreButton;
	private int firstVisibleItem;
	String lastDate;
	/**
	 * Time of the newest comment shown. It is set by the first load, by a refresh, and by the
	 * server's reply to a post.
	 */
	String lastRefreshDate = "";
	int pageSize = 2;
	String encodedText;
	/**
	 * Holds the raw typed text from the click until the code 700 reply, so the new row shows what
	 * the user wrote.
	 */
	String sentText;

	/**
	 * Used when the system re-creates the fragment; onCreateView then takes the context, sender
	 * and target from the hosting MainstudentxiaozhitiaoActivity.
	 */
	public TeacherCommentFragment() {
		this(null, null, null);
	}

	/**
	 * context may be null here, and then inflater stays null until onCreateView fills it in. Each
	 * new instance replaces the static handler.
	 */
	public TeacherCommentFragment(Context context, String senderId,
			String targetId) {
		this.context = context;
		this.senderId = senderId;
		this.targetId = targetId;
		comments = new ArrayList<NoticeItem>();
		newComments = new ArrayList<NoticeItem>();
		handler = new CommentHandler();
		inflater = context != null ? LayoutInflater.from(context) : null;
	}

	public static Handler getHandler() {
		return handler;
	}

	// 读取下一页数据并显示
	private void loadNextPage() {
		// The list must not be empty; onScrollStateChanged checks that before calling.
		NoticeItem item = comments.get(comments.size() - 1);
		// 先得到最后一条评论的时间，用于获取后面的评论数据
		lastDate = item.getTime();
		// 将字符串中的所有空格都替换为%20
		lastDate = lastDate.replaceAll(" ", "%20");
		// The oldest shown time is the paging cursor. Its spaces were already turned into %20, so
		// the space stripping below cannot join the date and time together.
		String JSON = getResources().getString(R.string.http_ip)
				+ "WodexsServlet.hlxy?method=HlxygetJzPinlunBythmcbhList"
				+ "&fhmcbh=" + AppSession.getInstance().getRosterId()
				+ "&thmcbh=" + targetId + "&cpagerq=" + lastDate + "&hlxytj="
				+ AppSession.getInstance().getRosterId() + "&hlxylx=" + "1";
		JSON = JSON.toString();
		JSON = JSON.replace(" ", "");
		System.out.println(JSON);

		// 开启线程来联网获取数据
		new JsonResponseParser(LoginActivity.getConnectivityManager(), context,
				JSON, "Pingjiajiazai", handler).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fasong:
			// 先保存打算要发送的评论，用于使用服务器返回的时间构建出NoticeItem对象来显示到ListView上
			sentText = commentInput.getText().toString();
			String encodedCourse = String.valueOf(AppSession.getInstance().getSchoolCode());
			// 对待发送的评论进行编码
			try {
				// The text is encoded twice, first with the platform default charset and then as
				// UTF-8. For example, "a b" becomes "a+b" and then "a%2Bb".
				encodedText = URLEncoder.encode(URLEncoder.encode(commentInput
						.getText().toString()), "UTF-8");
				encodedCourse = URLEncoder.encode(encodedCourse, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			// 评论为空时不允许提交
			if (encodedText.equals("")) {
				Toast.makeText(context, R.string.pingyu, Toast.LENGTH_SHORT)
						.show();
				break;
			}

			// The handler dismisses this dialog on any reply code, errors included.
			LoadingDialogHelper.showDialog(context);

			String JSON = getResources().getString(R.string.http_ip)
					+ "WodexsServlet.hlxy?method=HlxyAddPinlun" + "&fhmcbh="
					+ AppSession.getInstance().getRosterId() + "&thmcbh="
					+ targetId + "&nr=" + encodedText + "&hlxytj="
					+ AppSession.getInstance().getRosterId() + "&hlxylx=" + "1"
					+ "&xx=" + encodedCourse;
			JSON = JSON.toString();
			// 去除请求地址中的空格
			JSON = JSON.replace(" ", "");
			System.out.println(JSON);

			// 开启线程来联网获取数据
			new JsonResponseParser(LoginActivity.getConnectivityManager(),
					context, JSON, "xinzengpinglun", handler).start();

			// The input clears as soon as the request starts; sentText still holds the text for
			// the reply.
			commentInput.setText("");

			break;
		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// context is null only after the no-arg constructor. The cast means the host must be a
		// MainstudentxiaozhitiaoActivity.
		if (context == null) {
			context = getActivity();
			this.inflater = inflater;
			senderId = ((MainstudentxiaozhitiaoActivity) context).parentId;
			targetId = ((MainstudentxiaozhitiaoActivity) context).childId;
		}
		View view = inflater.inflate(R.layout.listview6, null);
		listView = (ListView) view.findViewById(R.id.tongjilistview);
		refreshView = (RefreshableView) view.findViewById(R.id.refreshable_view);
		adapter = new CommentAdapter();

		listView.setOnScrollListener(this);

		// 构建空布局，并作为头布局添加到ListView上
		emptyView = LayoutInflater.from(context).inflate(R.layout.no_view, null);
		noDataView = (LinearLayout) emptyView.findViewById(R.id.noview);
		// The header and footer are both added before setAdapter is called.
		listView.addHeaderView(noDataView);

		footerView = getLayoutInflater(savedInstanceState).inflate(
				R.layout.nulijiazai, null);
		loadMoreButton = (Button) footerView.findViewById(R.id.bt_load);
		// 找到评论输入框和发送按钮
		commentInput = (EditText) view.findViewById(R.id.laoshipingjia);
		sendButton = (Button) view.findViewById(R.id.fasong);
		sendButton.setOnClickListener(this);
		progressBar = (ProgressBar) footerView.findViewById(R.id.pg);

		listView.addFooterView(footerView);
		listView.setAdapter(adapter);

		// 设置下拉刷新的监听器，内在是开启网络请求，来获取最新的评论数据
		refreshView.setOnRefreshListener(new CommentRefreshListener(TeacherCommentFragment.this), 0);
		return view;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, if the first visible row is 3 and 5 rows are visible, lastVisibleItem is 7.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 只有脚布局处于可视区域中，才会触发加载下一页的方法
		if (lastVisibleItem == comments.size() && comments.size() > 0
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

			footerView.setVisibility(View.VISIBLE);
			// 开启线程读取下一页数据
			loadNextPage();

		}
	}

	// 处理网络请求结果并更新界面
	class CommentHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 关闭加载对话框
			LoadingDialogHelper.dismissDialog();
			// 结束下拉刷新状态
			refreshView.finishRefreshing();
			// 得到了新数据后ListView的尾部就要隐藏掉
			footerView.setVisibility(View.GONE);
			switch (msg.what) {

			// Initial load: the whole list is replaced with the "mList" entry, whose first item
			// gives the newest time.
			case 100:
				// 首次加载的评论数据
				HashMap<String, Object> hashMap = new HashMap<String, Object>();
				hashMap = (HashMap<String, Object>) msg.obj;
				comments = (ArrayList<NoticeItem>) hashMap.get("mList");

				// 看下刷新的最新日期
				System.out
						.println("++++++++++++++++++++++++++++++++++++++++++++++++++\u770b\u4e0b\u65f6\u95f4++++++++++++++++++++++++++++++++++++++++++++"
								+ lastRefreshDate);

				// 当没有数据时用一个空布局来显示一条空白元素，否则按正常加载数据
				if (comments.size() > 0) {
					lastRefreshDate = comments.get(0).getTime();
					listView.removeHeaderView(emptyView);
				} else {
					noDataView.setVisibility(View.VISIBLE);
				}

				// 数据不足10条时移除ListView的脚布局
				if (comments.size() < 10) {
					listView.removeFooterView(footerView);
				}

				// 通知ListView去更新数据
				adapter.notifyDataSetChanged();
				break;
			// Older page: an empty batch only drops the footer. 1 to 9 items are appended and the
			// footer dropped. 10 or more are appended and the footer kept for the next page.
			case 200:
				// 加载下一页的结果
				ArrayList<NoticeItem> loaded = new ArrayList<NoticeItem>();
				loaded = (ArrayList<NoticeItem>) msg.obj;
				if (loaded.size() == 0) {
					// 如果找不到任何数据了就把脚布局去掉
					listView.removeFooterView(footerView);
					break;
				} else if (loaded.size() < 10
						&& loaded.size() > 0) {
					for (int i = 0; i < loaded.size(); i++) {
						comments.add(loaded.get(i));
					}
					adapter.notifyDataSetChanged();
					// 不足10条说明已到最后一页，移除脚布局
					listView.removeFooterView(footerView);
					break;
				} else if (loaded.size() > 10
						|| loaded.size() == 10) {
					// 把读取出来的新数据交给ListView显示
					for (int i = 0; i < loaded.size(); i++) {
						comments.add(loaded.get(i));
					}
					adapter.notifyDataSetChanged();
					break;
				}
			// Refresh result: the newer comments go in front of the existing ones.
			case 300:
				newComments = (ArrayList<NoticeItem>) msg.obj;
				// 确实读取出来了一些更新数据，就要更新到ListView上去
				if (newComments.size() != 0) {
					for (int k = newComments.size() - 1; k >= 0; k--) {
						// Items go to the front from the last one back, so the batch keeps its
						// order. For example, [A, B] makes the list start A, B.
						comments.add(0, newComments.get(k));
					}

					// 记录最新的评论时间，用于下次下拉刷新
					lastRefreshDate = newComments.get(0).getTime();
				}

				// 当没有数据时用一个空布局来显示一条空白元素，否则按正常加载数据
				if (comments.size() > 0) {
					listView.removeHeaderView(emptyView);
				} else {
					noDataView.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				break;
			// Post reply: msg.obj is the server's time for the new comment. That time and sentText
			// build a row placed at the top.
			case 700:
				String replyTime = (String) msg.obj;
				lastRefreshDate = replyTime;
				System.out
						.println("==================\u770b\u4e0b\u65e5\u671f========================"
								+ lastRefreshDate);
				// 用服务器返回的时间和发送的内容构建出新的列表项
				NoticeItem newItem = new NoticeItem();
				newItem.setTime(lastRefreshDate);
				newItem.setContent(sentText);
				comments.add(0, newItem);

				// 已有评论，移除头部的空布局
				listView.removeHeaderView(emptyView);

				adapter.notifyDataSetChanged();
				break;
			// 2000 means the server did not respond; 3000 means there is no network. Both only
			// show a toast.
			case 2000:
				// 服务器不响应时要显示的
				Toast.makeText(context, R.string.login_wuxiangying,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====\u670d\u52a1\u5668\u65e0\u54cd\u5e94=====");
				break;
			case 3000:
				// 无网络时要显示的
				Toast.makeText(context, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====\u65e0\u7f51\u7edc=====");
				break;
			}
		}
	}

	/**
	 * Reads the comments field on every call, so a list that case 100 replaces shows up after
	 * notifyDataSetChanged.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused; the two text views are looked up again on each call.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.pingjiadanxiang, null);
			}
			TextView time = (TextView) convertView
					.findViewById(R.id.pingjiashijian);
			TextView pingyu = (TextView) convertView
					.findViewById(R.id.pingjianerong);
			time.setText(comments.get(position).getTime());
			pingyu.setText(comments.get(position).getContent());

			return convertView;
		}

	}

}
