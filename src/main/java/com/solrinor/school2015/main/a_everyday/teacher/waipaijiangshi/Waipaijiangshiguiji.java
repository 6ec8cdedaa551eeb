/*
 * Screen where an outside lecturer records a track of places for one task. onCreate reads the task
 * ids from the intent, sets up the Baidu LocationClient and the list, and calls loadTrack to fetch
 * the points already saved. TrackHandler receives every server reply. A point is added either as
 * typed text through the submit button, or from the location: the track button starts the client,
 * and the first fix that has an address is uploaded. Replies 200 and 400 add a row with the
 * current local time instead of reloading the list. firstFix, trackCode and addressText are shared
 * by the location callback, the click handler and the reply handler.
 */
package com.solrinor.school2015.main.a_everyday.teacher.waipaijiangshi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class Waipaijiangshiguiji extends Activity implements OnClickListener{

	ConnectivityManager connectivityManager;
	ImageButton backButton;
	Button submitButton,trackButton,confirmButton;
	EditText trackInput;
	TrackAdapter trackAdapter;
	LayoutInflater inflater;
	ArrayList<NoticeItem> trackItems;
	String hmcbh,sqjsbh,lqrwbh,zzbh,trackCode;
	public LocationClient locationClient = null;
	public LocationCallback locationCallback;
	public Vibrator vibrator;
	private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Device_Sensors;
	private String coordType = "bd09ll";
	/**
	 * Read in configureLocation to set the scan interval.
	 */
	private EditText scanSpanInput;
	TrackHandler trackHandler;
	ListView trackList;
	View noViewHeader;
	LinearLayout noViewLayout;
	/**
	 * Allows one upload, or one no-address toast, for each press of the track button; the location
	 * callback clears it and the track button sets it again.
	 */
	boolean firstFix;
	/**
	 * Holds the most recently uploaded place, set from the uploaded location fix or from the typed input. It is
	 * appended to the list when an upload reply (400) arrives.
	 */
	String addressText;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.waipaiguiji);
		trackHandler = new TrackHandler();
		firstFix = true;
		trackItems = new ArrayList<NoticeItem>();
		inflater = LayoutInflater.from(this);
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);//获取网络信息
		trackButton = (Button)findViewById(R.id.guiji);
		submitButton = (Button)findViewById(R.id.tijiao);
		// Intent extras are added to the request URLs as they are, so a missing extra is sent as
		// the text "null".
		hmcbh = getIntent().getStringExtra("dlshmcbh");
		sqjsbh = getIntent().getStringExtra("dlssqjsbh");
		lqrwbh = getIntent().getStringExtra("dlssqjslqrwbh");
		zzbh = getIntent().getStringExtra("zzbh");
		backButton = (ImageButton)findViewById(R.id.back);
		confirmButton = (Button)findViewById(R.id.queren);
		trackInput = (EditText)findViewById(R.id.tijiaoguiji);
		confirmButton.setOnClickListener(this);
		// The confirm button stays hidden until a load reply reports zt equal to "0".
		confirmButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		trackButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// 定位初始化
		locationClient = new LocationClient(this);
		locationCallback = new LocationCallback();
		locationClient.registerLocationListener(locationCallback);
		
        vibrator =(Vibrator)getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
		// Must run after the LocationClient is created, because it applies the options to that
		// client.
		configureLocation();
		trackList = (ListView)findViewById(R.id.guijilist);
		noViewHeader = LayoutInflater.from(this).inflate(R.layout.no_view,null);
		noViewLayout = (LinearLayout)noViewHeader.findViewById(R.id.noview);
		trackList.addHeaderView(noViewLayout);
		trackAdapter = new TrackAdapter();
		trackList.setAdapter(trackAdapter);
		// loadTrack shows the loading dialog; TrackHandler closes it when any reply arrives.
		loadTrack();
	}
	/*设置定位参数*/
	private void configureLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(locationMode);
		option.setCoorType(coordType);
		int span = 2000;
		try {
			// Any exception from reading or parsing the field, including a null field, leaves the
			// 2000 ms default.
			span = Integer.valueOf(scanSpanInput.getText().toString());
		} catch (Exception e) {
		}
		option.setScanSpan(span);
		// Address lookup must be on so that fixes carry getAddrStr, which the callback needs
		// before it uploads.
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
	}
	
	class TrackHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			switch (msg.what) {
			case 100:
				HashMap<String, Object> map1 = new HashMap<String, Object>();
				map1 = (HashMap<String, Object>) msg.obj;
				String flag =  (String) map1.get("zt");
				// "0" means the lecturer may confirm arrival, so the confirm button is shown.
				if (flag.equals("0")) {//0，可以确认到达
					confirmButton.setVisibility(View.VISIBLE);
				}
				// trackItems is replaced by the server list; the adapter's null guards cover a
				// missing list.
				trackItems = (ArrayList<NoticeItem>) map1.get("mList");
				if(trackItems != null && trackItems.size() > 0){//判断要不要显示无内容的提醒
					trackList.removeHeaderView(noViewHeader);
				} else {
					noViewLayout.setVisibility(View.VISIBLE);
				}
				if(trackItems != null){
					trackAdapter.notifyDataSetChanged();
				}
				break;
			case 200://确认到达返回
				confirmButton.setVisibility(View.GONE);
				// The 200 reply adds a row right away, showing the token followed by the arrival
				// text and the current local time, so the list does not need a reload.
				Date date = new Date();
				SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String date_now = dataFormat.format(date);
				NoticeItem noticeItem = new NoticeItem();
				noticeItem.setTrackLocation(LoginActivity.getToken()+"已确认到达");
				noticeItem.setTrackTime(date_now);
				trackItems.add(noticeItem);
				trackAdapter.notifyDataSetChanged();
				Toast.makeText(Waipaijiangshiguiji.this, "你已安全到达，等待代理商确认", Toast.LENGTH_SHORT).show();
				break;
			case 400:
				Date date1 = new Date();
				SimpleDateFormat dataFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String date_now1 = dataFormat1.format(date1);
				NoticeItem noticeItem1 = new NoticeItem();
				// The row shows addressText as it stands when the reply is handled, and the time
				// is the phone's time, not the server's.
				noticeItem1.setTrackLocation(addressText);
				noticeItem1.setTrackTime(date_now1);
				trackItems.add(noticeItem1);
				trackAdapter.notifyDataSetChanged();
				break;
			// 1000 does nothing beyond closing the dialog.
			case 1000:
				break;
			case 2000:
				Toast.makeText(Waipaijiangshiguiji.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(Waipaijiangshiguiji.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			default:
				break;
			}
		}
	}
	
	class TrackAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			
			return trackItems != null ? trackItems.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return trackItems != null ? trackItems.get(arg0) : null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and both text fields are rewritten for the new position.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.guijidanxiang, null);
			}
			TextView timeText = (TextView) convertView.findViewById(R.id.guijishijan);
			TextView locationText = (TextView)convertView.findViewById(R.id.diliweizhi);
			timeText.setText(trackItems.get(position).getTrackTime());
			locationText.setText(trackItems.get(position).getTrackLocation());
			return convertView;
		}
		
	}
	
	/*接收定位结果，首次取得地址时上传轨迹*/
	public class LocationCallback implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
    		// addressText is only updated when this fix is uploaded.
    		if (location.getAddrStr() != null) {
    			try {
    				// The address is encoded twice: the inner call uses the platform default
    				// charset and the outer call uses UTF-8. For example, "a b" becomes "a+b" and
    				// then "a%2Bb". trackCode is updated on every fix that has an address, even
    				// when that fix is not uploaded.
    				trackCode=URLEncoder.encode(URLEncoder.encode(location.getAddrStr()),"UTF-8");
    			} catch (UnsupportedEncodingException e) {
    			e.printStackTrace();
    			}
    			// Later fixes are not uploaded. Pressing the track button resets this flag.
    			if (firstFix) {
    				String urlString = getResources().getString(R.string.http_ip)+"WpjsWllServlet.hlxy?method=HlxyaddTjgj"+"&hlxytj="+AppSession.getInstance().getRosterId()+
    						"&hlxylx="+AppSession.getInstance().getUserType()+"&hmcbh="+AppSession.getInstance().getRosterId()+
    						"&dlssqjslqrwbh="+lqrwbh+"&dlshmcbh="+hmcbh+"&dlssqjsbh="+sqjsbh+"&zzbh="+zzbh+"&gj="+trackCode;
    				System.out.println("============"+urlString);
    				// addressText is set only here for uploaded fixes, so the row added on reply
    				// 400 shows this address.
    				addressText = location.getAddrStr();
    				JsonResponseParser jsonResponseParser = new JsonResponseParser(LoginActivity.getConnectivityManager(), Waipaijiangshiguiji.this, urlString, "waipaijiangshixinzengguiji", trackHandler);
    				jsonResponseParser.start();
    				// The client keeps delivering fixes until onStop or onDestroy stops it; after
    				// this point those fixes only update trackCode.
    				firstFix = false;
				}
    		}
    		// A fix without an address closes the dialog, and only the first such fix after a
    		// track-button press shows the toast.
    		if (location.getAddrStr() == null) {
    			LoadingDialogHelper.dismissDialog();
    			if (firstFix) {
    				Toast.makeText(getApplicationContext(), "请检查你的网络或该地点不能正确定位", 2000).show();
    				firstFix = false;
				}
			}
    		System.out.println("====================================="+location.getAddrStr());
    		LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
    		MapStatusUpdateFactory.newLatLng(ll);
		}
	}
    /*加载已发送的轨迹地点*/
	public void loadTrack(){
		LoadingDialogHelper.showDialog(this);
		String urlString = getResources().getString(R.string.http_ip)+"WpjsWllServlet.hlxy?method=HlxygetWpJsgj"+
		"&hlxytj="+AppSession.getInstance().getRosterId()+"&hlxylx="+AppSession.getInstance().getUserType()+"&hmcbh="+AppSession.getInstance().getRosterId()+
		"&dlssqjslqrwbh="+lqrwbh;
		System.out.println("============"+urlString);
		JsonResponseParser jsonResponseParser = new JsonResponseParser(LoginActivity.getConnectivityManager(), this, urlString, "waipaijiangshiguiji", trackHandler);
		jsonResponseParser.start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.tijiao://提交新的到达地点到服务器
			// Assigned before the empty check, so an empty attempt also sets addressText to "".
			addressText = trackInput.getText().toString();
			if(trackInput.getText().toString().equals("")){
				Toast.makeText(getApplicationContext(), "不能提交空轨迹", 2000).show();
				return;
			} else {
				try {
					// Same double encoding as for location fixes, so typed and located places
					// reach the server in the same form.
					trackCode=URLEncoder.encode(URLEncoder.encode(trackInput.getText().toString()),"UTF-8");
				} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				}
				LoadingDialogHelper.showDialog(this);
				String urlString = getResources().getString(R.string.http_ip)+"WpjsWllServlet.hlxy?method=HlxyaddTjgj"+"&hlxytj="+AppSession.getInstance().getRosterId()+
						"&hlxylx="+AppSession.getInstance().getUserType()+"&hmcbh="+AppSession.getInstance().getRosterId()+
						"&dlssqjslqrwbh="+lqrwbh+"&dlshmcbh="+hmcbh+"&dlssqjsbh="+sqjsbh+"&zzbh="+zzbh+"&gj="+trackCode;
				System.out.println("============"+urlString);
				JsonResponseParser jsonResponseParser = new JsonResponseParser(LoginActivity.getConnectivityManager(), this, urlString, "waipaijiangshixinzengguiji", trackHandler);
				jsonResponseParser.start();
				// The input is cleared as soon as the request starts; the row appears only when
				// reply 400 arrives, using addressText.
				trackInput.setText("");
			}
			break;
		case R.id.queren:
			//弹出确认到达的提示框
			//确认到达返回后在listview中添加一条轨迹，不必重新加载
			new AlertDialog.Builder(Waipaijiangshiguiji.this)
			.setMessage("你确认已到达？")
			.setPositiveButton(getResources().getString(R.string.queding), new ConfirmClickListener(this))
			.setNegativeButton(getResources().getString(R.string.quxiao), null).show();
			break;
		case R.id.guiji://自动上传轨迹地点
		// Resetting the flag lets the next fix with an address be uploaded, even if the client is
		// already running.
		firstFix = true;
			// The location client starts only when some network is connected; otherwise
			// NetworkChecker has already shown its toast.
			if (NetworkChecker.isNetworkAvailable(getApplicationContext(), connectivityManager)) {
	    		locationClient.start();
	    		LoadingDialogHelper.showDialog(this);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// The client is stopped in both onStop and onDestroy, so after the screen returns from the
		// background it stays stopped until the track button is pressed again.
		locationClient.stop();
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		locationClient.stop();
		super.onStop();
	}
}
