/*
 * Shows one application, chosen by the aid extra, with its lecturers and their scores. loadDetail
 * asks HlxyDlsSqjsXq for that id. On what 100 the handler writes the labelled fields, turns status
 * 0, 1 or 2 into status text and swaps in the mlst lecturer list. A tap on a lecturer opens the
 * track screen only when status is 1, passing dlssqjsbh from the reply plus that lecturer's picker
 * id and name; any other status gets a toast. Taps do nothing until the reply has filled items.
 */
package com.solrinor.school2015.main.a_everyday.teacher.dailishang;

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
import android.widget.ImageButton;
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

public class DailishangxiangqingActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	LayoutInflater inflater;
    DetailHandler resultHandler;
    /**
     * From the aid extra; loadDetail sends it unchanged as id.
     */
    String applicationId;
    /**
     * Both are set by the detail reply, and onItemClick needs them to choose and open the track
     * screen.
     */
    String dailishangNo;
    String status;
    TextView applyTimeView;
    TextView applicantView;
    TextView approverView;
    TextView statusView;
    TextView approveDateView;
    TextView approveOpinionView;
    ListView abilityList;
    ArrayList<NoticeItem> items = new ArrayList<NoticeItem>();
    DetailAdapter adapter;
    HashMap<String, Object> detail = new HashMap<String, Object>();
    ImageButton backButton;
    public void loadDetail() {
		// The handler dismisses this dialog on any reply.
		LoadingDialogHelper.showDialog(this);
		StringBuffer url = new StringBuffer()
    	.append(getResources().getString(R.string.http_ip))
    	.append("WpjsServlet.hlxy?method=HlxyDlsSqjsXq")//根据申请id获取详情
    	.append("&hlxytj=").append(AppSession.getInstance().getRosterId())
    	.append("&hlxylx=").append(AppSession.getInstance().getUserType())
    	.append("&hmcbh=").append(AppSession.getInstance().getRosterId())
    	.append("&yhlx=").append(AppSession.getInstance().getUserType())
    	.append("&id=").append(applicationId);
    	new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url.toString(), "dailishanglistxiangqing", resultHandler).start();
    	System.out.println("========================"+url.toString());
	}
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		}
	}
	class DetailHandler extends Handler{
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		LoadingDialogHelper.dismissDialog();
    		switch (msg.what) {
			case 100:
				// The reply is a map of string fields plus mlst, the lecturer rows.
				HashMap<String, Object> result =(HashMap<String, Object>)msg.obj;

				String rq = (String)result.get("rq");//申请时间
				String aimTime = (String)result.get("sqjs");//申请讲师
				String leader = (String)result.get("spjs");//实批讲师
				dailishangNo =  (String)result.get("dlssqjsbh");
				status = (String)result.get("zt");
				String checkTime = (String)result.get("sprq");//审批日期
				String reason = (String)result.get("sply");//审批意见
				
				// Each view gets a fixed label plus the raw value, and a missing key adds the text
				// null. Status text is written only for 0, 1 or 2; any other value leaves the
				// status view as it was.
				applyTimeView.setText("\u7533\u8bf7\u65f6\u95f4\uff1a"+rq);
				applicantView.setText("\u7533\u8bf7\u8bb2\u5e08\uff1a"+aimTime);
				approverView.setText("\u5b9e\u6279\u8bb2\u5e08\uff1a"+leader);
				approveDateView.setText("\u5ba1\u6279\u65e5\u671f\uff1a"+checkTime);
				approveOpinionView.setText("\u5ba1\u6279\u610f\u89c1\uff1a"+reason);
				//状态：0等待审批，1审批通过，2审批未通过
				if(status.equals("0")) statusView.setText("\u72b6\u6001\uff1a\u7b49\u5f85\u5ba1\u6279");
				else if(status.equals("1")) statusView.setText("\u72b6\u6001\uff1a\u5ba1\u6279\u901a\u8fc7");
				else if(status.equals("2"))statusView.setText("\u72b6\u6001\uff1a\u5ba1\u6279\u672a\u901a\u8fc7");
				
				// Swaps in the new list but refreshes only when it has rows; on first load an
				// empty reply leaves the list empty.
				items = (ArrayList<NoticeItem>)result.get("mlst");
				if(items.size() > 0){
					adapter.notifyDataSetChanged();
				}
				break;
			// What 200 needs no action on this screen.
			case 200://无需处理
				
				break;
			case 2000://无响应;
				Toast.makeText(DailishangxiangqingActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====\u670d\u52a1\u5668\u65e0\u54cd\u5e94=====");
				break;
			case 3000://无网络;
				Toast.makeText(DailishangxiangqingActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====\u65e0\u7f51\u7edc=====");
				break;
			}
    	}
    }
    class DetailAdapter extends BaseAdapter{//讲师能力列表的适配器

		@Override
		public int getCount() {
			return items!=null? items.size(): 0;
		}

		@Override
		public Object getItem(int position) {
			return items!=null ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row shows the name and five scores; each score is a label prefix, the value and
			// a unit suffix.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.jiangshinengli, null);
			}
			TextView xingming = (TextView)convertView.findViewById(R.id.xingming);
			TextView jiben = (TextView)convertView.findViewById(R.id.aaa);
			TextView shouke = (TextView)convertView.findViewById(R.id.bbb);
			TextView goutong = (TextView)convertView.findViewById(R.id.ccc);
			TextView fangfa = (TextView)convertView.findViewById(R.id.ddd);
			TextView duijie = (TextView)convertView.findViewById(R.id.fff);
			
			
			xingming.setText("\u59d3\u540d\uff1a"+items.get(position).getName());
			jiben.setText("\u57fa\u672c\u80fd\u529b\uff1a"+items.get(position).getBasicScore() + "\u5206");
			shouke.setText("\u6388\u8bfe\u80fd\u529b\uff1a"+items.get(position).getTeachingScore() + "\u5206");
			goutong.setText("\u6c9f\u901a\u80fd\u529b\uff1a"+items.get(position).getCommunicationScore() + "\u5206");
			fangfa.setText("\u65b9\u6cd5\u8bfe\uff1a"+items.get(position).getMethodScore() + "\u5206");
			duijie.setText("\u5bf9\u63a5\u8bfe\u672c\uff1a"+items.get(position).getTextbookScore() + "\u5206");
			
			return convertView;
		}
    }
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dailishangshenqingxiangqing);
        inflater = LayoutInflater.from(this);
        // Set by DailishangMainActivity.onItemClick.
        applicationId = getIntent().getStringExtra("aid");
        // Created before loadDetail, which hands it to the parser.
        resultHandler = new DetailHandler();
        applyTimeView = (TextView)findViewById(R.id.bbb);
        backButton = (ImageButton)findViewById(R.id.back);
        backButton.setOnClickListener(this);
        applicantView = (TextView)findViewById(R.id.ccc);
        approverView = (TextView)findViewById(R.id.ddd);
        statusView = (TextView)findViewById(R.id.fff);
        approveOpinionView = (TextView)findViewById(R.id.ggg);
        approveDateView = (TextView)findViewById(R.id.rrr);
        abilityList = (ListView)findViewById(R.id.dailishangshenqingjiangshi);
        // Taps are ignored until the reply fills items.
        abilityList.setOnItemClickListener(this);
        adapter = new DetailAdapter();
        abilityList.setAdapter(adapter);
        // Requested last, once every view the handler writes to has been found.
        loadDetail();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// This list has no header, so position indexes items directly, unlike the main list.
		if(items.size() > 0){
			// Only status 1 opens a track; 0, 2 or any other value shows the toast instead.
			if(status.equals("1")){
				Intent intent = new Intent(this , Dailishangguiji.class);
				intent.putExtra("dlssqjsbh", dailishangNo);//代理人编号
				// getPickerId becomes lqr and dailishangNo becomes dlssqjsbh, the two keys
				// Dailishangguiji reads in onCreate.
				intent.putExtra("lqr", items.get(position).getPickerId());//领取人的编号
				intent.putExtra("xm", items.get(position).getName());//讲师的姓名
				startActivity(intent);
			}else{
				Toast.makeText(this, "\u7533\u8bf7\u672a\u901a\u8fc7\u6216\u6b63\u5728\u5ba1\u6838\uff0c\u6ca1\u6709\u53ef\u67e5\u8f68\u8ff9", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
