/*
 * Shows the device's position on a map and serves as the entry screen for clocking on and off duty
 * and for opening the leave, business-trip and leave/trip query screens. onCreate wires the
 * buttons, registers LocationReceiver with the location client and applies options through
 * configureLocation. It starts locating only when the network check passes; onResume restarts
 * locating and onStop stops it. Each fix moves the map and refreshes the shared address, latitude
 * and longitude fields. The clock-on and clock-off buttons set dutyType before opening a confirm
 * dialog, and MessageHandler later reads dutyType to pick its success toast.
 */
package com.solrinor.school2015.main.a_everyday.teacher.qingjiachuchai;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.teacher.chu_chai.ChuChaiMainActivity;
import com.solrinor.school2015.main.a_everyday.teacher.qing_jia.QingJiaActivity;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 上下班打卡、请假、出差入口界面，结合定位SDK在地图上显示当前位置
 */
public class qingjiachuchaiLocationActivity extends Activity implements View.OnClickListener {

	// 定位相关
	public LocationClient locationClient;
	public LocationReceiver locationListener;

	/**
	 * Only configureLocation reads these two values, and it builds the option once in onCreate, so
	 * a change here applies from the next screen creation.
	 */
	private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Device_Sensors;
	private String coordType = "bd09ll";

	private EditText scanSpanInput;

	public Vibrator vibrator;

	/**
	 * Starts true so that configureLocation shows the loading dialog and the first address fix is
	 * toasted. LocationReceiver sets it false only after a fix whose address is non-null, so fixes
	 * without an address keep it true.
	 */
	boolean firstLocation = true;// 是否为第一次定位

	ConnectivityManager connectivityService;
	/** 网络连接方式 */
	String networkType;

	/**
	 * Written by every location callback. address holds the address URL-encoded twice, or "0" when
	 * the fix has none; latitude and longitude hold the text form of the double values.
	 */
	String address;
	String latitude;
	String longitude;
	Button onDutyButton;// 上班打卡
	Button offDutyButton;// 下班打卡
	Button leaveButton;// 请假打卡
	Button businessTripButton;// 出差打卡
	Button queryButton;// 请假出差查询
	ImageButton backButton;
	
	BaiduMap baiduMap;
	/** 上下班打卡标识,1为上班打卡，2为下班打卡 */
	String dutyType;
	/** 员工号 */
	String employeeId;
	/**用户类型*/
	String userType;
	
	/**
	 * Created by a field initializer, so it binds to the looper of the thread constructing the
	 * activity, which is the main thread, and it may show toasts. Codes not tested below are
	 * ignored, and 12506 is the only tested code that leaves the loading dialog open.
	 */
	class MessageHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;

			if (what == 10968) {
				// 打卡成功
				LoadingDialogHelper.dismissDialog();
				// onClick sets dutyType before the confirm dialog: "1" picks the chenggong text,
				// and any other value picks chenggong1.
				if (dutyType.equals("1")) {
					Toast.makeText(qingjiachuchaiLocationActivity.this,
							R.string.chenggong, Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(qingjiachuchaiLocationActivity.this,
							R.string.chenggong1, Toast.LENGTH_SHORT).show();
				}
			} else if (what == 12506) {
				System.out
						.println("++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++"
								+ what);
				Toast.makeText(qingjiachuchaiLocationActivity.this,
						R.string.chenggong1, Toast.LENGTH_SHORT).show();
			} else if (what == 1000) {
				LoadingDialogHelper.dismissDialog();
			} else if (what == -2) {
				LoadingDialogHelper.dismissDialog();// 隐藏dialog
			} else if (what == 1001) {
				LoadingDialogHelper.dismissDialog();
			} else if (what == 1001) {
				LoadingDialogHelper.dismissDialog();
			} else if (what == 2000) {
				LoadingDialogHelper.dismissDialog();
				Toast.makeText(qingjiachuchaiLocationActivity.this,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
			} else if (what == 3000) {
				LoadingDialogHelper.dismissDialog();
				Toast.makeText(qingjiachuchaiLocationActivity.this,
						R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}
		}

	}

	MessageHandler handler = new MessageHandler();

	
	MapView mapView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so the map SDK is initialised before the layout's MapView is
		// inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.dakaqingjia);

		// connectivityService below receives the same system service; this field is the one passed
		// to NetworkChecker.
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		// 设置缩放比例
		baiduMap.setMapStatus(MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().zoom(18f).build()));
		connectivityService = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// 用户类型数据
		 employeeId=getIntent().getStringExtra("hmcbh");
		 userType=getIntent().getStringExtra("asd");

		// 初始化组件
		backButton = (ImageButton) findViewById(R.id.dakaback);
		queryButton=(Button) findViewById(R.id.qingjiachuchaichaxun);
		onDutyButton = (Button) findViewById(R.id.shangbandaka);
		leaveButton = (Button) findViewById(R.id.dakaqingjia);
		offDutyButton = (Button) findViewById(R.id.xiabandaka);
		businessTripButton = (Button) findViewById(R.id.dakachuchai);
		// 设置组件监听
		offDutyButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		queryButton.setOnClickListener(this);
		onDutyButton.setOnClickListener(this);
		leaveButton.setOnClickListener(this);
		businessTripButton.setOnClickListener(this);

		// 定位初始化
		locationClient = new LocationClient(this);
		 baiduMap.setMyLocationEnabled(true);
		 
		locationListener = new LocationReceiver();
		locationClient.registerLocationListener(locationListener);

		vibrator = (Vibrator) getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		// 获取网络种类
		getNetworkType(this);

		// 配置定位
		configureLocation();

		// 检查网络是否可用
		if (NetworkChecker.isNetworkAvailable(this.getApplicationContext(),
				connectivityManager)) {
			// 网络可用
			locationClient.start();
		} else {
			// Without start no callback arrives to close the dialog that configureLocation opened,
			// so it is closed here.
			LoadingDialogHelper.dismissDialog();
		}

	}

	ConnectivityManager connectivityManager;

	@Override
	protected void onDestroy() {
		// The listener is unregistered before the client stops, so no late fix touches the map
		// after mapView is destroyed.
		locationClient.unRegisterLocationListener(locationListener);
		locationClient.stop();
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		 mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {

		mapView.onResume();
		// onStop stops the client, so returning to the screen restarts it here. The isStarted test
		// skips the first onResume after onCreate has already started the client.
		if (!locationClient.isStarted()
				&& NetworkChecker.isNetworkAvailable(this.getApplicationContext(),
						connectivityManager)) {
			locationClient.start();
		}
		super.onResume();

	}

	/**
	 * 得到网络种类 <br/>
	 * 返回 1为WIFI，2为移动wap，3为移动网络CMNET，-1为未知或无网络 <br/>
	 * 
	 * @param ctxt
	 * @return 返回说明见上
	 */
	public int getNetworkType(Context ctxt) {
		// Examples: a mobile network whose extra info is "CMNET" is lowercased to "cmnet" and
		// gives 3; a mobile network with any other or null extra gives 2; Wi-Fi gives 1; no active
		// network returns -1 at once.
		int netType = -1;// 代表未知
		ConnectivityManager cm = (ConnectivityManager) ctxt
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo == null) {
			return netType;
		}

		int nType = networkInfo.getType();
		System.out.println("networkInfo.getExtraInfo() is "
				+ networkInfo.getExtraInfo());
		if (nType == ConnectivityManager.TYPE_MOBILE) {// 网络类型为2G、3G
			if (networkInfo.getExtraInfo() != null
					&& networkInfo.getExtraInfo().toLowerCase().equals("cmnet")) {
				netType = 3;// "CMNET";//移动网络
			} else {
				netType = 2;// "CMWAP";//移动wap代理
			}
		} else if (nType == ConnectivityManager.TYPE_WIFI) {// 网络位WIFI
			netType = 1;// "WIFI";
		}

		// Only results 1 and 2 assign networkType. For 3 or -1 the field keeps its earlier value,
		// which is null on the first call.
		switch (netType) {
		case 1:
			networkType = "wifi";
			break;

		case 2:
			networkType = "wap";
			break;
		default:
			break;
		}
		return netType;
	}

	/**
	 * 手动停止定位
	 */
	@Override
	protected void onStop() {
		locationClient.stop();
		super.onStop();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.dakaback:
			finish();
			break;
		case R.id.qingjiachuchaichaxun:
			// employeeId goes under "hmcbh", the key riliActivity reads as employeeNo.
			Intent intent=new Intent(qingjiachuchaiLocationActivity.this, riliActivity.class);
			intent.putExtra("hmcbh", employeeId);
			intent.putExtra("yhlx", userType);
			startActivity(intent);
			break;
			// 下班打卡
		case R.id.xiabandaka:
			// dutyType is set before the dialog so that MessageHandler sees the matching type when
			// a reply arrives; pressing cancel leaves the new value in place.
			dutyType = "2";
			new AlertDialog.Builder(qingjiachuchaiLocationActivity.this)
					.setMessage("你确定要打卡下班吗？")
					.setPositiveButton(getResources().getString(R.string.queding),new OffDutyClickListener(qingjiachuchaiLocationActivity.this))
					.setNegativeButton(getResources().getString(R.string.quxiao),
							null).show();
			break;
			// 上班打卡
		case R.id.shangbandaka:
			dutyType = "1";
			new AlertDialog.Builder(qingjiachuchaiLocationActivity.this)
					.setMessage("你确定要打卡上班吗？")
					.setPositiveButton(getResources().getString(R.string.queding),
							new OnDutyClickListener(qingjiachuchaiLocationActivity.this))
					.setNegativeButton(getResources().getString(R.string.quxiao),
							null).show();
			break;
			// 请假打卡
		case R.id.dakaqingjia:
			startActivity(new Intent(this, QingJiaActivity.class));
			break;
			// 出差打卡
		case R.id.dakachuchai:
			startActivity(new Intent(this, ChuChaiMainActivity.class));
			break;
		default:
			break;
		}

	}

	/***
	 * 接收定位结果消息，并显示在地图上
	 */

	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null address only changes the toast: the dialog is still dismissed and the map is
			// still moved using the fix's coordinates.
			if (location.getAddrStr()==null) {
				Toast.makeText(getApplicationContext(), "网络异常或定位权限已被禁止", Toast.LENGTH_LONG).show();
			} else if (firstLocation) {
				Toast.makeText(getApplicationContext(), "定位了"+location.getAddrStr(), Toast.LENGTH_LONG).show();
				firstLocation = false;
			} 
			//保持定位开启成功后，旋转的菊花消失
			LoadingDialogHelper.dismissDialog();

			// Accuracy comes from the fix radius, while direction is fixed at 100 rather than
			// taken from the location.
			MyLocationData locData = new MyLocationData.Builder()// MyLocationData.Builder()构建
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())

					.longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);
			
			String addr2 =location.getAddrStr();
			System.out.println("========================================================================================================="+location.getAddrStr());
			// "0" is stored when the fix carries no address.
			if (addr2 ==null) {
				address="0";
			}else {
				try {
					// Encoding twice turns "a b" into "a+b" and then into "a%2Bb". On the
					// exception the previous address value is kept.
					address=URLEncoder.encode(URLEncoder.encode(addr2, "UTF-8"),"UTF-8");
					System.out.println(address);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			latitude=String.valueOf(location.getLatitude());
			longitude=String.valueOf(location.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory
					.newLatLng(new LatLng(location.getLatitude(), location
							.getLongitude()));
			// Every fix recentres the map on the new point at the zoom set in onCreate.
			baiduMap.animateMapStatus(u);

		}
	}

	/** 根据设置，配置定位 */
	private void configureLocation() {
		// 定位配置
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(locationMode);
		option.setCoorType(coordType);
		// Defaults to 10000 ms. If scanSpanInput cannot be read or its text is not an integer, the
		// catch keeps this default.
		int span = 10000;
		try {
			// 设置定位时间间隔。
			span = Integer.valueOf(scanSpanInput.getText().toString());
		} catch (Exception exception) {
		}

		// Shown only before the first fix. The location callback dismisses it, or onCreate does
		// when no network is available.
		if (firstLocation) {
			LoadingDialogHelper.showDialog(this);
		}
		option.setScanSpan(span);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
	}

}
