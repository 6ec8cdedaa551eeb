/*
 * Shows a list of three roles and lets the user prove which role they hold by sending a phone or
 * ID number plus a student or staff number to the server. Tapping a row sets identityType and
 * opens a PipeiDialog, whose OK button builds the request URL for that role and passes it to
 * NetworkRequest.send together with resultHandler and a request name. ResultHandler receives each
 * reply on the main thread and branches on that name. On success it clears the session and stored
 * login data, logs out of RongIM and restarts at WelcomeActivity. Negative codes show warnings,
 * and a message with what 50 refreshes the per-role unread badges.
 */
package com.solrinor.school2015.welcome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.mainpage.MyInfoFragment;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NetworkRequest;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class ShenfenPipei_Activity extends Activity implements AdapterView.OnItemClickListener{
	CustomListView listView,refreshListView;
	ImageButton backButton;
	/**
	 * Starts as the session user type from onCreate and is then overwritten by onItemClick with 1,
	 * 2 or 3. The dialog's hints and the request method it sends both branch on this value.
	 */
	int identityType;
	String userId,studentNo,phoneOrId,sessionName,sessionCode,savedCode;
	ConnectivityManager connectivityManager;
	ResultHandler resultHandler;
	
	EditText phoneOrIdInput,studentNoInput;
	String[] roleNames;   //角色名称
	int[] roleIcons;   //角色的icon
	/**
	 * Indexed by list position, so it needs an entry for every role name. While it is null the
	 * adapter leaves the badge frame's visibility as the row layout defines it.
	 */
	ArrayList<String> unreadCounts=null;//各角色对应消息数
	LayoutInflater inflater;
	PipeiDialog pipeiDialog;
	
	/**
	 * Rereads the role names from the string-array resource, pairs them by index with the three
	 * icons below, and installs a new adapter so the whole list redraws. onCreate calls it, and so
	 * does the handler once unread counts arrive. The array resource must not hold more than three
	 * names, because getView indexes roleIcons with the same position.
	 */
	public void loadRoles() {// 设置角色列表的名称/icon/未读数
		//list_item 数据
		roleNames = getResources().getStringArray(R.array.pipei_string);
		roleIcons = new int[]{R.drawable.daikelaoshi,R.drawable.wodexuesheng,R.drawable.jiazhang};
		RoleAdapter adapter = new RoleAdapter();
		if (listView != null) {
			listView.setAdapter(adapter);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shenfen_pipei);
		
		backButton = (ImageButton)findViewById(R.id.back);
		backButton.setOnClickListener(new FinishClickListener(this));
		
		inflater = LayoutInflater.from(this);
		// The user number is what goes out as yhbh in every matching request. The session org ids
		// are kept separately in sessionName.
		this.userId = AppSession.getInstance().getUserNumber();
		connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);//NETWORK
		sessionName = AppSession.getInstance().getOrgIds();//session里的用户名
		identityType = AppSession.getInstance().getUserType();//身份类别
        sessionCode = AppSession.getInstance().getRosterId();
        savedCode=sessionCode;
		resultHandler = new ResultHandler();
		
		listView = (CustomListView)findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		listView.setonRefreshListener(new ShenfenListListener(this));
		
		loadRoles();
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.shenfen_pipei_, menu);
		return true;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("==========onDestroy==========");
	}
	/**
	 * Its count follows roleNames. Each getView inflates a new row instead of reusing convertView,
	 * so every row is rebuilt from the current unreadCounts.
	 */
	class RoleAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return roleNames==null?0:roleNames.length;
		}

		@Override
		public Object getItem(int position) {
			return roleNames==null?null:roleNames[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Covers calls made before onCreate has set inflater; the incoming view is handed back
			// unchanged.
			if (inflater == null) { 
				return convertView; 
			}
			System.out.println("-----------------adapter-------------------");
		    // Inflate the given XML resource
		    convertView = inflater.inflate(R.layout.everyday_listitem, null);
	        // Find the text field
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.gridview_item_icon);
			TextView txtView = (TextView) convertView
					.findViewById(R.id.gridview_item_title);
			TextView textView = (TextView) convertView.findViewById(R.id.tv_wdnum);
			FrameLayout frameLayout = (FrameLayout) convertView.findViewById(R.id.wd_frame);
			imageView.setImageResource(roleIcons[position]);//设置图片 --参考loadRoles的数组定义
			txtView.setText(roleNames[position]);//设置角色名称--参考loadRoles的数组定义
			if (unreadCounts != null) {
				// The count is compared as text, so "0" hides the badge frame, while "3" shows the
				// frame with 3 in it.
				if(!String.valueOf(0).equals(unreadCounts.get(position))){
					frameLayout.setVisibility(View.VISIBLE);
					textView.setText(unreadCounts.get(position));
				}else{
					frameLayout.setVisibility(View.GONE);
				}
			}
		    return convertView;
		}
	}

	
	/**
	 * Every reply first closes the loading dialog that PipeiDialog.onClick opened. That closes it
	 * on success, on error codes and on the "2"/"3" notices alike.
	 */
	class ResultHandler extends Handler{            //处理身份匹配请求的返回结果
		@Override
		public void handleMessage(Message msg) {
			Bundle data=msg.getData();
			LoadingDialogHelper.dismissDialog();
			String name=data.getString("name");
			int wordsType=msg.what;   //消息类型
			if (refreshListView != null) {
	            refreshListView.onRefreshComplete();
	            refreshListView.finishLoadMore();
	        }
			// The names tested here are the fourth argument that PipeiDialog.onClick passes to
			// NetworkRequest.send, so each branch matches one role. All three branches treat
			// reqCode the same way.
			if ("HlxyJsPiPei".equals(name)) {
				String json = data.getString("json");
				try {
					JSONObject jobj = new JSONObject(json);
					// reqCode is read as a string and parsed to an int. 1 means success, each of
					// -1, -2 and -3 shows its own string resource, and any other value falls
					// through to default with no feedback.
					switch(Integer.parseInt(jobj.getString("reqCode"))){
					case 1:  //成功
						Toast.makeText(ShenfenPipei_Activity.this, "认证成功！请重新登录", Toast.LENGTH_SHORT).show();
						// The steps run in this order: clear the session, close the dialog, finish
						// the activity that MyInfoFragment.getAppContext returns (cast to
						// Activity), wipe the saved first-login preferences, log out of RongIM,
						// start WelcomeActivity and finish this screen.
						AppSession.getInstance().clearInstance();
						pipeiDialog.dismiss();
						((Activity) MyInfoFragment.getAppContext()).finish();
						//强制登出
						getSharedPreferences("saveFristLoginData",MODE_PRIVATE).edit().clear().commit();
				        RongIM.getInstance().logout();
				        AppSession.getInstance().clearInstance();
						Intent intent = new Intent(ShenfenPipei_Activity.this,WelcomeActivity.class);
						startActivity(intent);
						finish();
						break;
					case -1://身份对照错误，警告
						Toast.makeText(ShenfenPipei_Activity.this, R.string.pipei, Toast.LENGTH_SHORT).show();
						break;
					case -2://身份对照错误，警告
						Toast.makeText(ShenfenPipei_Activity.this, R.string.pipei1, Toast.LENGTH_SHORT).show();
						break;
					case -3://身份对照错误，警告
						Toast.makeText(ShenfenPipei_Activity.this, R.string.pipei2, Toast.LENGTH_SHORT).show();
						break;
					default:
					}
				} catch (JSONException e) {
					// A reply body that is not valid JSON, or that has no reqCode key, lands here
					// and shows the no-response toast.
					e.printStackTrace();
					Toast.makeText(ShenfenPipei_Activity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				}
			}else if ("HlxyXsPiPei".equals(name)) {
				String json = data.getString("json");
				try {
					JSONObject jobj = new JSONObject(json);
					switch(Integer.parseInt(jobj.getString("reqCode"))){
					case 1:
						Toast.makeText(ShenfenPipei_Activity.this, "认证成功！请重新登录", Toast.LENGTH_SHORT).show();
						AppSession.getInstance().clearInstance();
						pipeiDialog.dismiss();
						((Activity) MyInfoFragment.getAppContext()).finish();
						//强制登出
						getSharedPreferences("saveFristLoginData",MODE_PRIVATE).edit().clear().commit();
				        RongIM.getInstance().logout();
				        AppSession.getInstance().clearInstance();
						Intent intent = new Intent(ShenfenPipei_Activity.this,WelcomeActivity.class);
						startActivity(intent);
						finish();
						break;
					case -1://身份对照错误，警告
						Toast.makeText(ShenfenPipei_Activity.this, R.string.pipei, Toast.LENGTH_SHORT).show();
						break;
					case -2:
						Toast.makeText(ShenfenPipei_Activity.this, R.string.pipei1, Toast.LENGTH_SHORT).show();
						break;
					case -3://身份对照错误，警告
						Toast.makeText(ShenfenPipei_Activity.this, R.string.pipei2, Toast.LENGTH_SHORT).show();
						break;
					default:
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(ShenfenPipei_Activity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				}
			}else if ("HlxyJzPiPei".equals(name)) {
				String json = data.getString("json");
				try {
					JSONObject jobj = new JSONObject(json);
					switch(Integer.parseInt(jobj.getString("reqCode"))){
					case 1:
						Toast.makeText(ShenfenPipei_Activity.this, "认证成功！请重新登录", Toast.LENGTH_SHORT).show();
						AppSession.getInstance().clearInstance();
						pipeiDialog.dismiss();
						((Activity) MyInfoFragment.getAppContext()).finish();
						//强制登出
						getSharedPreferences("saveFristLoginData",MODE_PRIVATE).edit().clear().commit();
				        RongIM.getInstance().logout();
				        AppSession.getInstance().clearInstance();
						Intent intent = new Intent(ShenfenPipei_Activity.this,WelcomeActivity.class);
						startActivity(intent);
						finish();
						break;
					case -1://身份对照错误，警告
						Toast.makeText(ShenfenPipei_Activity.this, R.string.pipei, Toast.LENGTH_SHORT).show();
						break;
					case -2://身份对照错误，警告
						Toast.makeText(ShenfenPipei_Activity.this, R.string.pipei1, Toast.LENGTH_SHORT).show();
						break;
					case -3://身份对照错误，警告
						Toast.makeText(ShenfenPipei_Activity.this, R.string.pipei2, Toast.LENGTH_SHORT).show();
						break;
					default:
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(ShenfenPipei_Activity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				}
			}else if ("2".equals(name)) {
				Toast.makeText(ShenfenPipei_Activity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
			}else if ("3".equals(name)) {
				Toast.makeText(ShenfenPipei_Activity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
			} else if (wordsType == 50) {  //接收消息数
				unreadCounts = (ArrayList<String>)msg.obj;
				loadRoles();
			}
			
		}
	}
	/**
	 * Being an inner class, it writes the outer fields phoneOrIdInput, studentNoInput, phoneOrId
	 * and studentNo. It reads the outer identityType to choose its hints and its request.
	 */
	class PipeiDialog extends Dialog implements android.view.View.OnClickListener{
		Button okButton,cancelButton; //OK/取消按钮

		public PipeiDialog(Context context, int theme) {
			super(context, theme);
			this.context = context;
		}
		private Context context;
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pp_OK:
				phoneOrId = phoneOrIdInput.getText().toString().trim();  //获取身份证或手机号
				studentNo = studentNoInput.getText().toString().trim(); //获取学/工号
				// Only the student or staff number is required; an empty phone or ID value still
				// goes into the URL.
				if (studentNo.equals("")) {
					Toast.makeText(context, "学/工号不能为空！", Toast.LENGTH_SHORT).show();
				}else if(identityType == 1){
					LoadingDialogHelper.showDialog(context);
					// The URL is the http_ip resource plus the method and query parameters, with
					// all spaces then stripped. For example, a trimmed studentNo of "2015 001" is
					// sent as xgh=2015001.
					String safeUrl = (getResources().getString(R.string.http_ip) + "UserServlet.hlxy?method=HlxyJsPiPei&sjhmorsfzh="+ phoneOrId+ "&xgh="+ studentNo +"&yhbh="+ userId +"").toString().replace(" ", "");
					System.out.println(safeUrl);
					System.out.println(phoneOrId);
					NetworkRequest.send(safeUrl,resultHandler,connectivityManager,"HlxyJsPiPei");//身份匹配(登录时用户类型要改了就要重新登录)
				}else if(identityType == 2){
					LoadingDialogHelper.showDialog(context);
					String safeUrl = (getResources().getString(R.string.http_ip) + "UserServlet.hlxy?method=HlxyXsPiPei&sjhmorsfzh="+ phoneOrId+ "&xgh="+ studentNo +"&yhbh="+ userId +"").toString().replace(" ", "");
					System.out.println(safeUrl);
					System.out.println(phoneOrId);
					NetworkRequest.send(safeUrl,resultHandler,connectivityManager,"HlxyXsPiPei");//身份匹配(登录时用户类型要改了就要重新登录)
				}else if(identityType == 3){
					LoadingDialogHelper.showDialog(context);
					// The parent role sends its phone or ID under xssjhmorsfzh, while the other
					// two roles use sjhmorsfzh.
					String safeUrl = (getResources().getString(R.string.http_ip) + "UserServlet.hlxy?method=HlxyJzPiPei&xssjhmorsfzh="+ phoneOrId+ "&xgh="+ studentNo +"&yhbh="+ userId +"").toString().replace(" ", "");
					System.out.println(safeUrl);
					System.out.println(phoneOrId);
					NetworkRequest.send(safeUrl,resultHandler,connectivityManager,"HlxyJzPiPei");//身份匹配(登录时用户类型要改了就要重新登录)
				}
				break;
			case R.id.pp_QX:
				dismiss();
				break;

			default:
				break;
			}
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.pipei_dialog);
			// These inputs exist only once show() has run this onCreate, and onClick reads them
			// from that point on.
			phoneOrIdInput = (EditText)findViewById(R.id.et_pipei);
			studentNoInput =(EditText)findViewById(R.id.et_xghpipei);
			if (identityType==2) {
				studentNoInput.setHint("请输入学号");
			}
			if (identityType==3) {
				phoneOrIdInput.setHint("请输入孩子或自己的手机号码");
				studentNoInput.setHint("请输入孩子的学号");
			}
			okButton = (Button)findViewById(R.id.pp_OK);
			cancelButton = (Button)findViewById(R.id.pp_QX);
			
			okButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
		}	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) { 
		// List positions are shifted down by one. Position 1 gives case 0 and identityType 1,
		// position 2 gives 2 and position 3 gives 3. Position 0, or any position past 3, opens
		// nothing.
		switch(position-1){
		case 0:
			identityType = 1;
			// Each tap creates a new dialog and replaces the reference. The handler dismisses
			// whichever dialog is current on success.
			pipeiDialog = new PipeiDialog(ShenfenPipei_Activity.this, R.style.MyDialogStyle);
			pipeiDialog.show();
			break;
		case 1:
			identityType = 2;
			pipeiDialog = new PipeiDialog(ShenfenPipei_Activity.this, R.style.MyDialogStyle);
			pipeiDialog.show();
			break;
		case 2:						
			identityType =3;
			pipeiDialog = new PipeiDialog(ShenfenPipei_Activity.this, R.style.MyDialogStyle);
			pipeiDialog.show();
			break;
		default:
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
