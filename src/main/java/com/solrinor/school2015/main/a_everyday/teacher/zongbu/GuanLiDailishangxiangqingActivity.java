/*
 * Shows the details of one application record, given by the "aid" extra. onCreate binds the views,
 * puts an empty-state layout at the head of the list and attaches DetailItemAdapter, then calls
 * loadDetail. loadDetail builds the request URL from session values and the record id and starts a
 * JsonResponseParser with DetailResponseHandler. On code 100 the handler fills the summary fields
 * from a map and swaps in the row list that the adapter draws. Codes 2000 and 3000 show toasts,
 * and every message first closes the loading dialog that loadDetail opened.
 */
package com.solrinor.school2015.main.a_everyday.teacher.zongbu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;

public class GuanLiDailishangxiangqingActivity extends Activity implements View.OnClickListener ,AdapterView.OnItemClickListener{
	TextView locationView;
	TextView applyTimeView;
	TextView applyTeacherView;
	TextView approveTeacherView;
	
	TextView studentCountView;
	TextView classCountView;
	ImageButton backButton;
	
	View emptyView;
	LinearLayout emptyLayout;
	
	ListView listView;
	
	/**
	 * Read once in onCreate and added to the URL as the id parameter; string concatenation turns a
	 * missing value into the text "null".
	 */
	String recordId;
	/**
	 * The adapter reads this field directly. The handler replaces the whole list rather than
	 * adding to it, so this empty list is what the list shows until a code 100 message arrives.
	 */
	ArrayList<NoticeItem> items = new ArrayList<NoticeItem>();
	HashMap<String, Object> extraParams = new HashMap<String, Object>();
	
	DetailItemAdapter adapter;
	LayoutInflater inflater;
	DetailResponseHandler responseHandler;
	
	
	/**
	 * 加载数据
	 */
	public void loadDetail(){
		// The dialog is closed at the top of DetailResponseHandler.handleMessage, whatever result
		// code arrives.
		LoadingDialogHelper.showDialog(this);
		// Roster id and user type from the session are each sent twice, under two parameter
		// names; recordId is null if the "aid" extra was absent.
		String url = getResources().getString(R.string.http_ip) + "GldlsServlet.hlxy?method=HlxyZbgetSqxq&hlxytj="+
     AppSession.getInstance().getRosterId() + "&hlxylx="+ AppSession.getInstance().getUserType()+
     "&hmcbh="+AppSession.getInstance().getRosterId()+"&yhlx="+AppSession.getInstance().getUserType()+"&id="+recordId;
		// responseHandler must already exist here, which is why onCreate builds it before it calls
		// loadDetail.
		JsonResponseParser parser = new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url, "guanlidailishanglistxiangqing",responseHandler); 
		parser.start();
		System.out.println("========================"+url);
	}
	
	@Override
	public void onClick(View arg0) {
		
	switch (arg0.getId()) {
	case R.id.back:// 返回按钮
		finish();
		break;
	}
	}
	@Override
	protected void onCreate(Bundle savedInstanceStance) {
		super.onCreate(savedInstanceStance);
		setContentView(R.layout.guanlidailishangxiangqing);
		
		// Kept in a field so DetailItemAdapter.getView can inflate row layouts with it.
		inflater = LayoutInflater.from(this);
		
		recordId = this.getIntent().getStringExtra("aid");
		
		responseHandler = new DetailResponseHandler();
		
		backButton = (ImageButton) findViewById(R.id.back);
		locationView = (TextView) findViewById(R.id.aaa);//dizhi
		applyTeacherView = (TextView) findViewById(R.id.bbb);//shenqinglaoshi
		approveTeacherView = (TextView) findViewById(R.id.ddd);//shenpilaoshi
		applyTimeView = (TextView) findViewById(R.id.eee);//shenqingshijian
		
		classCountView = (TextView) findViewById(R.id.ccc);//shuliang
		studentCountView = (TextView) findViewById(R.id.xueyuanshuliang);
		
		backButton.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.guanlidailishanglist);
		emptyView = LayoutInflater.from(this).inflate(
				R.layout.no_view, null);
		emptyLayout = (LinearLayout) emptyView.findViewById(R.id.noview);
		// The empty-state layout is added as a header before setAdapter, an order that older
		// Android ListView versions require, and it takes list position 0 ahead of the adapter
		// rows.
		listView.addHeaderView(emptyLayout);
		listView.setOnItemClickListener(this);
	
		
		adapter = new DetailItemAdapter();
		listView.setAdapter(adapter);
		
		// Called last, so the views, the adapter and responseHandler all exist before any result
		// can arrive.
		loadDetail();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int arg2,
			long arg3) {
		
	}
	/**
	 * Keeps no list of its own and reads the activity's items field on every call, so reassigning
	 * items and then calling notifyDataSetChanged is enough to show new data.
	 */
	class DetailItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return items != null ? items.get(arg0) : null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			// Rows are recycled: a layout is inflated only when the ListView has none to reuse,
			// and every text below is set again for the new position.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.guanlidailishangshenqingjiangshidanxiang, null);
			}
			
			TextView mingcheng = (TextView) convertView.findViewById(R.id.waipaidi);
			TextView jibenaneng = (TextView) convertView
					.findViewById(R.id.aaa);
			TextView shouke = (TextView) convertView.findViewById(R.id.bbb);
			TextView goutong = (TextView) convertView.findViewById(R.id.ccc);
			TextView kebenketi = (TextView) convertView
					.findViewById(R.id.ddd);
			TextView fangfaike = (TextView) convertView.findViewById(R.id.eee);
			TextView zhuangtai = (TextView) convertView.findViewById(R.id.fff);
			
			System.out.println("======================================================"+items.get(arg0).getXm());
			mingcheng.setText(items.get(arg0).getDispatchPlace());
			jibenaneng.setText("基本能力："+items.get(arg0).getBasicAbilityScore()+"分");
			shouke.setText("授课能力："+items.get(arg0).getTeachingScore()+"分");
			goutong.setText("沟通能力："+items.get(arg0).getCommunicationScore()+"分");
			kebenketi.setText("对接课本："+items.get(arg0).getTextbookScore()+"分");
			fangfaike.setText("方法课："+items.get(arg0).getMethodScore()+"分");
			
			// Status codes map to labels: "0" not accepted, "1" accepted, "2" completed.
			if(items.get(arg0).getZt().equals("0")){
				zhuangtai.setText("状态：未接受");
			}else if(items.get(arg0).getZt().equals("1")){
				zhuangtai.setText("状态：已接受");
			}else if(items.get(arg0).getZt().equals("2")){
				zhuangtai.setText("状态：已完成");
			}

		
			return convertView;
		}
	}

	class DetailResponseHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			switch (msg.what) {
			case 100:
				HashMap<String, Object> mida = new HashMap<String, Object>();
				// msg.obj is taken as a map of summary fields plus the row list under "mList".
				mida = (HashMap<String, Object>) msg.obj;
			
					// Map values are joined to the labels as they are, so a missing key shows as
					// "null" after its label.
					locationView.setText("地点：" + mida.get("zzmc"));
					applyTeacherView.setText("申请讲师：" + mida.get("sqjss"));
					approveTeacherView.setText("实批讲师：" + mida.get("spjs"));
					applyTimeView.setText("申请时间：" + mida.get("sqrq"));
					
					studentCountView.setText("学员数量："+ mida.get("xynum")+"人");
					classCountView.setText("开班数量："+ mida.get("kbnum")+"个");
					
					// Replaces the list the adapter reads; the old list object is no longer used.
					items = (ArrayList<NoticeItem>) mida.get("mList");
				
					
					if (items.size() > 0) {
						listView.removeHeaderView(emptyView);
					} else {
						emptyLayout.setVisibility(View.VISIBLE);
					}
					// The adapter is refreshed only when rows arrived; on a first load with no
					// rows it still reports the initial count of zero.
					if (items.size() > 0) {
						adapter.notifyDataSetChanged();
					}
				break;
			case 2000:// 无响应
				Toast.makeText(GuanLiDailishangxiangqingActivity.this, R.string.login_wuxiangying,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:// 网络错误
				Toast.makeText(GuanLiDailishangxiangqingActivity.this, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			
			}
		}
	}
}
