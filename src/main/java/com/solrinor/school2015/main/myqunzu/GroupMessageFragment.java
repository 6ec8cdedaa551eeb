/*
 * Shows the user's group messages and lets them agree to or reject join requests. loadMessageList
 * pages older messages, loadMessageDetails asks by the first row's date, and joinGroup sends a
 * decision; all three reply to MessageHandler. The handler appends, prepends or removes rows in
 * the static groupMessages list that MessageAdapter renders. The agree and reject listeners set
 * status, groupId, groupName and memberId before calling joinGroup.
 */
package com.solrinor.school2015.main.myqunzu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.HttpRequestThread;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import java.util.ArrayList;

/**
 * 群组消息列表
 */
public class GroupMessageFragment extends Fragment implements OnItemClickListener {

	/**
	 * Decision sent as zt: 1 from AgreeClickListener, 0 from RejectClickListener.
	 */
	int status;
	/**
	 * Type of the row last bound in getView.
	 */
	int state;
	/**
	 * Next page for loadMessageList; raised by one only after a page with items.
	 */
	int page = 1;
	String hlxyTj;
	/**
	 * User type from AppSession, sent as hlxylx.
	 */
	int listType;
	String userId;
	/**
	 * Applicant of the request being answered; the 313 branch removes rows matching it and
	 * groupId.
	 */
	String memberId;
	String groupId;
	String groupName;
	/**
	 * First row's date with spaces as %20, sent as rq; empty when the list is empty.
	 */
	String date;
	/**
	 * Cleared when a page comes back empty; MessageRefreshListener then stops asking for pages.
	 */
	boolean hasMore = true;

	/**
	 * Static so the agree and reject listeners can read rows by position; it outlives the
	 * fragment, so onCreateView swaps in a new list when rows remain.
	 */
	static ArrayList<NoticeItem> groupMessages = new ArrayList<NoticeItem>();

	MessageAdapter adapter;
	MessageHandler handler;
	/**
	 * The view fields below are reassigned for each row getView builds, so they hold the last row
	 * bound.
	 */
	LayoutInflater inflater;
	LinearLayout noViewLayout;
	RelativeLayout hyListLayout;
	TextView rejectView;
	TextView agreeView;
	TextView contentView;
	CustomListView listView;

	View rootView;
	Context context;

	public GroupMessageFragment() {
	}

	/**
	 * The context may be left null; onCreateView then takes the hosting activity.
	 */
	public GroupMessageFragment(Context context) {
		this.context = context;
	}

	final void loadMessageList() {
		String url = getResources().getString(R.string.http_ip) + "QzServlet.hlxy?"
				+ "method=HlxygetMessageList"
				+ "&hlxytj=" + hlxyTj
				+ "&hlxylx=" + listType
				+ "&yhbh=" + userId
				+ "&cpage=" + page;
		// Requests page "page"; the counter is raised later by the handler, not here.
		HttpRequestThread thread = new HttpRequestThread(null, context, url, "HlxygetMessageList", handler);
		thread.start();
	}

	final void loadMessageDetails() {
		// Before the first list reply, date is null and is concatenated as the text "null".
		String url = getResources().getString(R.string.http_ip) + "QzServlet.hlxy?"
				+ "method=HlxygetMessageXlList"
				+ "&hlxytj=" + hlxyTj
				+ "&hlxylx=" + listType
				+ "&yhbh=" + userId
				+ "&rq=" + date;
		HttpRequestThread thread = new HttpRequestThread(null, context, url, "HlxygetMessageXlList", handler);
		thread.start();
	}

	final void joinGroup() {
		// groupName is appended as is, so callers store it already URL-encoded.
		String url = getResources().getString(R.string.http_ip) + "QzServlet.hlxy?"
				+ "method=HlxyJoinQzTwo"
				+ "&hlxytj=" + hlxyTj
				+ "&hlxylx=" + listType
				+ "&yhbh=" + userId
				+ "&qzbh=" + groupId
				+ "&qzmc=" + groupName
				+ "&jyhbh=" + memberId
				+ "&zt=" + status;
		HttpRequestThread thread = new HttpRequestThread(null, context, url, "HlxyJoinQzTwo", handler);
		thread.start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.activity_sub_conversation_list, container, false);
		listView = (CustomListView) rootView.findViewById(R.id.myqunzu_listview);
		if (context == null) {
			context = getActivity();
		}
		this.inflater = LayoutInflater.from(context);
		handler = new MessageHandler();

		// User type 0 sends the user number as hlxyTj. Any other user type sends the roster id.
		listType = AppSession.getInstance().getUserType();
		if (listType != 0){
			hlxyTj = AppSession.getInstance().getRosterId();
		} else {
			hlxyTj = AppSession.getInstance().getUserNumber();
		}

		userId = AppSession.getInstance().getUserNumber();

		// Clears rows an earlier fragment left in the static list before the first load.
		if (groupMessages.size() != 0)
			groupMessages = new ArrayList<NoticeItem>();

		//列表控件数据加载
		loadMessageList();
		listView.setDividerHeight(0);
		listView.setonRefreshListener(new MessageRefreshListener(this));
		listView.setOnItemClickListener(this);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		return rootView;
	}

	class MessageAdapter extends BaseAdapter {

		/**
		 * Lets AgreeClickListener and RejectClickListener reach the fragment's fields.
		 */
		final GroupMessageFragment fragment = GroupMessageFragment.this;

		@Override
		public int getCount() {
			return groupMessages != null ? groupMessages.size() : 0 ;
		}

		@Override
		public Object getItem(int position) {
			return groupMessages != null ? groupMessages.get(position) : null ;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call and convertView is not reused.
			View view = inflater.inflate(R.layout.xiaoxirz_item, null);

			noViewLayout = (LinearLayout) view.findViewById(R.id.noview);
			noViewLayout.setVisibility(View.GONE);

			hyListLayout = (RelativeLayout) view.findViewById(R.id.hy_list);
			rejectView = (TextView) view.findViewById(R.id.tv_qxhy);
			agreeView = (TextView) view.findViewById(R.id.tv_gzhy);

			agreeView.setVisibility(View.GONE);
			rejectView.setVisibility(View.GONE);

			contentView = (TextView) view.findViewById(R.id.hync);
			// User "A", date "D", content "C" and group "G" give "A  D  C  “G”"; a null user name
			// prints as "null".
			String content = String.valueOf(groupMessages.get(position).getUserName()) + "  "
					+ groupMessages.get(position).getDate() + "  "
					+ groupMessages.get(position).getContent() + "  " + "“"
					+ groupMessages.get(position).getQzmc() + "”";

			contentView.setText(content);

			// The message type must be a numeric string, or parseInt throws. Only type 1 shows the
			// agree and reject buttons.
			state = Integer.parseInt(groupMessages.get(position).getType());

			if (state == 1) {

				agreeView.setVisibility(View.VISIBLE);
				rejectView.setVisibility(View.VISIBLE);
				agreeView.setText(" 同意 ");
				rejectView.setText(" 拒绝 ");
				// The position tag is how the listeners find the row in groupMessages.
				agreeView.setTag(position);
				agreeView.setOnClickListener(new AgreeClickListener(this));
				rejectView.setTag(position);
				rejectView.setOnClickListener(new RejectClickListener(this));

			}

			return view;
		}

	}

	class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply, errors included, closes the loading dialog and ends both list
			// indicators.
			LoadingDialogHelper.dismissDialog();

			if (listView != null) {
				listView.onRefreshComplete();
				listView.finishLoadMore();
			}

			if (msg.what == 305){
				//加载数据
				ArrayList<NoticeItem> noticeItems = (ArrayList<NoticeItem>) msg.obj;
				// A page is appended after the current rows.
				for (NoticeItem item : noticeItems) {
					groupMessages.add(item);
				}
				if (noticeItems.size() > 0) {
					page++;
				}else{
					//没有更多数据
					hasMore = false;
				}
				if (groupMessages.size() > 0) {
					listView.removeHeaderView(noViewLayout);
					// A date "d t" becomes "d%20t" so it can go into the rq query parameter.
					date = groupMessages.get(0).getDate().toString().replace(" ", "%20");
				} else {
					date = "";
				}
				adapter.notifyDataSetChanged();
			} else if (msg.what == 312) {
				//刷新数据
				ArrayList<NoticeItem> noticeItems = (ArrayList<NoticeItem>) msg.obj;
				// Inserting at rising indexes keeps the reply's order ahead of the old rows: reply
				// x, y before old a gives x, y, a.
				int position = 0;
				for (NoticeItem item : noticeItems) {
					groupMessages.add(position, item);
					position++;
				}
				if (groupMessages.size() > 0) {
					listView.removeHeaderView(noViewLayout);
					date = groupMessages.get(0).getDate().toString().replace(" ", "%20");
				} else {
					date = "";
				}
				adapter.notifyDataSetChanged();
			} else if (msg.what == 313) {
				//加群申请处理成功
				Toast.makeText(context, "操作成功！", Toast.LENGTH_SHORT).show();
				// Removes rows of the member and group that were just handled.
				for (int i = groupMessages.size() - 1; i >= 0; i--) {
					// Walking from the end means a removal never shifts a row still to be checked.
					if (memberId.equals(groupMessages.get(i).getUserId()) && groupId.equals(groupMessages.get(i).getGroupId())) {
						groupMessages.remove(i);
					}
				}
				adapter.notifyDataSetChanged();
			} else if (msg.what == 2000) {
				// Code 2000 means no server response and 3000 no network; other codes get only the
				// cleanup above.
				Toast.makeText(context, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
			} else if (msg.what == 3000){
				Toast.makeText(context, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}
		}
	}

	/**
	 * Row taps do nothing; only the agree and reject buttons act.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
