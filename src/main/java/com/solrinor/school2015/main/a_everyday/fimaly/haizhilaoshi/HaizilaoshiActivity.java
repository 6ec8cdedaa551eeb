/*
 * Lists the entries returned for the logged-in roster id. Each entry has a name (xm), a course
 * (kc), a rating (xh) and an avatar file (tx). A JsonResponseParser request fills the list through
 * the static MessageHandler. The handler then starts a DownloadThread for each avatar missing from
 * avatarDir. Each finished FtpClient download posts message 200 back to the same handler, which
 * records the local path and redraws the list. Pull-to-refresh repeats the request through
 * RefreshListener.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.haizhilaoshi;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class HaizilaoshiActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	
	CustomListView listView;
	ArrayList<Bundle> students = new ArrayList<Bundle>();
	LinearLayout emptyLayout;
	View emptyView;
	/**
	 * Static so that FtpClient can reach it through getHandler. It is replaced in each onCreate,
	 * so downloads report to the newest instance.
	 */
	static MessageHandler handler;
	ItemAdapter adapter;
	ArrayList<String> avatarFiles = new ArrayList<String>();
	
	String classCode = null; //班级号
	String avatarBaseUrl;
	/**
	 * Ends with a separator because FtpClient appends the file name directly.
	 */
	String avatarDir = "/sdcard/hlxy/tx/"; //本地头像存储路径
	/**
	 * Maps an avatar file name to its local path; getView shows an avatar only once its name is in
	 * this map.
	 */
	HashMap<String,String> localAvatars = new HashMap<String,String>(); //存储本地头像
	
	/**
	 * 提供给下载线程使用的handler
	 * @return 
	 */
	public static Handler getHandler() {
		return handler;
	}
	
	//初始化
	private void initViews() {
		((Button) findViewById(R.id.bt_back)).setOnClickListener(this);
		listView = (CustomListView) findViewById(R.id.lv);
		listView.setOnItemClickListener(this);
		
		emptyView = LayoutInflater.from(this).inflate(R.layout.no_view, null);
		emptyLayout = (LinearLayout)emptyView.findViewById(R.id.noview);
		listView.addHeaderView(emptyLayout);
		
		adapter = new ItemAdapter();
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new RefreshListener(this));
		
		requestStudents();
	}
	
	/**
	 * 重新刷新获取学生信息
	 */
	final void requestStudents() {
		LoadingDialogHelper.showDialog(this);
		String uri = getResources().getString(R.string.http_ip)
				+ "WodehzServlet.hlxy?method=HlxygetBzrAndDkjs"
				+ "&hlxytj=" + AppSession.getInstance().getRosterId()
				+ "&hlxylx=" + AppSession.getInstance().getUserType()
				+ "&jzbh=" + AppSession.getInstance().getRosterId();
		// The reply goes to handler, so onCreate assigns it before initViews makes the first call.
		// The dialog shown here closes on any handler message.
		new JsonResponseParser(null, this, uri, "HlxygetBzrAndDkjs1", handler).start();	
	}
	
	
	/**
	 * 下载缺失的头像
	 */
	private void downloadMissingAvatars() {
		// The set gives each distinct missing file name one thread and one FTP connection per
		// call; for example, three entries that share "a.jpg" start a single download. Files
		// already on disk are recorded in localAvatars at once.
		HashSet<String> startedAvatars = new HashSet<String>();
		for(int i = 0; i < students.size(); i++) {
			String avatarName = students.get(i).getString("tx");
			File avatar = new File(avatarDir + avatarName);
			if(!avatar.exists()) {
				if(startedAvatars.add(avatarName)) {
					// The remote path is avatarBaseUrl plus the name, for example "/tx/c1/a.jpg"
					// when the class code is "c1".
					new DownloadThread(avatarBaseUrl + avatarName, avatarDir,
							avatarName).start();
				}
			}else {
				System.out.println("============本地存在" + i);
				localAvatars.put(avatarName, avatarDir + avatarName);
			}
		}
	}
	
	
	@Override
	public void onClick(View v) {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mystudent_activity_main);
		handler = new MessageHandler();

		initViews();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	Intent intent=new Intent(HaizilaoshiActivity.this,haizilaoshi_itemactivity.class);
	// Positions count the header row added in initViews, so the entry index is position minus one.
	intent.putExtra("jzxm", students.get(position-1).getString("xm"));
	intent.putExtra("hmcbh", students.get(position-1).getString("hmcbh"));
	startActivity(intent);
	}
	

	class ItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return students != null ? students.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return students != null ? students.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		
			ViewHolder holder = null;
			
			if(convertView == null) { //第一次创建
				holder = new ViewHolder();
				
				convertView = getLayoutInflater().inflate(R.layout.haizijs_activity_item, null);
				holder.avatar = (ImageView)convertView.findViewById(R.id.iv_head);
				holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
				holder.courseView = (TextView)convertView.findViewById(R.id.tv_type);
				holder.ratingBar=(RatingBar)convertView.findViewById(R.id.ratingBar);//xing 
				convertView.setTag(holder);
			}else { //重用
				holder = (ViewHolder)convertView.getTag();
			} 
			
			holder.nameView.setText("姓名：" + students.get(position).getString("xm"));
			holder.courseView.setText("代课：" + students.get(position).getString("kc"));
			// xh must parse as a float; otherwise Float.parseFloat throws NumberFormatException.
			float f=Float.parseFloat(students.get(position).getString("xh"));//xing
			holder.ratingBar.setRating(f);//xing

			String avatarName = students.get(position).getString("tx");
			String avatarPath = localAvatars.get(avatarName);
			// The default image is set first so that a reused row does not keep the previous
			// entry's avatar when this entry has no local file yet.
			holder.avatar.setImageResource(R.drawable.nohead); //暂时用默认头像替代。
			
			if(avatarPath != null) {
				Uri uri = Uri.parse(avatarPath);
				holder.avatar.setImageURI(uri);
			}
			
			return convertView;
		}
		
	}
	
	final class ViewHolder {
		ImageView avatar;
		TextView nameView;
		TextView courseView;
		RatingBar ratingBar; //xing
	}
	
	@SuppressLint("HandlerLeak")
	class MessageHandler extends Handler {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			//关闭等待对话框
			LoadingDialogHelper.dismissDialog();
			// Every message closes the dialog and ends the pull-to-refresh, including avatar
			// arrivals (200) and failures.
			listView.onRefreshComplete();
			
			switch(msg.what) { 
			 case 100: //获取了正确的数据
				// 取出数据源
				students = (ArrayList<Bundle>)msg.obj;
				
				if(students.size() > 0) {// 填充视图
					listView.removeHeaderView(emptyView);					
				} else {
					emptyLayout.setVisibility(View.VISIBLE);
				}

				// The class code comes from the first entry only. With an empty list it keeps its
				// previous value, but no downloads start because there are no entries.
				if(students != null && students.size() > 0){
					// 从item中获取班级号
					classCode = students.get(0).getString("xx");
				}
				
				//设置头像下载地址
				avatarBaseUrl = "/tx/" + classCode +"/";
				System.out.println("===========================================================================================" + avatarBaseUrl);
				adapter.notifyDataSetChanged(); //刷新界面
				//开始下载本地已经不存在的头像
				downloadMissingAvatars();
			 break;
			 case 200: //下载好的头像
				// Code 200 comes from FtpClient on a download thread and carries the requested
				// name and the saved path.
				Bundle b = msg.getData();
				//添加到头像列表中
				localAvatars.put(b.getString("name"), b.getString("path"));
				adapter.notifyDataSetChanged(); //刷新界面 
			 break;
			 case 2000:
				 Toast.makeText(HaizilaoshiActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				 System.out.println("=====服务器无响应=====");
				 break;
			 case 3000:
				 Toast.makeText(HaizilaoshiActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				 System.out.println("=====无网络=====");
				 break;
			} 		
		}
	}
}
