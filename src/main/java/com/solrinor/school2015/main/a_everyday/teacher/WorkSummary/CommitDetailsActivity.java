/*
 * Shows one submitted work summary with its replies. onCreate fills the type-label map, binds the
 * views and calls loadDetails, which shows the loading dialog and starts a JsonResponseParser
 * request keyed by the Intent's "gzzjbh" extra. The result comes back as a Message to
 * DetailsHandler, which closes the dialog, fills the text views from the returned map and inflates
 * one row per reply into commentLayout. typeNames is filled before the request starts, so the
 * handler can look the type code up in it.
 */
package com.solrinor.school2015.main.a_everyday.teacher.WorkSummary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class CommitDetailsActivity extends Activity{

	TextView titleView;
	TextView contentView;
	TextView dateView;
	TextView typeView;
	
	TextView replyView;
	TextView replyContentView;
	
	LinearLayout commentLayout;
	
	DetailsHandler detailsHandler = new DetailsHandler();
	/**
	 * Maps the server's type codes "1" to "4" to display labels; any other code finds no entry and
	 * the type view is given null.
	 */
	HashMap<String, String>typeNames = new HashMap<String, String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		typeNames.put("1", "日总结");
		typeNames.put("2", "周总结");
		typeNames.put("3", "月总结");
		typeNames.put("4", "年总结");
		setContentView(R.layout.work_summary_commit_details);
		
		titleView = (TextView)findViewById(R.id.tv_title);
		contentView = (TextView)findViewById(R.id.tv_content);
		dateView = (TextView)findViewById(R.id.tv_date);
		typeView = (TextView)findViewById(R.id.tv_type);
		commentLayout = (LinearLayout)findViewById(R.id.layout_comment);
		((Button)findViewById(R.id.bt_back)).setOnClickListener(new CommitDetailsBackListener(this));
		
		loadDetails();
	}
	
	/**
	 * 加载工作总结详细
	 */
	private void loadDetails(){
		LoadingDialogHelper.showDialog(this);
		// Query values are joined without URL encoding, so the extra and the session values go
		// into the URL as they are; a missing "gzzjbh" extra appears as the text "null".
		String url = getResources().getString(R.string.http_ip)+"GzzjServlet.hlxy?"+"method="+
				"HlxygetWoGzzjXq"+"&gzzjbh="+getIntent().getStringExtra("gzzjbh")+"&hlxytj="+
				AppSession.getInstance().getRosterId()+"&hlxylx="+AppSession.getInstance().getUserType();
		new JsonResponseParser(null, this, url, "HlxygetWoGzzjXq", detailsHandler).start();
	}
	
	@SuppressLint("HandlerLeak")
	class DetailsHandler extends Handler{
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed before the switch, so the dialog closes for every message code, including
			// codes no case handles.
			LoadingDialogHelper.dismissDialog();
			switch (msg.what) {
			// 请求数据成功
			case 300:
				
				HashMap<String, Object> map = (HashMap<String, Object>)msg.obj;
				titleView.setText((String) map.get("gzzjbt"));
				contentView.setText((String) map.get("gzzjnr"));
				dateView.setText((String) map.get("gzzjrq"));
				typeView.setText(typeNames.get((String) map.get("gzzjlx")));
				// Each reply is a Bundle read for "hfrq", "xm" and "hfnr"; when "hfdata" is absent
				// no rows are added.
				ArrayList<Bundle> ccBundles = (ArrayList<Bundle>)map.get("hfdata");
				if (ccBundles != null) {
					for (int i = 0; i < ccBundles.size(); i++) {
						View view = getLayoutInflater().inflate(R.layout.work_summary_comment_item, null);
						replyView = (TextView)view.findViewById(R.id.tv_comment);
						replyContentView = (TextView)view.findViewById(R.id.tv_comment_content);
						
						String rq = ccBundles.get(i).getString("hfrq");
						String xm = ccBundles.get(i).getString("xm");
						String nr = ccBundles.get(i).getString("hfnr");
						
						// A reply whose text is blank after trimming and removing spaces, for
						// example "  ", gets the read-marker label on its header row and leaves
						// the content view empty; otherwise the header shows name and date and the
						// content view shows the text.
						if("".equals(nr.trim().replaceAll(" ", ""))){
							replyView.setText(xm+"\t\t"+rq+"\t\t已阅读");
						}else {
							replyView.setText(xm+"\t\t"+rq);
							replyContentView.setText(nr);
						}
						// 把回复添加到布局
						commentLayout.addView(view);
					}
				}
				break;
			case 2000:
				Toast.makeText(CommitDetailsActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(CommitDetailsActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
		}
	}
}
