/*
 * Lists entries fetched page by page through VoteRequests, lets the user vote on each one, and
 * opens its large image on tap. Network replies arrive on ResponseHandler, which appends pages,
 * updates the count after a vote and shows error toasts. The adapter reads the shared items list
 * and calls back into onClick. updateHeader adds or removes an empty-state header as the list
 * gains items. The clicked row index is stored before the vote request so that the reply can
 * update that row.
 */
package com.solrinor.school2015.main.a_everyday.teacher.HouDeZaiWu;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.teacher.tuijian.ImagePagerActivity;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;

/**
 * 后的再舞--浏览
 */
@SuppressLint("HandlerLeak")
public class VoteListFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, CustomListView.OnRefreshListener {

	/**
	 * Static, so each new fragment replaces it, and getHandler returns the handler of the most
	 * recently constructed instance.
	 */
	static ResponseHandler responseHandler;
	ArrayList<Bundle> items = new ArrayList<Bundle>();
	LayoutInflater inflater;
	CustomListView listView;
	int clickedPosition;
	LinearLayout headerView;
	/**
	 * Each load-more requests this page and then advances it: the first call asks for page 2, the
	 * next for page 3.
	 */
	int page = 2;
	/**
	 * Cleared once a reply holds fewer than 10 rows; after that, load-more only closes the footer.
	 */
	boolean hasMore = true;
	BaseAdapter adapter = new VoteListAdapter(this);

	Context context;

	public VoteListFragment() {
		responseHandler = new ResponseHandler();
	}

	public VoteListFragment(Context context) {
		this.context = context;
		responseHandler = new ResponseHandler();
	}

	public static Handler getHandler() {
		return responseHandler;
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh ends at once, and no data is reloaded.
		listView.onRefreshComplete();
	}

	@Override
	public void onLoadMore() {

		if (items.size() < 0) {
			listView.finishLoadMore();
			return;
		}
		if (hasMore) {

			VoteRequests.getPageList(responseHandler, context, page);
			page += 1;

		} else {
			listView.finishLoadMore();
			return;
		}
	}

	/**
	 * The code treats a header count of 2 as meaning headerView is attached. It removes headerView
	 * when there are items, adds it back when the list is empty, and switches the divider drawable
	 * to match.
	 */
	public void updateHeader() {

		if (items.size() > 0) {

			if (listView.getHeaderViewsCount() == 2) {

				listView.removeHeaderView(headerView);
				listView.setDivider(getResources().getDrawable(
						R.drawable.divider_ture));
				listView.setDividerHeight(1);
			}
		} else {

			if (listView.getHeaderViewsCount() < 2) {
				listView.addHeaderView(headerView);
				listView.setDivider(getResources().getDrawable(
						R.drawable.divider_false));
				listView.setDividerHeight(1);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is the row position that the adapter sets on every bind. It is kept so the vote
		// reply updates the same row.
		clickedPosition = (Integer) v.getTag();
		System.out.println("=====onClick========"
				+ items.get(clickedPosition).getString("id"));
		VoteRequests.addVote(responseHandler, context, items.get(
				clickedPosition).getString("id"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		this.inflater = inflater;
		// The no-argument constructor supplies no context, so the hosting activity is used
		// instead.
		if (context == null) {
			context = getActivity();
		}

		headerView = (LinearLayout) inflater.inflate(R.layout.no_view, null);

		View view = inflater.inflate(R.layout.liu_lan_fragment, container,
				false);
		listView = (CustomListView) view.findViewById(R.id.lv_hdzw);
		// The list starts in the empty state; onResume and each page reply call updateHeader to
		// adjust it.
		listView.addHeaderView(headerView);
		listView.setDivider(getResources().getDrawable(R.drawable.divider_false));
		listView.setDividerHeight(1);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(this);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// List positions include the header, so the item index is position minus one. With 10
		// items, a tap at position 11 is ignored.
		if (items.size() > 0 && items.size() != position - 1) {

			ArrayList<String> urls = new ArrayList<String>();

			urls.add(items.get(position - 1).getString("urlbig"));

			Intent intent = new Intent(context, ImagePagerActivity.class);
			intent.putExtra("image_urls", urls);
			intent.putExtra("image_index", 0);
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		updateHeader();
		System.out.println("=========onResume3========");
	}

	class ViewHolder {
		ImageView thumbView;
		TextView nameView;
		TextView dateView;
		TextView areaView;
		TextView countView;
		Button voteButton;
	}

	class ResponseHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			int what = msg.what;

			// 关闭加载对话框
			LoadingDialogHelper.dismissDialog();
			// Every reply, including errors, closes the loading dialog and the load-more footer
			// before the switch.
			listView.finishLoadMore();

			switch (what) {

			// 获得分页列表返回
			case 100:
				ArrayList<Bundle> getList = (ArrayList<Bundle>) msg.obj;
				for (Bundle temp : getList) {
					items.add(temp);
				}

				if (getList.size() < 10) {

					hasMore = false;
				}

				updateHeader();
				adapter.notifyDataSetChanged();
				break;

			// 投票成功返回
			case 200:
				// Adds one to the stored count of the clicked row, so "7" becomes "8", and marks
				// the row as voted so the adapter disables its button. parseInt throws if the
				// count is not numeric.
				int count = Integer.parseInt(items.get(clickedPosition)
						.getString("tpcpunt"));
				items.get(clickedPosition).putString("tpcpunt",
						String.valueOf(count + 1));
				items.get(clickedPosition).putString("iftoupiao", "1");
				adapter.notifyDataSetChanged();
				break;

			case 400:
				break;

			case 300:
				break;

			case 1000:
				break;
			case 2000:
				Toast.makeText(context, R.string.login_wuxiangying,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;

			case 3000:
				Toast.makeText(context, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;

			}

		}

	}
}
