/*
 * Shows one lecturer's track for an application and lets the user confirm that lecturer's arrival.
 * onCreate reads lqr, dlssqjsbh and xm from the intent, then loadTrack sends the first two to
 * HlxyJsGj. On what 100 the handler fills items and the two arrival flags, and it shows the
 * confirm button only when jsifqr is 1 and dlsifqr is 0. The confirm button opens a dialog whose
 * positive button goes to DailishangConfirmListener. What 200 then hides the button and appends a
 * locally made row stamped with the current time instead of reloading the track.
 */
package com.solrinor.school2015.main.a_everyday.teacher.dailishang;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class Dailishangguiji extends Activity implements View.OnClickListener {
	ListView listView;
	LayoutInflater inflater;
	GuijiHandler resultHandler ;
	LinearLayout emptyLayout;
	ImageButton backButton;
	GuijiAdapter adapter;
	TextView titleView;
	Button confirmButton;
	ArrayList<NoticeItem> items = new ArrayList<NoticeItem>();
	String pickerId;
	String dailishangId;
	String teacherName;
	/**
	 * Set from dlssqjslqrwbh in the what 100 reply.
	 */
	String receiverNo;
	View emptyView;
	/**
	 * Both flags hold raw strings from the reply and decide whether the confirm button appears.
	 */
	String teacherArrived;
	String dailishangArrived;
	public void loadTrack() {
		// The handler dismisses this dialog on any message.
		LoadingDialogHelper.showDialog(this);
		StringBuffer url = new StringBuffer()
		.append(getResources().getString(R.string.http_ip))
		.append("WpjsServlet.hlxy?method=HlxyJsGj")
		.append("&hlxytj=").append(AppSession.getInstance().getRosterId())
		.append("&hlxylx=").append(AppSession.getInstance().getUserType())
		.append("&lqr=").append(pickerId)
		.append("&dlssqjsbh=").append(dailishangId);
    	new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url.toString(), "dailishangguiji", resultHandler).start();
    	System.out.println("========================"+url.toString());
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.querendaoda://确认到达
			// The user must confirm first; the negative button has no listener, so cancelling just
			// closes the dialog.
			new AlertDialog.Builder(this)
			.setMessage("\u786e\u5b9a\u8bb2\u5e08\u5df2\u7ecf\u5230\u8fbe\uff1f")
			.setPositiveButton(getResources().getString(R.string.queding), new DailishangConfirmListener(this))
			.setNegativeButton(getResources().getString(R.string.quxiao), null)
			.show();
			
			break;
		}
	}
	class GuijiHandler extends Handler{
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		LoadingDialogHelper.dismissDialog();
    		switch (msg.what) {
			case 100://一级信息,主要是外派讲师到达情况
				HashMap<String, Object> detail1 = new HashMap<String, Object>();
				// msg.obj is a map in which mlst holds the track rows and the other keys hold
				// single string values.
				detail1 =(HashMap<String, Object>)msg.obj;
				dailishangArrived=(String)detail1.get("dlsifqr");//代理人是否确认到达
				teacherArrived=(String)detail1.get("jsifqr");//老师是否确认到达
				receiverNo=(String)detail1.get("dlssqjslqrwbh");
				
				
				// Replaces items with the reply list; the adapter reads the field, so the
				// notifyDataSetChanged below shows it.
				items = (ArrayList<NoticeItem>)detail1.get("mlst");//过程列表
				if(items.size() > 0){
					listView.removeHeaderView(emptyView);
				}else{
					emptyLayout.setVisibility(View.VISIBLE);
				}
				// Only one flag pair shows the button: jsifqr 1 with dlsifqr 0. Pairs such as 1
				// and 1, or 0 and 0, leave it hidden.
				if(teacherArrived.equals("1") && dailishangArrived.equals("0")){
					confirmButton.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				break;
			case 200://确认讲师到达成功，在列表中追加一条记录
					// What 200 follows a successful confirm. Hiding the button keeps it from being
					// pressed again, and the track is extended locally rather than fetched again.
					confirmButton.setVisibility(View.GONE);
					Date date = new Date(); 
					// A new formatter is built on each confirm and gives the device's current time
					// in yyyy-MM-dd HH:mm:ss form in the default time zone.
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
					String nowTime = df.format(date);
					NoticeItem item = new NoticeItem();
					item.setLocation("\u6211\u5df2\u786e\u8ba4\u5916\u6d3e\u8bb2\u5e08\u5230\u8fbe");
					item.setTrackTime(nowTime);
					// The local row goes at the end, after the server rows.
					items.add(item);
					adapter.notifyDataSetChanged();
					Toast.makeText(Dailishangguiji.this, "\u786e\u8ba4\u6210\u529f", Toast.LENGTH_SHORT).show();;
					break;
			case 2000://无响应;
				Toast.makeText(Dailishangguiji.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====\u670d\u52a1\u5668\u65e0\u54cd\u5e94=====");
				break;
			case 3000://无网络;
				Toast.makeText(Dailishangguiji.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====\u65e0\u7f51\u7edc=====");
				break;
			}
    	}
    }
	class GuijiAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return items!=null? items.size(): 0;
		}
		@Override
		public Object getItem(int position) {
			return items!=null?items.get(position) : null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given; each row shows the track time, then the
			// location.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.guijidanxiang, null);
			}
			TextView aaa = (TextView)convertView.findViewById(R.id.guijishijan);
			TextView bbb = (TextView)convertView.findViewById(R.id.diliweizhi);
			aaa.setText(items.get(position).getTrackTime());
			bbb.setText(items.get(position).getLocation());
			return convertView;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shenqingjiaoshiguiji);
		inflater = LayoutInflater.from(this);
        resultHandler = new GuijiHandler();
        adapter = new GuijiAdapter();
        
        // DailishangxiangqingActivity.onItemClick puts these extras; pickerId and dailishangId go
        // out as lqr and dlssqjsbh in loadTrack.
        pickerId = getIntent().getStringExtra("lqr");//领取人编号
        dailishangId = getIntent().getStringExtra("dlssqjsbh");//代理人编号
        teacherName = getIntent().getStringExtra("xm");//获取外派老师姓名
        
        
		listView = (ListView)findViewById(R.id.guijilist);
		titleView = (TextView)findViewById(R.id.view);
		// The title is the teacher name plus a fixed suffix; string concatenation turns a missing
		// xm extra into the text null.
		titleView.setText(teacherName+"\u7684\u5916\u6d3e\u8f68\u8ff9");
		backButton = (ImageButton)findViewById(R.id.back);
		backButton.setOnClickListener(this);
		confirmButton = (Button)findViewById(R.id.querendaoda);//确认到达
		// Stays hidden until the track reply shows the lecturer arrived and this side has not yet
		// confirmed.
		confirmButton.setVisibility(View.GONE);
		confirmButton.setOnClickListener(this);
		emptyView = LayoutInflater.from(this).inflate(R.layout.no_view, null);//没有记录时提示的view
		emptyLayout = (LinearLayout)emptyView.findViewById(R.id.noview);
		// The header is added before setAdapter; the handler removes it or makes it visible
		// depending on the row count.
		listView.addHeaderView(emptyLayout);
		listView.setAdapter(adapter);
		// Runs last, because the handler writes to the views and flags set up above.
		loadTrack();
	}
}
