/*
 * Lists the user's leave slips page by page: pull-to-refresh fetches entries newer than the top
 * row, and load-more fetches the next page. Server replies, and messages posted through
 * getHandler(), reach the static ResultHandler, which switches on msg.what to append, prepend,
 * replace or remove rows in listItems and then refreshes the adapter. onCreate creates the handler
 * before initViews() sends the first request. Taps open BianJiActivity to create or edit a slip,
 * QJXQActivity to view one, or a delete confirmation.
 */
package com.solrinor.school2015.main.a_everyday.teacher.qing_jia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LinearLayoutRefresh;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class QingJiaActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, LinearLayoutRefresh.OnRefreshListener {

	LinearLayoutRefresh refreshLayout;
	ImageButton backButton;
	Button xinZengQingJiaButton;
	ListView listView;
	ArrayList<Bundle> listItems = new ArrayList<Bundle>();
	QingJiaAdapter adapter;

	/**
	 * Next page to ask for, starting at 1; it is advanced before a load-more request and stepped
	 * back if that request fails.
	 */
	int pageIndex = 1;
	/**
	 * Cleared once any page arrives empty; after that onLoadMore only stops the spinner, e.g. an
	 * empty page 3 leaves pageIndex at 3 and no further page is requested.
	 */
	boolean isMoreData = true;
	boolean loadingMore;// 加载更多的请求尚未返回
	int positionTag;// 删除的请假条在集合中的位置
	/**
	 * True when BianJiActivity was opened to edit an existing row, so the entry it returns
	 * replaces that row instead of being added.
	 */
	boolean newOrEdit;

	/**
	 * Static so other code can post to it via getHandler(); it belongs to the current instance and
	 * is null after that instance is destroyed.
	 */
	static ResultHandler handler;

	public static Handler getHandler() {
		return handler;
	}

	/** 初始化界面，属性等等 */
	private void initViews() {
		refreshLayout = (LinearLayoutRefresh) findViewById(R.id.llr);
		refreshLayout.setOnRefreshListener(this);

		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		xinZengQingJiaButton = (Button) findViewById(R.id.bt_xinzeng);
		xinZengQingJiaButton.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listview_qingjia);
		listView.setOnItemClickListener(this);

		adapter = new QingJiaAdapter();
		listView.setAdapter(adapter);

		// request and store data
		LoadingDialogHelper.showDialog(QingJiaActivity.this);
		QingJiaRequest.requestByPage(handler, QingJiaActivity.this, pageIndex);
	}
	
	/**
	 * Asks only for entries newer than the first row's application date; with no row yet it asks
	 * for the current page instead.
	 */
	@Override
	public void onRefresh() {
		// 刷新
		if (listItems.isEmpty()) {
			QingJiaRequest.requestByPage(handler, QingJiaActivity.this, pageIndex);
			return;
		}
		QingJiaRequest.requestByDate(handler, QingJiaActivity.this,
				listItems.get(0).getString("sqrq"));
	}

	@Override
	public void onLoadMore() {
		// 加载更多
		if (isMoreData) {
			pageIndex++;
			loadingMore = true;
			QingJiaRequest.requestByPage(handler, QingJiaActivity.this,
					pageIndex);
		} else {
			refreshLayout.finishLoadMore();
		}
	}

	public void showDeleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("你确定要删除吗？");
		builder.setPositiveButton("确定", new DeleteConfirmListener(this));
		builder.setNegativeButton("取消", new CancelListener(this));
		builder.show();
	}

	class ResultHandler extends Handler {
		private boolean isFor(QingJiaActivity activity) {
			return activity == QingJiaActivity.this;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Done for every message type, so any reply, including an error, ends the loading
			// dialog and both refresh indicators.
			LoadingDialogHelper.dismissDialog();
			refreshLayout.reset();
			refreshLayout.finishLoadMore();

			switch (msg.what) {
			/* 请求到pageIndex页的数据 */
			case 100:
				@SuppressWarnings("unchecked")
				List<Bundle> listbyPage = (List<Bundle>) msg.obj;
				loadingMore = false;

				for (Bundle item : listbyPage) {
					listItems.add(item);
				}
				if (listbyPage.size() == 0) {
					isMoreData = false;
				}
				adapter.notifyDataSetChanged();
				updateListBackground();
				break;

			/* 从(新增或编辑)返回数据集合判断用途 */
			case 200:
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				// The map must always hold an Integer under "position", since it is unboxed before
				// newOrEdit is checked. Editing row 3 removes index 3 and then inserts at 0,
				// keeping the size; a new slip only inserts, adding one row.
				int position = (Integer) map.get("position");
				if (newOrEdit) {
					listItems.remove(position);
				}
				Bundle bundle = (Bundle) map.get("bundle");
				listItems.add(0, bundle);
				adapter.notifyDataSetChanged();
				updateListBackground();
				break;

			/* 删除的请假条返回 */
			case 300:
				Toast.makeText(QingJiaActivity.this, "删除成功", 1500).show();
				// positionTag still holds the index chosen when the delete button was tapped; it
				// is read here only when the reply arrives.
				listItems.remove(positionTag);
				adapter.notifyDataSetChanged();
				updateListBackground();
				break;

			/* 刷新本地时间后请求返回数据 */
			case 400:
				@SuppressWarnings("unchecked")
				List<Bundle> listByRq = (List<Bundle>) msg.obj;
				// JsonRequestTask answers reqCode -1 with an empty 400 (no list).
				if (listByRq == null) break;
				// 向集合头部插入数据
				for (Bundle qjbear : listByRq) {
					// Each item goes to index 0 in turn, so the incoming order is reversed: [x, y]
					// ends up as [y, x, old rows...].
					listItems.add(0, qjbear);
				}

				// 更新数据
				adapter.notifyDataSetChanged();
				updateListBackground();
				break;

			case 2000:
				Toast.makeText(QingJiaActivity.this, R.string.login_wuxiangying,
						Toast.LENGTH_SHORT).show();
				// 加载更多失败时退回页码，下次重新请求该页
				if (loadingMore) {
					pageIndex--;
					loadingMore = false;
				}
				System.out.println("=====" + "服务器无响应" + "=====");
				break;

			case 3000:
				Toast.makeText(QingJiaActivity.this, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				// For example, load-more raised pageIndex from 2 to 3; on failure it goes back to
				// 2, and the next load-more asks for page 3 again.
				if (loadingMore) {
					pageIndex--;
					loadingMore = false;
				}
				System.out.println("=====" + "无网络" + "=====");
				break;
			}
		}

	}

	public void updateListBackground() {
		if (listItems.size() > 0) {
			listView.setBackgroundResource(R.color.write);
		} else {
			listView.setBackgroundResource(R.color.touming);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.bt_xinzeng:
			// Creating a slip, so the entry returned in message 200 is only inserted.
			newOrEdit = false;
			Intent intent = new Intent(this, BianJiActivity.class);
			startActivity(intent);
			break;

		case R.id.image_shanchu_qingjia:
			positionTag = (Integer) v.getTag();
			showDeleteDialog();
			break;
		}
	}

	class QingJiaAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listItems != null ? listItems.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return listItems != null ? listItems.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.qingjiat_item, null);
			}

			TextView tv_qjlx = (TextView) convertView
					.findViewById(R.id.tv_qjlx);// 请假类型
			TextView tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);// 请假原因
			TextView tv_sqrq = (TextView) convertView
					.findViewById(R.id.tv_sqrq);// 申请日期
			TextView tv_shzt = (TextView) convertView
					.findViewById(R.id.tv_qjzt);// 审核状态

			// 每个条目的删除按钮
			ImageButton deleteButton = (ImageButton) convertView
					.findViewById(R.id.image_shanchu_qingjia);
			// Row views are recycled, so the tag and visibility are reset on every bind; otherwise
			// a reused row could keep an earlier row's position or a visible delete button.
			deleteButton.setTag(position);
			deleteButton.setVisibility(View.INVISIBLE);
			// Only the three listed status values make the delete button visible and clickable.
			if ("草稿".equals(listItems.get(position).getString("qjtzt"))
					|| "未审核".equals(listItems.get(position).getString("qjtzt"))
					|| "已过期".equals(listItems.get(position).getString("qjtzt"))
					) {
				deleteButton.setVisibility(View.VISIBLE);
				deleteButton.setOnClickListener(QingJiaActivity.this);
			}

			tv_qjlx.setText("请假类型:" + listItems.get(position).getString("dmmc"));
			tv_shzt.setText("状态:" + listItems.get(position).getString("qjtzt"));
			tv_sqrq.setText("申请时间:" + listItems.get(position).getString("sqrq"));
			tv_content.setText(listItems.get(position).getString("qjyy"));

			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 编辑返回后移除对应的旧条目
		if ("0".equals(listItems.get(position).getString("jtzt"))) {
			// A "jtzt" of "0" opens the editor and passes the position along for message 200; any
			// other value opens the read-only detail screen.
			newOrEdit = true;
			Intent intent = new Intent(QingJiaActivity.this,
					BianJiActivity.class);
			intent.putExtra("number", "100");
			intent.putExtra("position", position);

			// 传递id，去网络请求得到该条数据
			intent.putExtra("qjtbh", listItems.get(position).getString("qjtbh"));
			startActivity(intent);
		} else {
			// 查看请假条详情
			Intent intent = new Intent(QingJiaActivity.this, QJXQActivity.class);
			// 传递该请假条的id
			intent.putExtra("qjtbh", listItems.get(position).getString("qjtbh"));
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before initViews() because that method sends the first page request through this
		// handler.
		handler = new ResultHandler();
		setContentView(R.layout.activity_qingjia);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced the static handler before this onDestroy
		// runs, so the field is cleared only if it still belongs to this instance.
		if (handler != null && handler.isFor(this)) {
			handler = null;
		}
		super.onDestroy();
	}
}
