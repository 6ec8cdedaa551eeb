/*
 * Shows the user's requests as a paged list, with pull-to-refresh for newer rows, load-more for
 * further pages, deletion of rows with certain statuses and editing of drafts. Requests go through
 * ChuChaiRequests. Every reply arrives at the static handler, which ChuChaiBianJiActivity and
 * DeleteConfirmListener also reach. The handler applies each reply to items by message code: 100
 * appends a page, 200 puts an edited or new row at the top, 300 removes deletePosition, 400
 * prepends refreshed rows, and 2000 or 3000 show an error. deletePosition and editingDraft must be
 * set before the dialog or editor whose reply uses them.
 */
package com.solrinor.school2015.main.a_everyday.teacher.chu_chai;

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

/**
 * 描述：教师端-出差单主界面
 */
public class ChuChaiMainActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, LinearLayoutRefresh.OnRefreshListener {

	/**
	 * Pages start at 1. pageIndex steps back when a load-more request fails, and hasMore stays
	 * false once a page arrives empty.
	 */
	int pageIndex = 1;
	boolean hasMore = true;
	/**
	 * True only while a load-more request is pending, so the handler knows whether a failure
	 * should roll back pageIndex.
	 */
	boolean loadingMore;
	/**
	 * Rows in display order; each Bundle is read by key (qjtzt, sqrq, cclxmc, qjyy, jtzt, lx,
	 * qjtbh).
	 */
	ArrayList<Bundle> items = new ArrayList<Bundle>();
	ImageButton backButton;// 返回按钮
	Button addButton;
	TextView titleView;
	LinearLayoutRefresh refreshLayout;
	ListView listView;
	ChuChaiAdapter adapter;
	/**
	 * Static so that the editor screen and DeleteConfirmListener can post to it; created in
	 * onCreate and set to null in onDestroy.
	 */
	static ChuChaiListHandler handler;
	/**
	 * Row index taken from the tapped delete button's tag; DeleteConfirmListener reads it for the
	 * qjtbh, and the 300 reply removes that row.
	 */
	int deletePosition;
	/**
	 * True when a draft row opened the editor; tells the 200 reply to replace that row instead of
	 * only adding one.
	 */
	boolean editingDraft;

	public static Handler getHandler() {
		return handler;
	}

	class ChuChaiAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items != null ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.chuchai_item, null);
			}
			// Each view shows: tv_sqrq the sqrq date, tv_content the qjyy reason, tv_qjzt the
			// qjtzt status, tv_cclxmc the cclxmc type.
			TextView content = (TextView) convertView.findViewById(R.id.tv_sqrq);
			TextView status = (TextView) convertView.findViewById(R.id.tv_content);
			TextView time = (TextView) convertView.findViewById(R.id.tv_qjzt);
			TextView type = (TextView) convertView.findViewById(R.id.tv_cclxmc);
			ImageButton deleteButton = (ImageButton) convertView.findViewById(R.id.image_shanchu_chucha);
			//此行代码避免由于集合控件复用机制导致状态显示错误
			deleteButton.setTag(position);
			// Hidden on each bind by default; INVISIBLE keeps its space in the row layout.
			deleteButton.setVisibility(View.INVISIBLE);
			//草稿、未审核、已过期的才带有删除按钮
			String temp = items.get(position).getString("qjtzt");
			if("\u8349\u7a3f".equals(temp)||"\u672a\u5ba1\u6838".equals(temp)||"\u5df2\u8fc7\u671f".equals(temp)){
				deleteButton.setVisibility(View.VISIBLE);
				deleteButton.setOnClickListener(ChuChaiMainActivity.this);
			}
				
			time.setText("\u51fa\u5dee\u5355\u72b6\u6001:" + items.get(position).getString("qjtzt"));
			content.setText("\u7533\u8bf7\u65f6\u95f4:" + items.get(position).getString("sqrq"));
			type.setText("\u51fa\u5dee\u7c7b\u578b:" + items.get(position).getString("cclxmc"));
			status.setText(items.get(position).getString("qjyy"));

			return convertView;
		}
	}

	class ChuChaiListHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply first closes the loading dialog and both refresh indicators.
			LoadingDialogHelper.dismissDialog();
			refreshLayout.finishLoadMore();
			refreshLayout.reset();
			int what = msg.what;
			// A failed load-more steps pageIndex back, so the next onLoadMore asks for the same
			// page again: a failure on page 3 leaves pageIndex at 2, and the retry requests 3.
			if (loadingMore && (what == 2000 || what == 3000)) {
				pageIndex--;
				loadingMore = false;
			}
			// A page reply: its rows are appended after the existing ones.
			if (what == 100) {
				loadingMore = false;
				List<Bundle> list = (List<Bundle>) msg.obj;
				for (Bundle b : list)
					items.add(b);
				if (list.size() == 0) {
					hasMore = false;
				}
				adapter.notifyDataSetChanged();
				//更新本界面背景色
				updateEmptyBackground();
			} else if (what == 200) {
				Map<String, Object> out = (Map<String, Object>) msg.obj;
				// 更新指定item 先移除，再加入
				int pos = (Integer) out.get("position");
				// Editing row 4 removes it and puts the saved version at position 0; a new form
				// removes nothing and also lands at 0.
				if (editingDraft)
					items.remove(pos);
				items.add(0, (Bundle) out.get("bundle"));
				adapter.notifyDataSetChanged();
				//更新本界面背景色
				updateEmptyBackground();
			} else if (what == 300) {
				Toast.makeText(ChuChaiMainActivity.this, "\u5220\u9664\u6210\u529f", 1500).show();
				// 删除指定item
				items.remove(deletePosition);
				adapter.notifyDataSetChanged();
				//更新本界面背景色
				updateEmptyBackground();
			} else if (what == 400) {
				List<Bundle> list = (List<Bundle>) msg.obj;
				// The newer rows go above the old rows, in the order received.
				items.addAll(0, list);
				adapter.notifyDataSetChanged();
				//更新本界面背景色
				updateEmptyBackground();

			} else if (what == 2000) {
				Toast.makeText(ChuChaiMainActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====\u670d\u52a1\u5668\u65e0\u54cd\u5e94=====");
			} else if (what == 3000) {
				Toast.makeText(ChuChaiMainActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====\u65e0\u7f51\u7edc=====");
			}
		}
	}

	private void initViews() {
		refreshLayout = (LinearLayoutRefresh) findViewById(R.id.llr);
		refreshLayout.setOnRefreshListener(this);

		titleView = (TextView) findViewById(R.id.textview);
		titleView.setText("\u51fa\u5dee\u5355");
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		addButton = (Button) findViewById(R.id.bt_xinzeng);
		addButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listview_qingjia);
		listView.setOnItemClickListener(this);
		adapter = new ChuChaiAdapter();
		listView.setAdapter(adapter);
		LoadingDialogHelper.showDialog(this);
		// The handler already exists, because onCreate creates it before calling initViews; this
		// first request is for page 1.
		ChuChaiRequests.loadListPage(handler, this, pageIndex);
	}

	// 刷新
	@Override
	public void onRefresh() {
		// Newer rows than the first row's sqrq; with no row loaded, every row.
		ChuChaiRequests.refreshList(handler, this, items.size() > 0 ? items.get(0).getString("sqrq") : "");
	}

	@Override
	public void onLoadMore() {
		// pageIndex moves ahead before the request, and the handler moves it back if the request
		// fails.
		if (hasMore) {
			pageIndex++;
			loadingMore = true;
			ChuChaiRequests.loadListPage(handler, this, pageIndex);
		} else {
			// With no more pages, only the load-more indicator is closed.
			refreshLayout.finishLoadMore();
		}
	}

	/**
	 * 描述：显示删除对话框并做出响应
	 */
	public void showDeleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ChuChaiMainActivity.this);
		builder.setMessage("\u4f60\u786e\u5b9a\u8981\u5220\u9664\u5417\uff1f");
		builder.setPositiveButton("\u786e\u5b9a", new DeleteConfirmListener(this));
		builder.setNegativeButton("\u53d6\u6d88", new ChuChaiDialogListener(this));
		builder.show();
	}
	/**
	 *描述：更新背景色
	 */
	public void updateEmptyBackground() {
		// Called after every change to items so that an empty list shows the other background.
		if(items.size()>0)	//若不为零，则改为白色
			listView.setBackgroundResource(R.color.write);
		else listView.setBackgroundResource(R.color.touming);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:// 返回
			finish();
			break;
		case R.id.bt_xinzeng:// 新增转到编辑界面
			// Add mode sends no extras, so the editor's "position" reads 0, and this flag keeps
			// the 200 reply from removing row 0.
			editingDraft=false;
			startActivity(new Intent(this, ChuChaiBianJiActivity.class));
			break;

		case R.id.image_shanchu_chucha:
			// The tag set in getView, which registers this activity only on delete buttons it
			// makes visible.
			deletePosition = (Integer) v.getTag();
			showDeleteDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before initViews, which immediately starts the first page request with it.
		handler = new ChuChaiListHandler();
		setContentView(R.layout.activity_qingjia);
		initViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages and nulls the static field, so the editor's getHandler returns
		// null after this.
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		handler = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each row must carry jtzt. "0", once spaces are removed, opens the editor in edit mode;
		// any other value opens CCXQActivity with only qjtbh.
		if ("0".equals(items.get(position).getString("jtzt").toString().replace(" ", ""))) {
			editingDraft=true;
			Intent qingjiabianjiIntent = new Intent(this, ChuChaiBianJiActivity.class);
			qingjiabianjiIntent.putExtra("number", "100");
			qingjiabianjiIntent.putExtra("position", position);// 位于列表中的哪项，便于编辑成功之后刷新
			// The editor parses lx as an integer.
			qingjiabianjiIntent.putExtra("lx", items.get(position).getString("lx"));
			qingjiabianjiIntent.putExtra("qjtbh", items.get(position).getString("qjtbh"));
			startActivity(qingjiabianjiIntent);
		} else {
			Intent qjxqIntent = new Intent(this, CCXQActivity.class);
			qjxqIntent.putExtra("qjtbh", items.get(position).getString("qjtbh"));
			startActivity(qjxqIntent);
		}
	}
}
