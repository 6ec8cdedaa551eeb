/*
 * Shows one timetable as a paged grid and sends taps on its cells to editing screens. onCreate
 * reads the aid, lx, zt and neirong extras. initViews then creates the adapter and the static
 * DetailResultHandler and requests page pageIndex. Each what 100 reply replaces arrayList and
 * refreshes the grid, where each item's zt picks one of four cell layouts. The two paging buttons
 * move pageIndex by one and request again. A what 500, which Kebiao_xiugai posts before it closes,
 * re-requests the current page.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;

/**
 * 我的课程详情页面
 */
public class MYykebiaoxiangqingActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	GridView detailGrid;
	/**
	 * Sent as the n parameter and starts at 0. The shanyiye button adds one and xiayiye subtracts
	 * one, and nothing stops it going below zero.
	 */
	int pageIndex = 0;
	/**
	 * Static so Kebiao_xiugai can post what 500 through getHandler. It points at the most recently
	 * created screen and is null until initViews runs and after that screen is destroyed.
	 */
	static DetailResultHandler handler;
	ImageButton backButton;
	TextView titleText;
	String content;
	LayoutInflater inflater;
	DetailAdapter adapter;
	Button prevButton;
	String kebiaoId;
	/**
	 * Null until the first what 100 reply. getCount reports 0 meanwhile, so the grid starts empty.
	 */
	ArrayList<NoticeItem> arrayList;
	/**
	 * The lx extra. A value of 1 hides the paging buttons and the second text line of each zt 1
	 * cell.
	 */
	String type;
	Button nextButton;
	/**
	 * The zt extra. Only 0 lets zt 3 cells open BianJikebiaoActivity, and it is passed on to
	 * Kebiao_xiugai as its own zt.
	 */
	String status;
	/**
	 * Scratch value written by getView for the position being drawn.
	 */
	private int typevalue;

	public static Handler getHandler() {
		return handler;
	}

	class ItemTextHolder {
		TextView titleView;
		TextView detailView;
	}

	class ItemTripleHolder {
		TextView primaryText;
		TextView secondaryText;
		TextView tertiaryText;
	}

	class ItemSingleHolder {
		TextView textView;
	}

	class SeparatorHolder {
		TextView textView;
	}

	class DetailResultHandler extends Handler {
		/**
		 * Compares against the enclosing screen, so the onDestroy of an older screen leaves a
		 * newer screen's handler in place.
		 */
		private boolean belongsTo(Activity activity) {
			return activity == MYykebiaoxiangqingActivity.this;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Closes the loading dialog first. For what 500 the dialog is then reopened for the
			// new request.
			LoadingDialogHelper.dismissDialog();
			switch (msg.what) {
			case 100:
				// The list is replaced rather than appended, so the grid shows only the latest
				// page's items.
				MYykebiaoxiangqingActivity.this.arrayList = (ArrayList<NoticeItem>) msg.obj;
				MYykebiaoxiangqingActivity.this.adapter.notifyDataSetChanged();
				break;
			case 500:
				LoadingDialogHelper.showDialog(MYykebiaoxiangqingActivity.this);
				// The same query as in initViews with the current pageIndex, so the grid reloads
				// the page the user is on.
				String url = getResources().getString(R.string.http_ip)
						+ "V3kbServlet.hlxy?method=HlxyKbxq&hlxytj="
						+ AppSession.getInstance().getRosterId() + "&hlxylx="
						+ AppSession.getInstance().getUserType() + "&id="
						+ kebiaoId + "&n=" + pageIndex;
				url = url.toString().replace(" ", "");
				System.out.println(url);
				System.out
						.println("===========================================================看下n"
								+ pageIndex);
				new JsonResponseParser(LoginActivity.getConnectivityManager(),
						MYykebiaoxiangqingActivity.this, url,
						"Mykebiaoxianqing", handler).start();
				break;
			case 2000:
				Toast.makeText(MYykebiaoxiangqingActivity.this,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(MYykebiaoxiangqingActivity.this,
						R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			default:
				break;
			}
		}
	}

	class DetailAdapter extends BaseAdapter {
		@Override
		public int getItemViewType(int position) {
			// Maps zt to a layout index: 1 gives 0 (getWeek and getRi), 4 gives 1 (a course cell),
			// 3 gives 2 (a slot shown as +) and 2 gives 3 (getPeriod). For example, zt 4 yields 1.
			// Any other zt yields 100, for which getView inflates nothing and returns the view it
			// was passed.
			return MYykebiaoxiangqingActivity.this.arrayList.get(position).getZt()
					.equals("1") ? 0 : MYykebiaoxiangqingActivity.this.arrayList
					.get(position).getZt().equals("4") ? 1
					: MYykebiaoxiangqingActivity.this.arrayList.get(position)
							.getZt().equals("3") ? 2
							: MYykebiaoxiangqingActivity.this.arrayList.get(
									position).getZt().equals("2") ? 3 : 100;
		}

		@Override
		public int getViewTypeCount() {
			// Four layouts, matching indexes 0 to 3 above.
			return 4;
		}

		@Override
		public int getCount() {
			// Returning 0 while arrayList is null keeps the grid from reading the list before the
			// first reply.
			return MYykebiaoxiangqingActivity.this.arrayList != null ? MYykebiaoxiangqingActivity.this.arrayList
					.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return MYykebiaoxiangqingActivity.this.arrayList != null ? MYykebiaoxiangqingActivity.this.arrayList
					.get(position) : Integer.valueOf(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View itemView, ViewGroup parent) {
			ItemTextHolder itemTextHolder = null;
			ItemSingleHolder itemSingleHolder = null;
			ItemTripleHolder itemtripHolder = null;
			SeparatorHolder itemSeparatorHolder = null;
			// The type is recomputed for each position. A recycled view of the same type reuses
			// the holder stored in its tag, so each branch inflates only when itemView is null.
			MYykebiaoxiangqingActivity.this.typevalue = getItemViewType(position);
			if (MYykebiaoxiangqingActivity.this.typevalue == 0) {
				if (itemView == null) {
					itemTextHolder = new ItemTextHolder();
					itemView = MYykebiaoxiangqingActivity.this.inflater
							.inflate(R.layout.kebiaoxianqingdanxiang1, null);
					itemTextHolder.titleView = ((TextView) itemView
							.findViewById(R.id.aaa));
					itemTextHolder.detailView = ((TextView) itemView
							.findViewById(R.id.bbb));
					itemView.setTag(itemTextHolder);
				} else {
					itemTextHolder = (ItemTextHolder) itemView.getTag();
				}
				// The hidden line is never shown again, which holds because type stays fixed for
				// the life of the screen.
				if (MYykebiaoxiangqingActivity.this.type.equals("1")) {
					itemTextHolder.detailView.setVisibility(View.GONE);
				}
				itemTextHolder.titleView
						.setText(MYykebiaoxiangqingActivity.this.arrayList
								.get(position).getWeek());
				itemTextHolder.detailView
						.setText(MYykebiaoxiangqingActivity.this.arrayList
								.get(position).getRi());
				System.out
						.println("++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++"
								+ MYykebiaoxiangqingActivity.this.arrayList
										.get(position).getId()
								+ MYykebiaoxiangqingActivity.this.arrayList
										.get(position).getCaption());
			} else if (MYykebiaoxiangqingActivity.this.typevalue == 1) {
				if (itemView == null) {
					itemtripHolder = new ItemTripleHolder();
					itemView = MYykebiaoxiangqingActivity.this.inflater
							.inflate(R.layout.kebiaoxianqingdanxiang2, null);
					// In this layout the ids differ from their order: the course goes to bbb, the
					// teacher to ccc and the caption to aaa.
					itemtripHolder.primaryText = ((TextView) itemView
							.findViewById(R.id.bbb));
					itemtripHolder.secondaryText = ((TextView) itemView
							.findViewById(R.id.ccc));
					itemtripHolder.tertiaryText = ((TextView) itemView
							.findViewById(R.id.aaa));
					itemView.setTag(itemtripHolder);
				} else {
					itemtripHolder = (ItemTripleHolder) itemView.getTag();
				}
				itemtripHolder.primaryText
						.setText(MYykebiaoxiangqingActivity.this.arrayList
								.get(position).getKc());
				itemtripHolder.secondaryText
						.setText(MYykebiaoxiangqingActivity.this.arrayList
								.get(position).getDkjs());
				itemtripHolder.tertiaryText
						.setText(MYykebiaoxiangqingActivity.this.arrayList
								.get(position).getCaption());
			} else if (MYykebiaoxiangqingActivity.this.typevalue == 2) {
				if (itemView == null) {
					itemSeparatorHolder = new SeparatorHolder();
					itemView = MYykebiaoxiangqingActivity.this.inflater
							.inflate(R.layout.kebiaoxianqingdanxiang3, null);
					itemSeparatorHolder.textView = ((TextView) itemView
							.findViewById(R.id.aaa));
					itemView.setTag(itemSeparatorHolder);
				} else {
					itemSeparatorHolder = (SeparatorHolder) itemView.getTag();
				}
				// These slot cells carry no text from the item and always show +. With status 0,
				// tapping one opens BianJikebiaoActivity.
				itemSeparatorHolder.textView.setText("+");
			} else if (MYykebiaoxiangqingActivity.this.typevalue == 3) {
				if (itemView == null) {
					itemSingleHolder = new ItemSingleHolder();
					itemView = MYykebiaoxiangqingActivity.this.inflater
							.inflate(R.layout.kebiaoxianqingdanxiang4, null);
					itemSingleHolder.textView = ((TextView) itemView
							.findViewById(R.id.aaa));
					itemView.setTag(itemSingleHolder);
				} else {
					itemSingleHolder = (ItemSingleHolder) itemView.getTag();
				}
				itemSingleHolder.textView
						.setText(MYykebiaoxiangqingActivity.this.arrayList
								.get(position).getPeriod());
			}
			return itemView;
		}
	}

	public void initViews() {
		this.inflater = LayoutInflater.from(this);
		this.backButton = ((ImageButton) findViewById(R.id.back));
		this.backButton.setOnClickListener(this);
		this.detailGrid = ((GridView) findViewById(R.id.xueshengkebiaogridview));
		this.detailGrid.setOnItemClickListener(this);
		this.adapter = new DetailAdapter();
		// Must be set before the request below, which reports its reply to this handler.
		handler = new DetailResultHandler();
		this.detailGrid.setAdapter(this.adapter);

		LoadingDialogHelper.showDialog(this);
		String url = getResources().getString(R.string.http_ip)
				+ "V3kbServlet.hlxy?method=HlxyKbxq&hlxytj="
				+ AppSession.getInstance().getRosterId() + "&hlxylx="
				+ AppSession.getInstance().getUserType() + "&id="
				+ kebiaoId + "&n=" + pageIndex;
		url = url.toString().replace(" ", "");
		System.out.println(url);
		// The first load requests n=0, because pageIndex starts at 0.
		new JsonResponseParser(LoginActivity.getConnectivityManager(), this,
				url, "Mykebiaoxianqing", handler).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mykebiaoxiangqing);
		this.kebiaoId = getIntent().getStringExtra("aid");
		this.type = getIntent().getStringExtra("lx");
		this.status = getIntent().getStringExtra("zt");
		this.content = getIntent().getStringExtra("neirong");
		this.titleText = ((TextView) findViewById(R.id.biaotou));
		this.prevButton = ((Button) findViewById(R.id.shanyiye));
		this.nextButton = ((Button) findViewById(R.id.xiayiye));
		// The lx extra must be present, since it is compared here.
		if (this.type.equals("1")) {
			this.prevButton.setVisibility(View.GONE);
			this.nextButton.setVisibility(View.GONE);
		}
		this.prevButton.setOnClickListener(this);
		this.nextButton.setOnClickListener(this);
		this.titleText.setText(this.content);
		this.initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears pending messages and the static reference only when the handler belongs to this
		// screen. This way, Kebiao_xiugai's null check finds no handler once the screen is gone.
		if (handler != null && handler.belongsTo(this)) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.shanyiye:
			// Starting from 0, one tap on this button requests n=1, and one tap on xiayiye
			// afterwards returns to n=0.
			this.pageIndex += 1;
			LoadingDialogHelper.showDialog(this);
			String url = getResources().getString(R.string.http_ip)
					+ "V3kbServlet.hlxy?method=HlxyKbxq&hlxytj="
					+ AppSession.getInstance().getRosterId() + "&hlxylx="
					+ AppSession.getInstance().getUserType() + "&id="
					+ kebiaoId + "&n=" + pageIndex;
			url = url.toString().replace(" ", "");
			System.out.println(url);

			new JsonResponseParser(LoginActivity.getConnectivityManager(),
					MYykebiaoxiangqingActivity.this, url, "Mykebiaoxianqing",
					handler).start();
			break;
		case R.id.xiayiye:
			this.pageIndex -= 1;
			LoadingDialogHelper.showDialog(this);
			String url1 = getResources().getString(R.string.http_ip)
					+ "V3kbServlet.hlxy?method=HlxyKbxq&hlxytj="
					+ AppSession.getInstance().getRosterId() + "&hlxylx="
					+ AppSession.getInstance().getUserType() + "&id="
					+ kebiaoId + "&n=" + pageIndex;
			url1 = url1.toString().replace(" ", "");
			System.out.println(url1);
			new JsonResponseParser(LoginActivity.getConnectivityManager(),
					MYykebiaoxiangqingActivity.this, url1, "Mykebiaoxianqing",
					handler).start();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// arrayList is set here, because items can only be tapped after a reply. A zt 3 cell opens
		// BianJikebiaoActivity only when status is 0. It passes week, ri and period, the timetable
		// id as tmbh, and pageIndex as the string b.
		if (this.arrayList.get(position).getZt().equals("3")
				&& this.status.equals("0")) {
			Intent intent = new Intent(this, BianJikebiaoActivity.class);
			intent.putExtra("zhou", this.arrayList.get(position).getWeek());
			intent.putExtra("ri", this.arrayList.get(position).getRi());
			intent.putExtra("jie", this.arrayList.get(position).getPeriod());
			intent.putExtra("tmbh", this.kebiaoId);
			System.out
					.println("===========================外面的========================="
							+ this.pageIndex);
			intent.putExtra("b", this.pageIndex + "");
			this.startActivity(intent);
		}

		// A zt 4 cell opens Kebiao_xiugai for that item's id whatever the status. The status
		// travels along as zt, and a value of 1 hides save and delete there.
		if ((this.arrayList.get(position).getZt().equals("4"))) {
			Intent intent = new Intent(this, Kebiao_xiugai.class);
			intent.putExtra("id", this.arrayList.get(position).getId());
			intent.putExtra("zt", this.status);
			this.startActivity(intent);
		}

	}
}
