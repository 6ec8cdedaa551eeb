/*
 * Builds the home screen's grid of shortcut entries for the logged-in user and opens the matching
 * screen when one is tapped. initTopItems fills the parallel titles and iconIds lists with fixed
 * entries chosen by user type; a module list handled in MainHandler then appends one entry per
 * module number that iconMap knows. So iconIds holds drawable ids for fixed entries and module
 * numbers for added ones. TopGridAdapter reads those lists to draw each cell and its badge, and
 * onItemClick dispatches first on position, then on the iconIds value. Requests report back
 * through the static mainHandler, and the static context, handler, head layout and preference
 * fields are shared by every instance.
 */
package com.solrinor.school2015.main.mainpage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.bangjiao.Bangjiao_Activity;
import com.solrinor.school2015.main.a_everyday.fimaly.child_chengji.ChildResultMainActivity;
import com.solrinor.school2015.main.a_everyday.fimaly.gonggao.Jz_TongzhiActivity;
import com.solrinor.school2015.main.a_everyday.fimaly.haizhilaoshi.HaizilaoshiActivity;
import com.solrinor.school2015.main.a_everyday.fimaly.kebiao.Jz_kebiaoactivity;
import com.solrinor.school2015.main.a_everyday.fimaly.wenjuan.Jz_WenJuanMainActivity;
import com.solrinor.school2015.main.a_everyday.fimaly.zuoye.Jz_TongzhizuoyeActivity;
import com.solrinor.school2015.main.a_everyday.students.cheng_ji.StudentResultMainActivity;
import com.solrinor.school2015.main.a_everyday.students.gong_gao.TongzhiActivity;
import com.solrinor.school2015.main.a_everyday.students.ke_biao.Xs_kebiaoActivity;
import com.solrinor.school2015.main.a_everyday.students.my_teachers.MainMyTeacherActivity;
import com.solrinor.school2015.main.a_everyday.students.wen_juan.WenjuanActivity;
import com.solrinor.school2015.main.a_everyday.students.zuo_ye.Xs_TongzhizuoyeActivity;
import com.solrinor.school2015.main.a_everyday.teacher.ChengJiFenXi.ResultAnalyzeMainActivity;
import com.solrinor.school2015.main.a_everyday.teacher.HouDeZaiWu.HouDeMainActivity;
import com.solrinor.school2015.main.a_everyday.teacher.StudentManager.StudentManagerMainActivity;
import com.solrinor.school2015.main.a_everyday.teacher.WorkSummary.MainWorkActivty;
import com.solrinor.school2015.main.a_everyday.teacher.cheng_ji.ResultsInquiry;
import com.solrinor.school2015.main.a_everyday.teacher.chu_chai.ChuChaiMainActivity;
import com.solrinor.school2015.main.a_everyday.teacher.dailishang.DailishangMainActivity;
import com.solrinor.school2015.main.a_everyday.teacher.daka.LocationActivity;
import com.solrinor.school2015.main.a_everyday.teacher.gonggao.GongGaoActivity;
import com.solrinor.school2015.main.a_everyday.teacher.gongzidan.GongziDanActivity;
import com.solrinor.school2015.main.a_everyday.teacher.gongzidan.YanzhengMimaActivity;
import com.solrinor.school2015.main.a_everyday.teacher.guan_zhu.TeBieguanzhuActivity;
import com.solrinor.school2015.main.a_everyday.teacher.jiatiao_shenhe.WeiShenHeActivity;
import com.solrinor.school2015.main.a_everyday.teacher.ke_biao.Js_kebiaoActivity;
import com.solrinor.school2015.main.a_everyday.teacher.my_student.MystudentMainActivity;
import com.solrinor.school2015.main.a_everyday.teacher.qing_jia.QingJiaActivity;
import com.solrinor.school2015.main.a_everyday.teacher.qingjiachuchai.qingjiachuchaiLocationActivity;
import com.solrinor.school2015.main.a_everyday.teacher.tongji.tongActivity;
import com.solrinor.school2015.main.a_everyday.teacher.tuijian.TuijianActivity;
import com.solrinor.school2015.main.a_everyday.teacher.waipaijiangshi.WaipaijiangshiMainActivity;
import com.solrinor.school2015.main.a_everyday.teacher.wen_juan.WenJuanMainActivity;
import com.solrinor.school2015.main.a_everyday.teacher.xitongtongzhi.XiTongtongzhiActivity;
import com.solrinor.school2015.main.a_everyday.teacher.ziliaoku.ZiLiaoKu_MainActivity;
import com.solrinor.school2015.main.a_everyday.teacher.zongbu.ZongBuMianActivity;
import com.solrinor.school2015.main.a_everyday.teacher.zuoye.FamilyWordActivity;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.utils.PullToRefreshGridView;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MainPageFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Leaves the static context and handler as they were; onCreateView sets both before any
	 * request is made.
	 */
	public MainPageFragment() {}
	
	/**
	 * Module items from the last permission reply; onResume empties it before each new request.
	 */
	private ArrayList<NoticeItem> userItems = new ArrayList<NoticeItem>();

	LinearLayout emptyView;
	/**
	 * Static, so every request started here posts to one handler; onCreateView replaces it and
	 * onDestroy clears it.
	 */
	static MainHandler mainHandler;
	LayoutInflater inflater;
	/**
	 * Maps a server module number to its drawable, filled by initIconMap; a module whose number is
	 * absent here is never added to the grid.
	 */
	HashMap<Integer, Integer> iconMap = new HashMap<Integer, Integer>();
	/**
	 * Static reference to this fragment's head container; onDestroyView clears it only if it still
	 * points into this fragment's view.
	 */
	public static LinearLayout headLayout;
	/**
	 * Replaced in onCreateView before use; the grid gets it only in MainHandler message 18.
	 */
	TopGridAdapter gridAdapter=new TopGridAdapter();
	View rootView;
	PullToRefreshGridView gridView;
	/**
	 * Captured at construction, then reread from the session in initTopItems and onItemClick.
	 */
	int userRole = AppSession.getInstance().getUserType();
	/**
	 * titles and iconIds are parallel lists indexed by grid position, so every append must add to
	 * both.
	 */
	ArrayList<String> titles;
	/**
	 * Holds a drawable resource id for a fixed entry, or a module number for an entry added from
	 * the module list. TopGridAdapter tells them apart by lookup in iconMap, and onItemClick by
	 * switch value.
	 */
	ArrayList<Integer> iconIds;
	/**
	 * Badge texts indexed by grid position, set by message 50; while null, no badge frame is
	 * touched.
	 */
	ArrayList<String> badgeCounts = null;
	String userNumber;
	String schoolCode;
	String orgIds;
	ConnectivityManager connectivityManager;
	int userType;
	/**
	 * Copy of the session roster id, taken before requestPermissionList sets rosterId to "0" for
	 * user type 3; the type-3 entries in onItemClick send this value as "jzbh".
	 */
	String parentId;
	/**
	 * Static; set from the constructor argument or the hosting activity, and swapped for the
	 * application context in onDestroy so no static field holds a destroyed activity.
	 */
	static Context appContext;
	String rosterId;
	NoticeItem selectedItem;
	/**
	 * Salary password taken from message 40 and handed to the verification screen.
	 */
	String password;
	
	/**
	 * Shared by isMimaOpen and MainHandler; all of them use the "GongziMimaActivity" preference
	 * file and its "isOpenMima" flag.
	 */
	static SharedPreferences prefs;
	static SharedPreferences.Editor prefsEditor;
	static Boolean mimaOpen;
	
	/**
	 * Sets the shared static context and handler from the given context; onCreateView later
	 * overwrites both with the hosting activity and a fresh handler.
	 */
	public MainPageFragment(Context context) {
		inflater = LayoutInflater.from(context);
		appContext = context;	
		mainHandler = new MainHandler();
	}

	/**
	 * Returns the "isOpenMima" flag, true when it was never stored; message 40 writes true and
	 * message 1000 writes false. appContext must already be set, by the constructor or
	 * onCreateView, or the call throws.
	 */
	public static boolean isMimaOpen(){
		prefs = appContext.getSharedPreferences("GongziMimaActivity", Context.MODE_PRIVATE);
		mimaOpen = prefs.getBoolean("isOpenMima", true);
		System.out.println(mimaOpen+"------isnull-------");
		if(mimaOpen==null){
			prefsEditor = prefs.edit();
			prefsEditor.putBoolean("isOpenMima", false);
			prefsEditor.commit();
		}
		System.out.println(mimaOpen+"------pref-------");
		return mimaOpen;
	}
	
	//获得用户权限
	private void requestPermissionList() {
		// Changes the rosterId field in place, so for user type 3 it stays "0" until onResume or
		// onCreateView reloads it from the session.
		rosterId = AppSession.getInstance().getRosterId();
		if (AppSession.getInstance().getUserType() == 3)
			rosterId = "0";
		// Role and roster id are sent twice, as the listing key and as the hlxytj/hlxylx pair that
		// every request in this class carries.
		String url = getResources().getString(R.string.http_ip)
				+ "CyqxServlet.hlxy?method=HlxyYhqxList&yhlx="
				+ AppSession.getInstance().getUserType() + "&zzbh=" +schoolCode
				+ "&hmcbh=" + rosterId + "&hlxytj=" + rosterId + "&hlxylx="
				+ AppSession.getInstance().getUserType() + "&type=Android";
		// Strips every space from the whole URL; a school code of "A 1" is sent as "A1".
		url = url.replace(" ", "");
		JsonResponseParser permissionRequest = new JsonResponseParser(
				LoginActivity.getConnectivityManager(), appContext, url,
				"HlxyYhqxList", mainHandler);
		// The reply is delivered to mainHandler; this method returns at once.
		permissionRequest.start();
	}

	/**
	 * Several modules share one drawable. Keys such as 12, 47, 49, 54 to 56 and 60 are absent, so
	 * modules with those numbers are dropped when the list arrives. Called on each message 18;
	 * putting the same pairs again leaves the map unchanged.
	 */
	private void initIconMap() {
		iconMap.put(10, R.drawable.tongzhi);
		iconMap.put(11, R.drawable.zuoyetongzhi);

		iconMap.put(13, R.drawable.tongzhi);
		iconMap.put(14, R.drawable.zuoye);
		iconMap.put(15, R.drawable.wenjuan);
		iconMap.put(16, R.drawable.daka);

		iconMap.put(17, R.drawable.qingjiatiao);	
		iconMap.put(18, R.drawable.qingjiatiao);
		iconMap.put(19, R.drawable.tongzhi);
		iconMap.put(20, R.drawable.zuoye);

		iconMap.put(21, R.drawable.wenjuan);
		iconMap.put(22, R.drawable.daikelaoshi);
		iconMap.put(23, R.drawable.kechengbiao);
		iconMap.put(24, R.drawable.wodexuesheng);

		iconMap.put(25, R.drawable.tebieguanzhu);
		iconMap.put(26, R.drawable.chengji);
		iconMap.put(27, R.drawable.chengjiguiji);
		iconMap.put(28, R.drawable.student_manager);

		iconMap.put(29, R.drawable.jiazhang);
		iconMap.put(30, R.drawable.liuyan);
		iconMap.put(31, R.drawable.daikelaoshi);
		iconMap.put(32, R.drawable.chengji);

		iconMap.put(33, R.drawable.jiazhang);
		iconMap.put(34, R.drawable.kechengbianpai);
		iconMap.put(35, R.drawable.daikelaoshi);
		iconMap.put(36, R.drawable.chengji);

		iconMap.put(37, R.drawable.dakachaxun);
		iconMap.put(38, R.drawable.shenpi);
		iconMap.put(39, R.drawable.kaoqinzonghui);
		iconMap.put(40, R.drawable.kaoqinzonghui);

		iconMap.put(41, R.drawable.kaoqinzonghui);
		iconMap.put(42, R.drawable.daka);
		iconMap.put(43, R.drawable.gongzuozongjie);
		iconMap.put(44, R.drawable.daka);

		iconMap.put(45, R.drawable.tongzhi);
		iconMap.put(46, R.drawable.zuoyetongzhi);
		iconMap.put(48, R.drawable.gongzuozongjie);
		iconMap.put(50, R.drawable.kechengbianpai);

		iconMap.put(51, R.drawable.kechengbianpai);
		iconMap.put(52, R.drawable.gongzidan);
		iconMap.put(53, R.drawable.jiaoshituijian);
		iconMap.put(57, R.drawable.guanlidailishang);
		iconMap.put(58, R.drawable.dailishang);
		iconMap.put(59, R.drawable.waipaijiangshimokuai);
		iconMap.put(62, R.drawable.houdezaiwu);
		
		iconMap.put(61, R.drawable.bangjiao_img);
		iconMap.put(77, R.drawable.daka);
	}
	
	//请求首页数据
	public void requestHomeData() {
		// Reads session values directly rather than the cached fields, and, unlike
		// requestPermissionList, doesn't strip spaces.
		String url = getResources().getString(R.string.http_ip)
				+ "UserServlet.hlxy?method=HlxyShouye&hmcbh="+AppSession.getInstance().getRosterId()+"&yhlx="+AppSession.getInstance().getUserType()
				+"&hlxytj="+AppSession.getInstance().getRosterId()+"&hlxylx="+AppSession.getInstance().getUserType()
				+"&xx="+AppSession.getInstance().getSchoolCode();
		JsonResponseParser homeRequest = new JsonResponseParser(
				LoginActivity.getConnectivityManager(), appContext, url,
				"HlxyShouye", mainHandler);
		homeRequest.start();
	}

	/**
	 * Resets titles and iconIds to new lists holding only the fixed entries for the current user
	 * type, dropping any module entries added earlier until the next module list re-adds them.
	 */
	public void initTopItems() {
		System.out.println("=======topinit========");
		String role = AppSession.getInstance().getAdmin();
		titles = new ArrayList<String>();
		iconIds = new ArrayList<Integer>();
		userRole = AppSession.getInstance().getUserType();
		// Type 0 gets no fixed entries, only the empty-state view.
		if (userRole == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else if (userRole == 1) {	
			emptyView.setVisibility(View.GONE);
			// Prefixing "" turns a null admin value into "null", so null takes the non-admin
			// branch instead of throwing.
			if((""+role).equals("y")){		
				// The string array must hold as many titles as there are icons: getCount uses
				// titles.size() while getView reads iconIds at the same index, so a longer title
				// array throws and a shorter one shifts module titles against their icons.
				String[] teacherTitles = appContext.getResources().getStringArray(R.array.teacher_string1);
				// Five entries for admins: the four shared by all teachers plus the approval entry
				// opened at position 4.
				int[] teacherIcons = { R.drawable.xitongtz, R.drawable.tongzhi,
						R.drawable.zuoyetongzhi, R.drawable.wenjuan, R.drawable.shenpi};
				for (int i = 0; i < teacherTitles.length; i++) {
					titles.add(teacherTitles[i]);
				}
				for (int i = 0; i < teacherIcons.length; i++) {
					iconIds.add(teacherIcons[i]);
				}
			}else{		
				String[] teacherTitles = appContext.getResources().getStringArray(R.array.teacher_string);
				int[] teacherIcons = { R.drawable.xitongtz, R.drawable.tongzhi,
						R.drawable.zuoyetongzhi, R.drawable.wenjuan
						};
				for (int i = 0; i < teacherTitles.length; i++) {
					titles.add(teacherTitles[i]);
				}
				for (int i = 0; i < teacherIcons.length; i++) {
					iconIds.add(teacherIcons[i]);
				}
			}
		} else if (userRole == 2) {
			emptyView.setVisibility(View.GONE);
			// Types 2 and 3 both get five fixed entries with the same icons; only the title array
			// differs.
			String[] teacherTitles = appContext.getResources().getStringArray(R.array.student_string);
			int[] teacherIcons = { R.drawable.xitongtz, R.drawable.tongzhi,
					R.drawable.zuoyetongzhi, R.drawable.wenjuan,
					R.drawable.jiaoshituijian };
			for (int i = 0; i < teacherTitles.length; i++) {
				titles.add(teacherTitles[i]);
			}
			for (int i = 0; i < teacherIcons.length; i++) {
				iconIds.add(teacherIcons[i]);
			}
		} else if (userRole == 3) {
			emptyView.setVisibility(View.GONE);
			String[] teacherTitles = appContext.getResources().getStringArray(R.array.family_string);
			int[] teacherIcons = { R.drawable.xitongtz, R.drawable.tongzhi,
					R.drawable.zuoyetongzhi, R.drawable.wenjuan,
					R.drawable.jiaoshituijian };
			for (int i = 0; i < teacherTitles.length; i++) {
				titles.add(teacherTitles[i]);
			}
			for (int i = 0; i < teacherIcons.length; i++) {
				iconIds.add(teacherIcons[i]);
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		// Replaces the static context and handler, so requests and intents use the activity that
		// hosts this view.
		appContext = getActivity();
		mainHandler = new MainHandler();
		rootView = inflater.inflate(R.layout.gridview, container, false);
		emptyView = (LinearLayout)rootView.findViewById(R.id.noview);		
		// Hidden until initTopItems finds a user of type 0.
		emptyView.setVisibility(View.GONE);

		userNumber = AppSession.getInstance().getUserNumber();
		connectivityManager = LoginActivity.getConnectivityManager();
		orgIds = AppSession.getInstance().getOrgIds();
		userType = AppSession.getInstance().getUserType();
		rosterId = AppSession.getInstance().getRosterId();
		parentId = rosterId;
		schoolCode = AppSession.getInstance().getSchoolCode();
		
		// Needs emptyView, so it must run after the layout is inflated.
		initTopItems();
		
		gridView = (PullToRefreshGridView) rootView.findViewById(R.id.gridview);
		headLayout = (LinearLayout) rootView.findViewById(R.id.head);	
		
		// onResume sends this request again, together with the permission request.
		requestHomeData();

		FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		// Not attached here; the grid shows nothing until MainHandler attaches it on message 18.
		gridAdapter = new TopGridAdapter();
		if (gridView != null) {
			// The pull-to-refresh grid's own view is placed into the head container at full width
			// and content height, centered.
			headLayout.addView(gridView.getView(), lp2);
			gridView.setOnItemClickListener(this);

			gridView.setonRefreshListener(new RefreshListener(this));
		}

		return rootView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Two passes run on the same tap: the first switch opens fixed entries by position for the
		// user type, the second switches on iconIds at that position for module entries. A fixed
		// entry's drawable id isn't one of the module numbers below, so it reaches default there.
		userRole = AppSession.getInstance().getUserType();
		// Type 0 users only get a toast asking them to verify their identity on the Me screen.
		if (userRole == 0) {
			Toast.makeText(appContext, "请到“我”界面进行身份认证！", Toast.LENGTH_SHORT).show();
		} else if (userRole == 1) {
			String role = AppSession.getInstance().getAdmin();
			if(("" + role).equals("y")){
				switch (position) {
				case 0:
					startActivity(new Intent(appContext, XiTongtongzhiActivity.class));
					break;	
				case 1:
					Intent intent = new Intent(appContext,GongGaoActivity.class);
					// Teacher entries pass the roster id as "hmcbh"; "add" 1 goes with the notice
					// and homework entries here but not with modules 13 and 14 below.
					intent.putExtra("hmcbh", rosterId);
					intent.putExtra("add", 1);
					startActivity(intent);
					break;
				case 2:
					Intent familyWordIntent = new Intent(appContext,FamilyWordActivity.class);
					familyWordIntent.putExtra("hmcbh", rosterId);
					familyWordIntent.putExtra("add", 1);
					startActivity(familyWordIntent);
					break;
				case 3:
					Intent intent2 =new Intent(appContext,WenJuanMainActivity.class);
					intent2.putExtra("hmcbh", rosterId);
					startActivity(intent2);
					break;				
				// Position 4 exists only in the admin list built by initTopItems.
				case 4:
					Intent intent4 =new Intent(appContext,WeiShenHeActivity.class);
					intent4.putExtra("hmcbh", rosterId);
					startActivity(intent4);
					break;
				default:
						break;
				}
			}else{		
				switch (position) {
				case 0:
					startActivity(new Intent(appContext, XiTongtongzhiActivity.class));
					break;	
				case 1:
					Intent intent = new Intent(appContext,GongGaoActivity.class);
					intent.putExtra("hmcbh", rosterId);
					intent.putExtra("add", 1);
					startActivity(intent);
					break;
				case 2:
					Intent familyWordIntent = new Intent(appContext,FamilyWordActivity.class);
					familyWordIntent.putExtra("hmcbh", rosterId);
					familyWordIntent.putExtra("add", 1);
					startActivity(familyWordIntent);
					break;	
				case 3:
					Intent intent2 = new Intent(appContext,WenJuanMainActivity.class);
					intent2.putExtra("hmcbh", rosterId);
					startActivity(intent2);	
					break;
				default:
					break;
				}
			}
		} else if (userRole == 2) {
			switch (position) {
			case 0:
				startActivity(new Intent(appContext, XiTongtongzhiActivity.class));
				break;
			case 1:
				Intent intent =new Intent(appContext,TongzhiActivity.class);
				intent.putExtra("hmcbh", rosterId);;
				startActivity(intent);
				break;
			case 2:
				Intent intent2 =new Intent(appContext,Xs_TongzhizuoyeActivity.class);
				intent2.putExtra("hmcbh", rosterId);
				intent2.putExtra("name","作业通知");
				startActivity(intent2);
				break;
			case 3:
				Intent intent3 =new Intent(appContext,WenjuanActivity.class);
				intent3.putExtra("hmcbh", rosterId);
				startActivity(intent3);
				break;
			case 4:
				startActivity(new Intent(appContext,TuijianActivity.class));
				break;
			default:
				break;
			}
		}else if(userRole == 3){
					// Type-3 entries pass parentId under "jzbh" rather than rosterId, which
					// requestPermissionList has set to "0" for this type.
					switch (position) {
					case 0:
						startActivity(new Intent(appContext, XiTongtongzhiActivity.class));
						break;
					case 1:
						Intent intent =new Intent(appContext,Jz_TongzhiActivity.class);
						intent.putExtra("jzbh", parentId);;
						startActivity(intent);
						break;
					case 2:
						Intent intent3 =new Intent(appContext,Jz_TongzhizuoyeActivity.class);
						intent3.putExtra("jzbh", parentId);
						intent3.putExtra("name","作业通知");				
						startActivity(intent3);
						break;
					case 3:
						Intent intent2 =new Intent(appContext,Jz_WenJuanMainActivity.class);
						intent2.putExtra("jzbh", parentId);
						startActivity(intent2);
						break;
					case 4:
						startActivity(new Intent(appContext,TuijianActivity.class));
						break;
					default:
						break;
					}
		}
		
		// iconIds.get throws if iconIds is shorter than titles, since getCount lets position reach
		// titles.size() - 1.
		switch (iconIds.get(position)) {
		// Each "under development" toast names the entry by its title at the same position.
		case 10:
			Toast.makeText(appContext, titles.get(position) + "   正在开发中，请期待……",
					Toast.LENGTH_SHORT).show();
			break;
		case 11:
			Toast.makeText(appContext, titles.get(position) + "   正在开发中，请期待……",
					Toast.LENGTH_SHORT).show();
			break;
		case 12:
			Toast.makeText(appContext, titles.get(position) + "   正在开发中，请期待……",
					Toast.LENGTH_SHORT).show();
			break;

		case 13:
			Intent intent = new Intent(appContext,GongGaoActivity.class);
			intent.putExtra("hmcbh", rosterId);
			startActivity(intent);
			
			break;
		case 14:
			Intent familyWordIntent = new Intent(appContext,FamilyWordActivity.class);
			familyWordIntent.putExtra("hmcbh", rosterId);
			startActivity(familyWordIntent);
			break;
		case 15:
			// Questionnaire publishing isn't offered on this screen; the toast points the user to
			// the PC side.
			Toast.makeText(appContext, "暂不支持问卷发布，请在PC端发布！ ",
					Toast.LENGTH_SHORT).show();
			break;
		case 16:
			Intent intent4 =new Intent(appContext,LocationActivity.class);
			intent4.putExtra("hmcbh", rosterId);
			// User type is passed as a string, under a key that differs by target: "assd" here,
			// "asd1" for 39 and "asd" for 44.
			intent4.putExtra("assd", Integer.toString(userType));
			startActivity(intent4);
			break;

		case 17:
			Intent intentqq =new Intent(appContext,QingJiaActivity.class);
			startActivity(intentqq);
			break;
		case 18:
			Toast.makeText(appContext, titles.get(position) + "   正在开发中，请期待……",
					Toast.LENGTH_SHORT).show();
			break;
		case 19:
			Toast.makeText(appContext, titles.get(position) + "   正在开发中，请期待……",
					Toast.LENGTH_SHORT).show();
			break;
		case 20:
			Toast.makeText(appContext, titles.get(position) + "   正在开发中，请期待……",
					Toast.LENGTH_SHORT).show();
			break;
		case 21:
			Toast.makeText(appContext, titles.get(position) + "   正在开发中，请期待……",
					Toast.LENGTH_SHORT).show();
			break;

		case 22:
			Toast.makeText(appContext, titles.get(position) + "   正在开发中，请期待……",
					Toast.LENGTH_SHORT).show();
			break;		
		case 23:
			Intent intent6 =new Intent(appContext,Js_kebiaoActivity.class);
			startActivity(intent6);
			break;
		case 24:
			Intent intent7 =new Intent(appContext,MystudentMainActivity.class);
			startActivity(intent7);
			break;
		case 25:
			Intent intentgz =new Intent(appContext,TeBieguanzhuActivity.class);
			startActivity(intentgz);
			break;
		case 26:
			Intent intentcj =new Intent(appContext,ResultsInquiry.class);
			startActivity(intentcj);
			break;
		case 27:
			Intent intentfx =new Intent(appContext,ResultAnalyzeMainActivity.class);
			startActivity(intentfx);
			break;
		case 28:
			Intent intentstu =new Intent(appContext,StudentManagerMainActivity.class);
			startActivity(intentstu);
			break;
		case 29:
			Toast.makeText(appContext, titles.get(position) + "   正在开发中，请期待……",
					Toast.LENGTH_SHORT).show();
			break;
		case 30:
			Intent intent8 =new Intent(appContext,Xs_kebiaoActivity.class);
			intent8.putExtra("hmcbh", rosterId);
			startActivity(intent8);
			break;
		case 31:
			startActivity(new Intent(appContext,MainMyTeacherActivity.class));
			break;
		case 32:
			startActivity(new Intent(appContext, StudentResultMainActivity.class));
			break;	
		case 33:
			Toast.makeText(appContext, titles.get(position) + "   正在开发中，请期待……",
					Toast.LENGTH_SHORT).show();
			break;
		case 34:
			// The loading dialog stays up until mainHandler handles its next message. The request
			// asks for the children linked to the session roster id, with hlxylx fixed at 3,
			// tagged "haizhishuliang".
			LoadingDialogHelper.showDialog(appContext);
			String url2 = getResources().getString(R.string.http_ip)+"JskcServlet.hlxy?method=HlxygetXsByJzbhList&jzbh="+AppSession.getInstance().getRosterId()+"&hlxytj="+AppSession.getInstance().getRosterId()+"&hlxylx="+3;
			url2 = url2.replace(" ", "");
			JsonResponseParser childCountRequest = new JsonResponseParser(LoginActivity.getConnectivityManager(), appContext, url2, "haizhishuliang", mainHandler);		
			childCountRequest.start();
			break;
		case 35:
			Intent intent10 =new Intent(appContext,HaizilaoshiActivity.class);
			startActivity(intent10);
			break;
		case 36:
			startActivity(new Intent(appContext, ChildResultMainActivity.class));
			break;
		
		case 37:
			Toast.makeText(appContext, titles.get(position) + "   正在开发中，请期待……",
					Toast.LENGTH_SHORT).show();
			break;
		case 38:
			Toast.makeText(appContext, titles.get(position) + "   正在开发中，请期待……",
					Toast.LENGTH_SHORT).show();
			break;
		case 39:
			Intent intent13 =new Intent(appContext,tongActivity.class);
			intent13.putExtra("hmcbh", rosterId);
			intent13.putExtra("asd1", Integer.toString(userType));
			startActivity(intent13);
			break;
		case 40:
			Toast.makeText(appContext, titles.get(position) + "   正在开发中，请期待……",
					Toast.LENGTH_SHORT).show();
			break;
		case 41:
			Toast.makeText(appContext, titles.get(position) + "   正在开发中，请期待……",
					Toast.LENGTH_SHORT).show();
			break;
		case 42:
			Toast.makeText(appContext, titles.get(position) + "   正在开发中，请期待……",
					Toast.LENGTH_SHORT).show();
			break;
		case 43:
			Toast.makeText(appContext, titles.get(position) + "   正在开发中，请期待……",
					Toast.LENGTH_SHORT).show();
			break;
		case 44:
			Intent intent18 =new Intent(appContext,qingjiachuchaiLocationActivity.class);
			intent18.putExtra("hmcbh", rosterId);
			intent18.putExtra("asd", Integer.toString(userType));
			startActivity(intent18);
			break;
			
		case 45:
			startActivity(new Intent(appContext,ChuChaiMainActivity.class));
			break;
		case 46:
			Toast.makeText(appContext, titles.get(position) + "   正在开发中，请期待……",
					Toast.LENGTH_SHORT).show();
			break;
		case 48:
			startActivity(new Intent(appContext, ZiLiaoKu_MainActivity.class));
			break;
		case 50:
			Intent intent19 =new Intent(appContext,MainWorkActivty.class);	
			intent19.putExtra("from", "1");	
			startActivity(intent19);
			break;
		case 52:
			// Fetches the salary password first, with a loading dialog that the next handler
			// message dismisses.
			LoadingDialogHelper.showDialog(appContext);
			String url5 = getResources().getString(R.string.http_ip)
					+ "GzdServlet.hlxy?method=HlxyGetYymm&hmcbh="
					+ AppSession.getInstance().getRosterId()+"&yhlx="
					+ AppSession.getInstance().getUserType()+"&hlxytj="
					+ AppSession.getInstance().getRosterId()+"&hlxylx="
					+ AppSession.getInstance().getUserType();
			JsonResponseParser salaryPasswordRequest = new JsonResponseParser(
					LoginActivity.getConnectivityManager(), appContext, url5,
					"HlxyGetYymm", mainHandler);
			salaryPasswordRequest.start();
			
			break;
		case 53:
			startActivity(new Intent(appContext,TuijianActivity.class));
			break;
		case 57:
			startActivity(new Intent(appContext,ZongBuMianActivity.class));
			break;
		case 58:
			startActivity(new Intent(appContext,DailishangMainActivity.class));
			break;
		case 59:
			startActivity(new Intent(appContext,WaipaijiangshiMainActivity.class));
			break;
		case 62:
			startActivity(new Intent(appContext,HouDeMainActivity.class));
			break;
		case 61:
			startActivity(new Intent(appContext,Bangjiao_Activity.class));
			break;	
		
		case 77:
			startActivity(new Intent(appContext,LocationActivity.class));
			break;
		
		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A newer instance that has already replaced the static head reference keeps its own.
		if (rootView != null && headLayout == rootView.findViewById(R.id.head)) {
			headLayout = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Acts only while the static context is still this fragment's activity, leaving alone
		// another instance that has since taken over the statics.
		if (appContext != null && appContext == getActivity()) {
			if (mainHandler != null) {
				// Drops pending messages so none is handled after the fragment is gone.
				mainHandler.removeCallbacksAndMessages(null);
			}
			mainHandler = null;
			// Keeps a non-null context for isMimaOpen without a static field holding the destroyed
			// activity.
			appContext = appContext.getApplicationContext();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Cached session values are reloaded on every resume, since login or user type may have
		// changed while paused.
		userNumber = AppSession.getInstance().getUserNumber();
		connectivityManager = LoginActivity.getConnectivityManager();
		orgIds = AppSession.getInstance().getOrgIds();
		userType = AppSession.getInstance().getUserType();
		rosterId = AppSession.getInstance().getRosterId();
		parentId = rosterId;
		schoolCode = AppSession.getInstance().getSchoolCode();
		// Both branches empty userItems, request permissions and reset the fixed entries; they
		// differ only in replacing or clearing the list.
		if (userItems.size() == 0 && AppSession.getInstance().isLoggedIn()) {
			userItems = new ArrayList<NoticeItem>();	
			System.out.println("=======onresume========");
			requestPermissionList();
			initTopItems();
		}else{
			userItems.clear();
			requestPermissionList();
			initTopItems();
		}
		// Sent on every resume, in addition to the request from onCreateView.
		requestHomeData();
	}

	/**
	 * Draws cells from the parallel titles and iconIds lists plus optional badge counts; the cell
	 * count follows titles and is zero before initTopItems runs.
	 */
	class TopGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return titles != null ? titles.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return titles != null ? titles.get(position):null;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup parent) {
			System.out.println("=========TopAdapter=========");
			View v = null;

			v = inflater.inflate(R.layout.grid_item, null);
			ImageView icon = (ImageView) v.findViewById(R.id.gridview_item_icon);
			TextView title = (TextView) v.findViewById(R.id.gridview_item_title);
			final TextView text = (TextView) v.findViewById(R.id.tv_wdnum);
			FrameLayout frameLayout = (FrameLayout) v.findViewById(R.id.wd_frame);
			LinearLayout itemLayout = (LinearLayout)v.findViewById(R.id.item_layout);

			title.setText(titles.get(i));
			// A module number is looked up in iconMap, so 26 gives the chengji drawable; a fixed
			// entry's drawable id isn't a key, so it is used as the image resource itself.
			if (iconMap.get(iconIds.get(i)) != null) {
				icon.setImageResource(iconMap.get(iconIds.get(i)));
			} else {
				icon.setImageResource(iconIds.get(i));
			}
				
			// Badges apply only when a count exists for this position, otherwise the frame keeps
			// the layout's visibility. "0" hides the frame, and any other text, such as "3", is
			// shown as is.
			if(badgeCounts != null && i < badgeCounts.size())
			{
				if(!"0".equals(badgeCounts.get(i)))
				{
					frameLayout.setVisibility(View.VISIBLE);
					text.setText(badgeCounts.get(i));
				}
				else
				{
					frameLayout.setVisibility(View.GONE);
				}
			}
			
			return v;
		}
	}
	
	/**
	 * Handler处理回发的消息
	 */
	class MainHandler extends Handler {
		/**
		 * Every message, whatever its code, dismisses the loading dialog and ends the
		 * pull-to-refresh state, closing the dialogs opened by onItemClick cases 34 and 52.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			if (gridView != null) {
				gridView.onRefreshComplete();
			}
			switch (msg.what) {
			case 18:
				// Each item's module number is parsed and kept only if iconMap knows it, its name
				// going to titles and its number to iconIds together; items numbered 26 and 47 add
				// only 26. A non-numeric number throws NumberFormatException.
				initIconMap();
				userItems = (ArrayList<NoticeItem>) msg.obj;
				if (userItems != null)	
					for (int i = 0; i < userItems.size(); i++) {
						int val = Integer.parseInt(userItems.get(i).getMkbh());
						if (iconMap.get(val) != null) {
							titles.add(userItems.get(i).getMkmc());
							iconIds.add(val);
						}
					}
				// The adapter is attached even when the list is null, so the fixed entries still
				// appear.
				gridView.setAdapter(gridAdapter);
				gridAdapter.notifyDataSetChanged();
				break;	
			// Marks the salary password as required and opens the verification screen with the
			// received password; getPassword must return non-null.
			case 40:
				selectedItem = (NoticeItem) msg.obj;	
				password = selectedItem.getPassword().toString();
				prefs  = appContext.getSharedPreferences("GongziMimaActivity", Context.MODE_PRIVATE);
				prefsEditor = prefs.edit();
				prefsEditor.putBoolean("isOpenMima", true);
				prefsEditor.commit();
				mimaOpen = prefs.getBoolean("isOpenMima", true);
				System.out.println(mimaOpen+"------40-------");
				Intent intent2 = new Intent(appContext, YanzhengMimaActivity.class);
				intent2.putExtra("password", password);
				startActivity(intent2);
				break;
			// Clears the password flag and opens the salary slip screen directly.
			case 1000:
				prefs  = appContext.getSharedPreferences("GongziMimaActivity", Context.MODE_PRIVATE);
				prefsEditor = prefs.edit();
				prefsEditor.putBoolean("isOpenMima", false);
				prefsEditor.commit();
				mimaOpen = prefs.getBoolean("isOpenMima", false);
				System.out.println(mimaOpen+"------1000-------");
				Intent intent10 = new Intent(appContext, GongziDanActivity.class);
				startActivity(intent10);
				break;
			case 160000:
				// 家长选择孩子
				HashMap<String, Object> map = new HashMap<String, Object>();
				// The map holds "shuliang", the child count as a string, and "mList", the
				// children.
				map = (HashMap<String, Object>) msg.obj;
				@SuppressWarnings("unchecked")
				String shuliang = (String)map.get("shuliang");
				ArrayList<NoticeItem> list = new ArrayList<NoticeItem>();
				list = (ArrayList<NoticeItem>)map.get("mList");
				// One child opens the student timetable for that child; two open the parent
				// timetable with both children's numbers and names; any other count opens nothing.
				// A missing "shuliang" throws.
				if(shuliang.equals("1")){			
					Intent intent11 =new Intent(appContext,Xs_kebiaoActivity.class);
					// Overwrites the rosterId field, so later taps send this child's number until
					// onResume reloads the session value.
					rosterId =(list.get(0).getHmcbh());
					intent11.putExtra("hmcbh", rosterId);
					startActivity(intent11);
				}else if(shuliang.equals("2")){
					Intent kebiaoIntent =new Intent(appContext,Jz_kebiaoactivity.class);
					String hmcbh1 = list.get(0).getHmcbh();
					String hmcbh2 = list.get(1).getHmcbh();
					String xm1 = list.get(0).getXm();
					String xm2 = list.get(1).getXm();
					kebiaoIntent.putExtra("hmcbh1", hmcbh1);
					kebiaoIntent.putExtra("hmcbh2", hmcbh2);
					kebiaoIntent.putExtra("xm1", xm1);
					kebiaoIntent.putExtra("xm2", xm2);
					startActivity(kebiaoIntent);    
					System.out.println("================================="+hmcbh1+hmcbh2+xm1+xm2);
				}	
			
				break;
			case 50:
				// 角标
				badgeCounts = (ArrayList<String>)msg.obj;
				// A null list is stored as well but triggers no redraw; a non-null one redraws
				// every cell with the new counts.
				if(badgeCounts != null)
				{
					gridAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
			
		}
	}
}
