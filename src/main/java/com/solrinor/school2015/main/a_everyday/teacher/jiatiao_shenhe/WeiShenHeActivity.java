/*
 * Shows a teacher the leave requests and business-trip requests that still await approval, in two
 * collapsible sections that each have a month/type filter and a result list. Every network request
 * runs on a JsonResponseParser thread that reports back through the shared ResultHandler, and the
 * handler's message codes decide which list, badge or toast is updated. On creation the pending
 * counts are requested, and each section's default list is fetched the first time its header is
 * tapped. Filter pickers share one dialog field and one options array, so only one picker is
 * meaningful at a time.
 */
package com.solrinor.school2015.main.a_everyday.teacher.jiatiao_shenhe;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class WeiShenHeActivity extends Activity implements View.OnClickListener {
	TextView qingjiaCountView;// 请假条数
	ImageButton backButton;
	TextView qingjiaHintView;
	LinearLayout qingjiaLayout;
	LinearLayout qingjiaHeader;
	/**
	 * Replaced wholesale by each leave result or search; a null list means no rows, because
	 * QingjiaAdapter counts it as zero items.
	 */
	ArrayList<NoticeItem> qingjiaList;
	ListView qingjiaListView;
	Dialog dialog;
	TextView yueView;
	/**
	 * Shared by both pickers and both option adapters; each show*Picker call overwrites it with
	 * its own array, so a picker's adapter shows whatever array was loaded last.
	 */
	String options[];
	TextView leixingView;
	/**
	 * Zero-based index into the month options, -1 while nothing is chosen; searchQingjia sends
	 * index + 1 as the month.
	 */
	int selectedMonth = -1;// 选择的月份
	int selectedType = -1;// 选择的类型
	
	TextView chuchaiMonthView;//出差月份
	TextView chuchaiTypeView;//出差类型
	ArrayList<NoticeItem> chuchaiList;
	LinearLayout chuchaiHeader;
	TextView chuchaiHintView;
	LinearLayout chuchaiLayout;
	TextView chuchaiCountView;// 出差单条数
	Button chuchaiSearchButton;
	ListView chuchaiListView;
	int chuchaiSelectedMonth=-1;// 出差选择的月份
	int chuchaiSelectedType =-1;// 出差选择的类型
	ChuchaiAdapter chuchaiAdapter;

	/**
	 * Static so other classes can reach the current instance through getHandler; onDestroy clears
	 * it only if it still belongs to the instance being destroyed.
	 */
	static ResultHandler messageHandler;
	/**
	 * Keeps this instance's own handler, so onDestroy can drop its pending messages even after a
	 * newer instance has replaced the static reference.
	 */
	ResultHandler ownHandler;
	ConnectivityManager connectivityManager;
	FrameLayout qingjiaBadge;
	FrameLayout chuchaiBadge;
	/**
	 * Last pending-count result; both badges are derived from its two count strings.
	 */
	NoticeItem badgeCounts;

	/**
	 * 处理消息
	 */
	class ResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			// 请假信息
			if (msg.what == 100) {
				// Assigned even when null; the refresh is skipped then, but getCount still treats
				// null as empty on the next layout.
				qingjiaList = (ArrayList<NoticeItem>) msg.obj;
				if(qingjiaList!=null){
					qingjiaAdapter.notifyDataSetChanged();
				}
				isqingjia = false;
				// 角标信息
			} else if (msg.what == 19) {
				// Both counts are used as strings, and their lengths decide the badge text, so a
				// null count would fail on length().
				badgeCounts = (NoticeItem) msg.obj;
				System.out.println(badgeCounts.getQingjiaCount());//=========请假条数
				System.out.println(badgeCounts.getChuchaiCount());//=========出差条数
				int qingjialen = badgeCounts.getQingjiaCount().length();
				int songhuolen = badgeCounts.getChuchaiCount().length();
				
                if("0".equals(badgeCounts.getQingjiaCount())){
                	qingjiaCountView.setText("");
                	qingjiaBadge.setVisibility(View.GONE);
				}else if(qingjialen>2){
					qingjiaCountView.setText("99+");
					qingjiaBadge.setVisibility(View.VISIBLE);
				}else{
					qingjiaCountView.setText(badgeCounts.getQingjiaCount());
				    qingjiaBadge.setVisibility(View.VISIBLE);
				}
				if("0".equals(badgeCounts.getChuchaiCount())){
					chuchaiCountView.setText("");
					chuchaiBadge.setVisibility(View.GONE);
				}else if(songhuolen>2){
					chuchaiCountView.setText("99+");
					chuchaiBadge.setVisibility(View.VISIBLE);
				}else{
					chuchaiCountView.setText(badgeCounts.getChuchaiCount());//出差
					chuchaiBadge.setVisibility(View.VISIBLE);
				}
			} else if (msg.what == 200) {
				loadQingjiaList();
			} else if (msg.what == 300) {
				System.out.println("=========="+"msg.arg1"+"========"+msg.arg1);
				chuchaiList = (ArrayList<NoticeItem>) msg.obj;
				if(chuchaiList!=null){
					chuchaiAdapter.notifyDataSetChanged();
				}
				ischuchai = false;
			} else if (msg.what == 400) {
				loadChuchaiList();
			} else if (msg.what == 500) {
				qingjiaList.remove(deletepos);
				qingjiaAdapter.notifyDataSetChanged();
			} else if (msg.what == 600) {
				chuchaiList.remove(chuchaiDeletePosition);
				chuchaiAdapter.notifyDataSetChanged();
			} else if (msg.what == 1000) {
				System.out.println("============1000==============");
				if(isqingjia){
					System.out.println("============isqingjia==============");
					qingjiaList = new ArrayList<NoticeItem>();
					qingjiaAdapter.notifyDataSetChanged();
					isqingjia = false;
				}else if(ischuchai){
					System.out.println("============ischuchai==============");
					chuchaiList = new ArrayList<NoticeItem>();
					chuchaiAdapter.notifyDataSetChanged();
					ischuchai = false;
				}
			} else if (msg.what == 2000) {
				Toast.makeText(WeiShenHeActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
			} else if (msg.what == 3000) {
				Toast.makeText(WeiShenHeActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}
		}
	}

	/**
	 * Other classes post results here through this static reference. It points to the handler of
	 * the most recently created instance, and is cleared when that instance is destroyed.
	 */
	public static Handler getHandler() {
		return messageHandler;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces any handler of an earlier instance, so results from requests started by that
		// instance now arrive at this one.
		messageHandler = new ResultHandler();
		ownHandler = messageHandler;
		setContentView(R.layout.activity_wei_shen_he);
		// Started before the views are bound; this works because the handler's messages are
		// handled on the main thread only after onCreate returns, by which time both badge views
		// exist.
		loadPendingCounts();
		initQingjiaViews();
		initChuchaiViews();
	}

	QingjiaAdapter qingjiaAdapter;
	Button qingjiaSearchButton;
	// 初始化请假的相关控件
	public void initQingjiaViews() {
        qingjiaBadge = (FrameLayout)findViewById(R.id.hongdian);
		chuchaiBadge = (FrameLayout)findViewById(R.id.hongdian1);
		qingjiaHeader = (LinearLayout) findViewById(R.id.jiatiao);
		chuchaiHeader = (LinearLayout) findViewById(R.id.chuchai);
		qingjiaCountView = (TextView) findViewById(R.id.jiatiao_num);
		chuchaiCountView = (TextView) findViewById(R.id.chuchai_num);
		qingjiaHintView = (TextView) findViewById(R.id.tv_qj_hint);
		chuchaiHintView = (TextView) findViewById(R.id.tv_cc_hint);
		qingjiaLayout = (LinearLayout) findViewById(R.id.qingjialin);
		chuchaiLayout = (LinearLayout) findViewById(R.id.chuchailin);
		qingjiaHeader.setOnClickListener(this);
		chuchaiHeader.setOnClickListener(this);
		backButton = (ImageButton) findViewById(R.id.back);
		qingjiaSearchButton = (Button) findViewById(R.id.ib_chaxun);
		qingjiaListView = (ListView) findViewById(R.id.listview_qingjia);

		yueView = (TextView) findViewById(R.id.tv_yue);
		leixingView = (TextView) findViewById(R.id.tv_leixing);

		leixingView.setOnClickListener(this);
		yueView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		qingjiaSearchButton.setOnClickListener(this);
		qingjiaAdapter = new QingjiaAdapter();
		qingjiaListView.setAdapter(qingjiaAdapter);
		// The listener gets this activity, so it can reach the lists and adapters from outside.
		qingjiaListView.setOnItemClickListener(new WeiShenHeItemClickListener(this));
	}
	
	/**
	 * 获取待审核条数
	 */
	public void loadPendingCounts() {
		// The roster id is sent twice, as both hmcbh and hlxytj.
		String url = getResources().getString(R.string.http_ip) 
				+ "DakaServlet.hlxy?method=getWshQjtandCcList&hmcbh="
				+ AppSession.getInstance().getRosterId() + "&hlxytj="
				+ AppSession.getInstance().getRosterId() + "&hlxylx="
				+ AppSession.getInstance().getUserType();
		// Strips every space from the finished URL, including any inside the session values.
		url = url.toString().replace(" ", "");
		JsonResponseParser jsonThread = new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url,
				"getWshQjtandCcList", messageHandler);
		jsonThread.start();
	}

	class QingjiaAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Returning 0 for a null list keeps getView from ever reading a null qingjiaList.
			return qingjiaList != null ? qingjiaList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return qingjiaList != null ? qingjiaList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			TextView qjlx_textview;
			TextView sqQingjiaShij_textview;
			TextView shenpi_textview;
			TextView sqren_textview;
			if (view == null) {
				// Rows are inflated only when no recycled view is supplied; every row then has its
				// four text fields rewritten.
				view = getLayoutInflater().inflate(R.layout.shenhe_item, null);
			}
			qjlx_textview = (TextView) view.findViewById(R.id.tv_qjlx);
			sqQingjiaShij_textview = (TextView) view.findViewById(R.id.tv_sqrq);
			shenpi_textview = (TextView) view.findViewById(R.id.tv_qjzt);
			sqren_textview = (TextView) view.findViewById(R.id.tv_sqr);
			qjlx_textview.setText("请假类型:" + qingjiaList.get(position).getLeaveType());
			shenpi_textview.setText(qingjiaList.get(position).getQjtzt());
			sqren_textview.setText("申请人:" + qingjiaList.get(position).getApplicant());
			sqQingjiaShij_textview.setText("申请时间:" + qingjiaList.get(position).getApplyTime());
			return view;
		}
	}


	class QingjiaOptionAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return options != null ? options.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return options != null ? options[position] : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			TextView textView;
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.text1, null);
			}
			textView = (TextView) view.findViewById(R.id.tv);
			textView.setText(options[position]);
			// Greys the row whose index matches the current selection for the open picker kind, so
			// the month picker marks selectedMonth and the type picker marks selectedType.
			if (dialogType == 1 && selectedMonth != -1) {
				if (selectedMonth == position) {
					textView.setBackgroundResource(R.color.huise);
				}
			}
			if (dialogType == 2 && selectedType != -1) {
				if (selectedType == position) {
					textView.setBackgroundResource(R.color.huise);
				}
			}
			// Type options are shown in one column, so they get left padding instead of centred
			// month cells.
			if (dialogType == 2) {
				textView.setGravity(Gravity.LEFT);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setPadding(40, 0, 0, 0);
			}
			return view;
		}
	}

	/**
	 * Tells QingjiaOptionAdapter which selection to highlight; it must be set before the adapter
	 * draws, which is why showQingjiaPicker assigns it first.
	 */
	int dialogType;// 1=月份，2=类型
	int deletepos;

	// 请假选择月份，选择类型
	private void showQingjiaPicker(int type) {
		dialogType = type;
		View view = getLayoutInflater().inflate(R.layout.gridview_dialog, null);
		GridView gv = (GridView) view.findViewById(R.id.gv);
		ImageView cancel = (ImageView) view.findViewById(R.id.back);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog = new Dialog(this, R.style.MyDialogStyle);
		dialog.setCanceledOnTouchOutside(true); // 外面是否可以取消
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		if (dialogType == 1) {
			// Width is the screen width minus 100 pixels for months and minus 200 for types; on a
			// 1080-pixel-wide screen that gives 980 or 880.
			width = width - 100; // 宽度
			dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
			TextView tv_nian = (TextView) view.findViewById(R.id.tv_nian);
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			// The year label always shows the current year, and the search URL sends only the
			// month.
			tv_nian.setText(year + "年");
			options = getResources().getStringArray(R.array.qj_yue);
		} else if (dialogType == 2) {// 类型
			width = width - 200; // 宽度
			dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
			gv.setNumColumns(1);
			options = getResources().getStringArray(R.array.jtlx);
		}
		gv.setAdapter(new QingjiaOptionAdapter());
		dialog.show();
		// The item listener gets this activity, so a tap can reach the selection fields and the
		// dialog.
		gv.setOnItemClickListener(new FilterPickerItemListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.jiatiao:
			// qingjiaExpanded flips between 0 and 1; the hint text shows the action the next tap
			// will take.
			if (qingjiaExpanded == 0) {
				qingjiaLayout.setVisibility(View.VISIBLE);
				qingjiaExpanded = 1;
				qingjiaHintView.setText("收起");
			} else if (qingjiaExpanded == 1) {
				qingjiaLayout.setVisibility(View.GONE);
				qingjiaExpanded = 0;
				qingjiaHintView.setText("展开");
			}
			// isQingjiaLoaded starts true, so the default list is fetched on the first tap only,
			// whether that tap expands or collapses the section.
			if (isQingjiaLoaded == true) {
				isQingjiaLoaded = false;
				loadQingjiaList();
			}
			break;
		case R.id.tv_yue:
			showQingjiaPicker(1);
			break;
		case R.id.tv_leixing:
			showQingjiaPicker(2);
			break;
		case R.id.ib_chaxun:
			// Marks the leave search as in flight so that a code 1000 reply clears the leave list
			// and not the trip list.
			isqingjia =true;
			searchQingjia();
			break;
		case R.id.chuchai:// 出差
			if (chuchaiExpanded == 0) {
				chuchaiLayout.setVisibility(View.VISIBLE);
				chuchaiExpanded = 1;
				chuchaiHintView.setText("收起");
			} else if (chuchaiExpanded == 1) {
				chuchaiLayout.setVisibility(View.GONE);
				chuchaiExpanded = 0;
				chuchaiHintView.setText("展开");
			}
			if (isChuchaiLoaded == true) {
				isChuchaiLoaded = false;
				loadChuchaiList();
			}
			break;
			case R.id.chuchai_yue:
				showChuchaiPicker(1);
				break;
				case R.id.chuchai_leixing:
					showChuchaiPicker(2);
					break;
				case R.id.chuchai_chaxun:
					ischuchai = true;
					searchChuchai();
					break;
		default:
			break;
		}
	}

	private void searchChuchai() {
		// The month must be chosen before the type is checked; a request is built only when both
		// indexes are set.
		if (chuchaiSelectedMonth == -1) {
			Toast.makeText(WeiShenHeActivity.this, "请选择查询月份", 1500).show();
		} else if (chuchaiSelectedType == -1) {
			Toast.makeText(WeiShenHeActivity.this, "请选择查询类型", 1500).show();
		}else {
			// Empties the list before the request so old rows do not stay visible while the
			// loading dialog is shown.
			chuchaiList = new ArrayList<NoticeItem>();
			chuchaiAdapter.notifyDataSetChanged();
			LoadingDialogHelper.showDialog(this);

			connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
			StringBuffer sb = new StringBuffer();
			sb.append(getResources().getString(R.string.http_ip));
			// Same parameters as the default trip fetch, except that zt and month come from the
			// picker indexes.
			sb.append("QjtServlet.hlxy?method=Hlxyglygetchuchaidan&hlxytj=" + AppSession.getInstance().getRosterId() + "&hlxylx=" + AppSession.getInstance().getUserType());
			sb.append("&hmcbh=");
			sb.append(AppSession.getInstance().getRosterId());
			sb.append("&zt=");
			sb.append(chuchaiSelectedType);
			sb.append("&month=");
			// Turns the zero-based index into a two-digit month: index 2 gives "03" and index 10
			// gives "11".
			if(chuchaiSelectedMonth+1<10){
				sb.append("0"+(chuchaiSelectedMonth+1));
			}else{
				sb.append(""+(chuchaiSelectedMonth+1));
			}
			String url = sb.toString();
			url = url.toString().replace(" ", "");
			JsonResponseParser jsonThread = new JsonResponseParser(connectivityManager, this, url, "getGuanLiChuChaiList",
					messageHandler);
			jsonThread.start();
		}
	}
	private void searchQingjia() {
		if (selectedMonth == -1) {
			Toast.makeText(WeiShenHeActivity.this, "请选择查询月份", 1500).show();
		} else if (selectedType == -1) {
			Toast.makeText(WeiShenHeActivity.this, "请选择查询类型", 1500).show();
		} else {
			// Same clear-then-show order as the trip search; the handler's first step dismisses
			// the dialog shown here.
			qingjiaList = new ArrayList<NoticeItem>();
			qingjiaAdapter.notifyDataSetChanged();
			LoadingDialogHelper.showDialog(this);

			connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
			StringBuffer sb = new StringBuffer();
			sb.append(getResources().getString(R.string.http_ip));
			sb.append("QjtServlet.hlxy?method=HlxygetQjtByTime&hlxytj=" + AppSession.getInstance().getRosterId() + "&hlxylx=" + AppSession.getInstance().getUserType());
			sb.append("&hmcbh=");
			sb.append(AppSession.getInstance().getRosterId());
			sb.append("&zt=");
			// The type index is sent as zt unchanged, so the order of the type array sets the
			// status codes the server receives.
			sb.append(selectedType);
			sb.append("&month=");
			// Index 0 gives "01" and index 11 gives "12"; larger indexes would only come from a
			// longer month array.
			if(selectedMonth+1<10){
				sb.append("0"+(selectedMonth+1));
			}else{
				sb.append(selectedMonth+1);
			}
			String url = sb.toString();
			url = url.toString().replace(" ", "");
			JsonResponseParser jsonThread = new JsonResponseParser(connectivityManager, this, url, "getGuanLiQingJiaList",
					messageHandler);
			jsonThread.start();
		}
	}
	/**
	 * Inverted meaning: true means the default list has not yet been fetched.
	 */
	boolean isQingjiaLoaded = true;// true表示未加载,false表示已经加载
	/**
	 * Set only by the search buttons and cleared by the list results (codes 100 and 300) or by
	 * code 1000.
	 */
	boolean ischuchai, isqingjia;
	int qingjiaExpanded = 0;// 请假布局是否展开
	/**
	 * Default leave query, sent when the section is first opened or on code 200; it does not touch
	 * isqingjia, so code 1000 clears the leave list only if a search flag is still set.
	 */
	private void loadQingjiaList() {
		LoadingDialogHelper.showDialog(this);
		connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
		StringBuffer sb = new StringBuffer();
		sb.append(getResources().getString(R.string.http_ip));
		sb.append("QjtServlet.hlxy?method=HlxygetQjtByTime&hlxytj=" + AppSession.getInstance().getRosterId() + "&hlxylx=" + AppSession.getInstance().getUserType());
		sb.append("&hmcbh=");
		sb.append(AppSession.getInstance().getRosterId());
		sb.append("&zt=");
		// Fixed status 2 and an empty month value, whereas the filtered search sends the picked
		// type and a two-digit month.
		sb.append(2);
		sb.append("&month=");
		String url = sb.toString();
		url = url.toString().replace(" ", "");
		JsonResponseParser jsonThread = new JsonResponseParser(connectivityManager, this, url, "getGuanLiQingJiaList",
				messageHandler);
		jsonThread.start();
	}
	
	int chuchaiExpanded =0;// 出差布局是否展开

	
	/**
	 * Binds only the trip filter and list views; the trip header, hint, layout and badge views
	 * were already bound by initQingjiaViews.
	 */
	private void initChuchaiViews() {
		chuchaiMonthView = (TextView)findViewById(R.id.chuchai_yue);
		chuchaiTypeView = (TextView)findViewById(R.id.chuchai_leixing);
		chuchaiSearchButton = (Button)findViewById(R.id.chuchai_chaxun);
		chuchaiListView = (ListView)findViewById(R.id.listview_chuchai);
		// A transparent cache colour hint keeps the list from drawing a solid background while it
		// scrolls.
		chuchaiListView.setCacheColorHint(Color.TRANSPARENT);
		chuchaiAdapter = new ChuchaiAdapter();
		chuchaiListView.setAdapter(chuchaiAdapter);
		
		chuchaiMonthView.setOnClickListener(this);
		chuchaiTypeView.setOnClickListener(this);
		chuchaiSearchButton.setOnClickListener(this);
		
		chuchaiListView.setOnItemClickListener(new ChuChaiItemClickListener(this));
	}
	/**
	 * Read by code 600 as the index to remove from chuchaiList.
	 */
	int chuchaiDeletePosition;
	int chuchaiDialogType;// 1=月份，2=类型
	/**
	 * Works like showQingjiaPicker but records its kind in chuchaiDialogType and loads the trip
	 * type array for option 2.
	 */
	private void showChuchaiPicker(int type) {
		chuchaiDialogType = type;
		View view = getLayoutInflater().inflate(R.layout.gridview_dialog, null);
		GridView gv = (GridView) view.findViewById(R.id.gv);
		ImageView cancel = (ImageView) view.findViewById(R.id.back);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog = new Dialog(this, R.style.MyDialogStyle);
		dialog.setCanceledOnTouchOutside(true); // 外面是否可以取消
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		if (chuchaiDialogType == 1) {
			width = width - 100; // 宽度
			dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
			TextView tv_nian = (TextView) view.findViewById(R.id.tv_nian);
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			tv_nian.setText(year + "年");
			options = getResources().getStringArray(R.array.qj_yue);
		} else if (chuchaiDialogType == 2) {// 类型
			width = width - 200; // 宽度
			dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
			gv.setNumColumns(1);
			options = getResources().getStringArray(R.array.cclx);
		}
		gv.setAdapter(new ChuchaiOptionAdapter());
		dialog.show();
		// Uses a different listener class from the leave picker, so trip selections go through
		// their own path.
		gv.setOnItemClickListener(new ApprovalPickerItemListener(this));
	}

	/**
	 * Same layout as QingjiaOptionAdapter, but it highlights the trip month and type selections.
	 */
	class ChuchaiOptionAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return options != null ? options.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return options != null ? options[position] : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			TextView textView;
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.text1, null);
			}
			textView = (TextView) view.findViewById(R.id.tv);
			textView.setText(options[position]);
			if (chuchaiDialogType == 1 && chuchaiSelectedMonth != -1) {
				if (chuchaiSelectedMonth == position) {
					textView.setBackgroundResource(R.color.huise);
				}
			}
			if (chuchaiDialogType == 2 && chuchaiSelectedType != -1) {
				if (chuchaiSelectedType == position) {
					textView.setBackgroundResource(R.color.huise);
				}
			}
			if (chuchaiDialogType == 2) {
				textView.setGravity(Gravity.LEFT);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setPadding(40, 0, 0, 0);
			}
			return view;
		}
	}

	boolean isChuchaiLoaded =true;// true表示未加载,false表示已经加载
	
	/**
	 * Default trip query with fixed status 2 and an empty month, sent on first expand or on code
	 * 400.
	 */
	private void loadChuchaiList() {
		LoadingDialogHelper.showDialog(this);
		connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
		StringBuffer sb = new StringBuffer();
		sb.append(getResources().getString(R.string.http_ip));
		sb.append("QjtServlet.hlxy?method=Hlxyglygetchuchaidan&hlxytj=" + AppSession.getInstance().getRosterId() + "&hlxylx=" + AppSession.getInstance().getUserType());
		sb.append("&hmcbh=");
		sb.append(AppSession.getInstance().getRosterId());
		sb.append("&zt=");
		sb.append(2);
		sb.append("&month=");
		String url = sb.toString();
		url = url.toString().replace(" ", "");
		JsonResponseParser jsonThread = new JsonResponseParser(connectivityManager, this, url, "getGuanLiChuChaiList",
				messageHandler);
		jsonThread.start();
	}
	/**
	 * Reads chuchaiList directly; getCount returns 0 while the list is null, so getView never sees
	 * a null list.
	 */
	class ChuchaiAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return chuchaiList != null ? chuchaiList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return chuchaiList != null ? chuchaiList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			TextView shenpi_textview;
			TextView sqrq_textview;
			TextView sqr_textview;
			if (view == null) {
				// Trip rows use their own layout and show no type, only status, applicant and
				// time.
				view = getLayoutInflater().inflate(R.layout.shenhe_chuchai_item, null);
			}
			sqrq_textview = (TextView) view.findViewById(R.id.tv_sqrq);
			shenpi_textview = (TextView) view.findViewById(R.id.tv_qjzt);  
			sqr_textview = (TextView) view.findViewById(R.id.tv_sqr);

			shenpi_textview.setText(chuchaiList.get(position).getQjtzt());//================申请状态
			sqr_textview.setText("申请人:" + chuchaiList.get(position).getApplicant());//================申请人
			sqrq_textview.setText("申请时间:" + chuchaiList.get(position).getApplyTime());//================申请时间
 
			return view;
		}
	}
	@Override
	protected void onDestroy() {
		// Drops queued messages first so that no result reaches views of a destroyed activity
		// through this handler.
		ownHandler.removeCallbacksAndMessages(null);
		// A newer instance may already have installed its own handler; clearing it then would cut
		// that instance off from results.
		if (messageHandler == ownHandler) {
			messageHandler = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.wei_shen_he, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is treated as handled but triggers no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
