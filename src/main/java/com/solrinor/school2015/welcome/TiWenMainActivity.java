/*
 * Shows a paged list of questions for the session's roster id and user type, lets the user post a
 * new question, and opens a question's detail screen on tap. loadFirstPage, loadNextPage and
 * submitQuestion each build a TwServlet URL and start a JsonResponseParser with the static
 * handler. Results come back as MainHandler messages on the main thread, where they replace,
 * extend or prepend to items and then notify MainItemAdapter. The adapter reads the items field on
 * every call, so replacing the list in the handler is enough to show new data.
 */
package com.solrinor.school2015.welcome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import java.util.HashMap;

/**
 * Lists questions for the AppSession roster id and user type. All network results come back as
 * MainHandler messages, keyed by msg.what.
 */
public class TiWenMainActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Static so that request code gets the handler of the newest instance; each onCreate
	 * overwrites it, and ownHandler records which one this instance installed.
	 */
	static MainHandler handler;
	private MainHandler ownHandler;
	LayoutInflater inflater;
	CustomListView listView;
	ImageButton backButton;
	Button tiwenButton;
	MainItemAdapter adapter;
	ArrayList<NoticeItem> items = new ArrayList<NoticeItem>();
	boolean hasMore = true;
	/**
	 * Next page to request. It starts at 2 because loadFirstPage always asks for page 1.
	 * loadNextPage raises it after each request whatever the outcome, so pages 2, 3, 4 are asked
	 * for in turn.
	 */
	int pageIndex = 2;
	LinearLayout noViewLayout;
	View headerView;

	String question;
	String userName;

	public void loadNextPage() {
		String url = getResources().getString(R.string.http_ip)
				+ "TwServlet.hlxy?method=HlxyTwList" + "&hlxytj="
				+ AppSession.getInstance().getRosterId() + "&hlxylx="
				+ AppSession.getInstance().getUserType() + "&page=" + pageIndex;
		// Passes the static handler as it stands at this moment, with a tag string that differs
		// from the one loadFirstPage uses.
		new JsonResponseParser(LoginActivity.getConnectivityManager(), this,
				url, "tiwenjiazai", handler).start();
		pageIndex++;
	}

	public void loadFirstPage() {
		// MainHandler dismisses this dialog when the first message of any kind arrives, including
		// the error codes.
		LoadingDialogHelper.showDialog(this);
		String url = getResources().getString(R.string.http_ip)
				+ "TwServlet.hlxy?method=HlxyTwList" + "&hlxytj="
				+ AppSession.getInstance().getRosterId() + "&hlxylx="
				+ AppSession.getInstance().getUserType() + "&page=" + 1;
		new JsonResponseParser(LoginActivity.getConnectivityManager(), this,
				url, "tiwen", handler).start();
		// Logs the full request URL to standard output.
		System.out.println("========================" + url);
	}

	public void submitQuestion() {
		// Sends whatever question holds at this moment, so it must be set before the call. The
		// user type is sent twice, as hlxylx and as yhlx.
		String url = getResources().getString(R.string.http_ip)
				+ "TwServlet.hlxy?method=HlxyAddtw" + "&hlxytj="
				+ AppSession.getInstance().getRosterId() + "&hlxylx="
				+ AppSession.getInstance().getUserType() + "&yhbh="
				+ AppSession.getInstance().getUserNumber() + "&yhlx="
				+ AppSession.getInstance().getUserType() + "&wt=" + Uri.encode(question);
		// The result comes back to MainHandler as what 500 carrying a map with the new entry's id
		// and rq values.
		new JsonResponseParser(LoginActivity.getConnectivityManager(), this,
				url, "xinzengtiwen", handler).start();
		System.out.println("+++++++++++++++++++++++++++++++++++++++" + url);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		// Builds a text-entry dialog on each tap; AskQuestionListener receives the EditText for
		// the confirm button, and a null cancel listener just closes the dialog.
		case R.id.tiwen:
			LayoutInflater factory = LayoutInflater.from(this);
			final View textEntryView = factory.inflate(R.layout.tiwen_shurukuang, null);
			final EditText shuru=(EditText)textEntryView.findViewById(R.id.shurukuang);
	          new AlertDialog.Builder(this).setTitle("请输入你的问题！")
	                        .setView(textEntryView).
	                        setPositiveButton("确定",  new AskQuestionListener(this,shuru)).setNegativeButton("取消", null).create().show();
			
			
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tiwen);
		inflater = LayoutInflater.from(this);
		// Installed before loadFirstPage so the first request carries this instance's handler
		// rather than one left by an earlier instance.
		handler = ownHandler = new MainHandler();
		userName = AppSession.getInstance().getUserName();
		listView = (CustomListView) this.findViewById(R.id.shenqingjilu);
		backButton = (ImageButton) this.findViewById(R.id.back);
		tiwenButton = (Button) this.findViewById(R.id.tiwen);
		backButton.setOnClickListener(this);
		tiwenButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		adapter = new MainItemAdapter();
		headerView = LayoutInflater.from(this).inflate(R.layout.no_view, null);
		noViewLayout = (LinearLayout) headerView.findViewById(R.id.noview);
		// The empty-list placeholder is added as a header before setAdapter, which ListView
		// requires on older Android versions; MainHandler removes it once data arrives, or makes
		// it visible when the first page is empty.
		listView.addHeaderView(noViewLayout);
		listView.setAdapter(adapter);
		loadFirstPage();
		listView.setonRefreshListener(new TiWenListListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static handler only if it is still this instance's, so a newer instance that
		// has already replaced it keeps its handler.
		if (handler == ownHandler) {
			handler = null;
		}
	}

	class MainItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Reports zero rows when the field is null, so an empty or null list shows no rows.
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
			// Inflates a row only when there is no recycled view; a recycled row gets all four
			// texts overwritten below.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.wentidanxiang, null);
			}
			TextView title = (TextView) convertView
					.findViewById(R.id.guijishijan);
			TextView name = (TextView) convertView.findViewById(R.id.xingming);
			TextView status = (TextView) convertView
					.findViewById(R.id.diliweizhi);
			TextView hits = (TextView) convertView.findViewById(R.id.yueduliang);
			title.setText(items.get(position).getDate());
			name.setText(items.get(position).getUserName());
			status.setText(items.get(position).getQuestion());
			hits.setText("阅读量：" + items.get(position).getReaderCount() + "次");
			return convertView;
		}
	}

	class MainHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs for every message before the switch, so any result, including an error, ends
			// the loading dialog and the load-more and refresh indicators.
			LoadingDialogHelper.dismissDialog();
			listView.finishLoadMore();
			listView.onRefreshComplete();

			switch (msg.what) {
			case 100: // first page loaded
				// Replaces the list object; later pages and new questions are then added to this
				// list from msg.obj.
				items = (ArrayList<NoticeItem>) msg.obj;
				// Example: an empty first page leaves the header in place and shows the
				// placeholder, while 3 results remove the header and show 3 rows.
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
				// Appends in server order after the rows already shown, so page 2 follows page 1.
				for (int i = 0; i < nextPage.size(); i++) {
					items.add(nextPage.get(i));
				}
				adapter.notifyDataSetChanged();
				break;
			case 1000: // no more pages
				hasMore = false;
				break;
			case 500: // question added
				HashMap<String,String> map=new HashMap<String, String>();
				map=(HashMap<String,String>) msg.obj;
				 System.out.println("======================================================================"+map.get("id"));
				 System.out.println("======================================================================"+map.get("rq"));
				 // Builds the new row locally: date and id from the map's rq and id values, the
				 // name captured in onCreate, and the text currently in question, with status and
				 // reader count both set to 0.
				 NoticeItem newQuestion=new NoticeItem();
				 newQuestion.setDate(map.get("rq"));
				 newQuestion.setId(map.get("id"));
				 newQuestion.setUserId(LoginActivity.getToken()) ;
				 newQuestion.setUserName(userName);
				 newQuestion.setStatus("0");
				 newQuestion.setQuestion(question);
				 newQuestion.setReaderCount("0");
				 // Puts the new question at the top without a reload.
				 items.add(0,newQuestion);
				 adapter.notifyDataSetChanged();
				 break;
			// The error cases only show a toast; items and the adapter are left unchanged.
			case 2000: // server not responding
				Toast.makeText(TiWenMainActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT)
						.show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000: // no network
				Toast.makeText(TiWenMainActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT)
						.show();
				System.out.println("=====无网络=====");
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (items.size() > 0) {
			// Shifts the clicked position down by one before indexing, so list position 1 opens
			// items entry 0; the chosen id is passed to the detail screen as aid.
			String id = items.get(arg2 - 1).getId();
			System.out
					.println("================================================================="
							+ id);
			Intent intent = new Intent(this, TiWenxiangqingActivity.class);
			intent.putExtra("aid", id);
			startActivity(intent);
		}

	}
}
