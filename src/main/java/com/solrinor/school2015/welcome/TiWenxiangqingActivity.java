/*
 * Shows one question's thread, picked by the aid extra, as a paged list of entries, and lets the
 * user post a reply. The request methods start a JsonResponseParser with the static handler, and
 * DetailHandler replaces or extends items and then notifies DetailItemAdapter. A posted reply is
 * kept in replyText until what 500 arrives. It is then inserted locally with the device's current
 * time, without reloading the thread.
 */
package com.solrinor.school2015.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TiWenxiangqingActivity extends Activity implements View.OnClickListener {
	static DetailHandler handler;
	private DetailHandler ownHandler;
	LayoutInflater inflater;
	CustomListView listView;
	ImageButton backButton;
	Button submitButton;
	DetailItemAdapter adapter;
	ArrayList<NoticeItem> items = new ArrayList<NoticeItem>();
	boolean hasMore = true;
	/**
	 * Next cpage value; loadFirstPage always sends cpage 1, so this starts at 2 and is raised
	 * after each loadNextPage request.
	 */
	int pageIndex = 2;
	LinearLayout noViewLayout;
	View headerView;
	String articleId;
	/**
	 * Kept after the edit box is cleared so that DetailHandler can show the confirmed reply; a
	 * second submit before the first confirmation overwrites it.
	 */
	String replyText;
	EditText replyEdit;

	public void loadNextPage() {
		String url = getResources().getString(R.string.http_ip)
				+ "TwServlet.hlxy?method=HlxyTwxq" + "&hlxytj="
				+ AppSession.getInstance().getRosterId() + "&hlxylx="
				+ AppSession.getInstance().getUserType() + "&cpage=" + pageIndex
				+ "&id=" + articleId + "&yhbh="
				+ AppSession.getInstance().getUserNumber();
		// Every request here carries articleId as id together with the user number as yhbh.
		new JsonResponseParser(LoginActivity.getConnectivityManager(), this,
				url, "tiwenxiangqingjiazai", handler).start();
		pageIndex++;
	}

	public void loadFirstPage() {
		LoadingDialogHelper.showDialog(this);
		String url = getResources().getString(R.string.http_ip)
				+ "TwServlet.hlxy?method=HlxyTwxq" + "&hlxytj="
				+ AppSession.getInstance().getRosterId() + "&hlxylx="
				+ AppSession.getInstance().getUserType() + "&cpage=" + 1 + "&id="
				+ articleId + "&yhbh=" + AppSession.getInstance().getUserNumber();
		new JsonResponseParser(LoginActivity.getConnectivityManager(), this,
				url, "tiwenxiangqing", handler).start();
		System.out.println("========================" + url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.tijiao:
			// Trimmed before the empty check, so input made only of spaces counts as empty and
			// gets the toast instead of a request.
			replyText = replyEdit.getText().toString().trim();
			if (!(replyText.equals(""))) {
				try {
					// the reply text is URL-encoded twice before sending
					String text = URLEncoder.encode(URLEncoder
							.encode(replyText), "UTF-8");
					// Example: with the single-argument call using the platform charset, 你 becomes
					// %E4%BD%A0 after the inner encode and %25E4%25BD%25A0 after the outer one; a
					// space becomes + and then %2B.
					String url = getResources().getString(R.string.http_ip)
							+ "TwServlet.hlxy?method=HlxyaddTwhf" + "&hlxytj="
							+ AppSession.getInstance().getRosterId()
							+ "&hlxylx="
							+ AppSession.getInstance().getUserType() + "&yhlx="
							+ AppSession.getInstance().getUserType() + "&id="
							+ articleId + "&yhbh="
							+ AppSession.getInstance().getUserNumber() + "&hfnr="
							+ text;
					new JsonResponseParser(LoginActivity
							.getConnectivityManager(), this, url,
							"xinzenghuifu", handler).start();
					// The box is cleared as soon as the request starts, before any result, while
					// replyText still holds the text.
					replyEdit.setText("");
					System.out.println("++++++++++++++++++++" + url);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, "不能回复空内容", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tiwenxiangqing);
		inflater = LayoutInflater.from(this);
		// Set before loadFirstPage so the first request carries this instance's handler.
		handler = ownHandler = new DetailHandler();
		Intent intent = getIntent();
		// Read once here; every request URL on this screen uses it as the id parameter.
		articleId = intent.getStringExtra("aid");
		listView = (CustomListView) this.findViewById(R.id.shenqingjilu);
		backButton = (ImageButton) this.findViewById(R.id.back);
		replyEdit = (EditText) findViewById(R.id.tijiaoguiji);
		submitButton = (Button) this.findViewById(R.id.tijiao);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		adapter = new DetailItemAdapter();
		headerView = LayoutInflater.from(this).inflate(R.layout.no_view, null);
		noViewLayout = (LinearLayout) headerView.findViewById(R.id.noview);
		// The placeholder header is added before setAdapter; DetailHandler removes it when the
		// first page has entries or shows it when the page is empty.
		listView.addHeaderView(noViewLayout);
		listView.setAdapter(adapter);
		loadFirstPage();
		listView.setonRefreshListener(new DetailRefreshListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static handler only if a newer instance has not already replaced it.
		if (handler == ownHandler) {
			handler = null;
		}
	}

	class DetailItemAdapter extends BaseAdapter {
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
				convertView = inflater.inflate(
						R.layout.tiwenxiangqingdanxiang, null);
			}
			ImageView image = (ImageView) convertView
					.findViewById(R.id.tiwentouxiang);
			TextView name = (TextView) convertView.findViewById(R.id.xinming);
			TextView content = (TextView) convertView.findViewById(R.id.neirong);
			TextView time = (TextView) convertView.findViewById(R.id.riqi);
			TextView huifu = (TextView) convertView.findViewById(R.id.huifu);
			// For an empty avatar, cancels any pending load and clears the image, so a recycled
			// row cannot keep or later receive the previous row's picture.
			if (!(items.get(position).getAvatar().equals(""))) {
				ImageLoader.getInstance().displayImage(items.get(position).getAvatar(), image);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(image);
				image.setImageDrawable(null);
			}
			name.setText(items.get(position).getReplyUserName());
			content.setText(items.get(position).getReplyContent());
			time.setText(items.get(position).getDate());
			// An empty read count hides the line completely rather than showing the label with no
			// number.
			if (items.get(position).getReadCount().equals("")) {
				huifu.setVisibility(View.GONE);
			} else {
				huifu.setVisibility(View.VISIBLE);
				huifu.setText("阅读量：" + items.get(position).getReadCount()
						+ "人次");
			}
			return convertView;
		}
	}

	class DetailHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs for every message, so any result, including an error, stops the loading dialog
			// and both list indicators.
			LoadingDialogHelper.dismissDialog();
			listView.finishLoadMore();
			listView.onRefreshComplete();

			switch (msg.what) {
			case 100: // first page loaded
				// Replaces the list object with the parsed first page; an empty page shows the
				// placeholder.
				items = (ArrayList<NoticeItem>) msg.obj;
				if (items.size() > 0) {
					listView.removeHeaderView(headerView);
					listView.onRefreshComplete();
				} else {
					noViewLayout.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				break;
			case 200: // next page loaded
				ArrayList<NoticeItem> nextPage = new ArrayList<NoticeItem>();
				nextPage = (ArrayList<NoticeItem>) msg.obj;
				for (int i = 0; i < nextPage.size(); i++) {
					items.add(nextPage.get(i));
				}
				adapter.notifyDataSetChanged();
				break;
			case 1000: // no more pages
				hasMore = false;
				break;
			case 500: // reply added
				NoticeItem newReply = new NoticeItem();

				// Uses the device clock rather than a server value; HH is the 24-hour clock, so 2
				// p.m. formats as 14:00:00.
				Date day = new Date();
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String date = df.format(day);

				newReply.setReadCount("0");
				newReply.setReplyUserName(AppSession.getInstance().getUserName());
				newReply.setDate(date);
				newReply.setAvatar("");
				newReply.setReplyContent(replyText);
				// This second call sets the final read count to empty, so the adapter hides the
				// read-count line for the new reply's row.
				newReply.setReadCount("");
				// Inserts at index 1 and leaves entry 0 where it is (at 0 when the list is empty).
				items.add(Math.min(1, items.size()), newReply);
				adapter.notifyDataSetChanged();
				break;
			case 2000: // server not responding
				// Error cases only show a toast; items and the edit box stay as they are.
				Toast.makeText(TiWenxiangqingActivity.this,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000: // no network
				Toast.makeText(TiWenxiangqingActivity.this,
						R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
		}
	}
}
