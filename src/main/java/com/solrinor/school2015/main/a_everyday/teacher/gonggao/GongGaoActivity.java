package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;

/**
 * @ClassName: GongGaoActivity
 * @Description:教师公告页面，用ViewPager切换未读和已读公告碎片
 *
 */
public class GongGaoActivity extends FragmentActivity implements OnPageChangeListener,
		OnClickListener, OnCheckedChangeListener {

	ViewPager viewPager;
	ArrayList<Fragment> fragments;
	RadioGroup tabGroup;
	RadioButton unreadTab, draftTab, sentTab;
	ImageButton backButton;
	Button addButton;
	boolean unreadLoaded=true, sentLoaded=true, extraLoaded=true;
	FragmentManager  fragmentManager;
	PopupWindow popupWindow;
	String teacherCode;
    Intent intent;
    ConnectivityManager connectivityManager;
    TextView titleText;
    ImageView topLine;
	/**
	 * //添加新公告
	 */
	public void showPopup(){
		View popupView = getLayoutInflater().inflate(R.layout.popview_item,null,false);
		popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, 
				WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupView.setOnTouchListener(new PopupDismissTouchListener(this));
		popupWindow.setTouchInterceptor(new OutsideTouchDismissListener(this));
		Button fabu=(Button) popupView.findViewById(R.id.fabu);
    	Button caogao=(Button) popupView.findViewById(R.id.caogao);
    	Button yifabu=(Button) popupView.findViewById(R.id.yifabu);
    	fabu.setOnClickListener(this);
    	caogao.setOnClickListener(this);
    	yifabu.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId){
		case R.id.gonggao_weidu:
			viewPager.setCurrentItem(0);
			unreadTab.setTextColor(getResources().getColor(R.color.tv));
			sentTab.setTextColor(getResources().getColor(R.color.ziti));
			if(unreadLoaded){
				String url=
				(getResources().getString(R.string.http_ip)+"JstzggServlet.hlxy?method=HlxyJsgettzgg"+
						"&hmcbh="+
						AppSession.getInstance().getRosterId()+
						"&type="+"0"+
						"&hlxytj="+AppSession.getInstance().getRosterId()+
						"&hlxylx="+AppSession.getInstance().getUserType()).toString().replace(" ","");
	                //发送请求解析JSON数据
	                new JsonResponseParser(connectivityManager,this,
	                                url,"TongZhiGongGaoWeiDu", NoticeFragment.getHandler()).start();
	                //显示进度条对话框
	                LoadingDialogHelper.showDialog(this);
	            	unreadLoaded=false;
			}
			
			break;
		case R.id.gonggao_yifabu:
			viewPager.setCurrentItem(1);
			unreadTab.setTextColor(getResources().getColor(R.color.ziti));
			sentTab.setTextColor(getResources().getColor(R.color.tv));
			if(sentLoaded){
			LoadingDialogHelper.showDialog(this);
			String url=
					(getResources().getString(R.string.http_ip)+"JstzggServlet.hlxy?method=HlxyJsgettzgg"+
							"&hmcbh="+
							AppSession.getInstance().getRosterId()+
							"&type="+"1"+
							"&hlxytj="+AppSession.getInstance().getRosterId()+
							"&hlxylx="+AppSession.getInstance().getUserType()).toString().replace(" ","");
		            //发送请求解析JSON数据
		            new JsonResponseParser(connectivityManager,this,
		                            url,"TongZhiGongGaoYiDu", ReadNoticeFragment.getHandler()).start();
		        	sentLoaded=false;
			}
			break;
		}
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.bt_xinzeng:
			if (!(popupWindow != null && popupWindow.isShowing()))
			{
				showPopup();
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			int i=getResources().getDrawable(R.drawable.line).getIntrinsicWidth();
			popupWindow.showAsDropDown(topLine,i, 0);
			}
			else
			popupWindow.dismiss();
			
		break;
		case R.id.fabu:
			intent=new Intent(this, EditActivity.class);
			intent.putExtra("hmcbh", teacherCode);
			startActivity(intent);
			popupWindow.dismiss();
			break;
		case R.id.caogao:
			intent=new Intent(this, GongGaoCaoGaoActivity.class);
			intent.putExtra("hmcbh", teacherCode);
			startActivity(intent);
			popupWindow.dismiss();
			break;
		case R.id.yifabu:
			intent=new Intent(this, YiFaBuActivity.class);
			intent.putExtra("hmcbh", teacherCode);
			startActivity(intent);
			popupWindow.dismiss();
		    break;
			}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		teacherCode = intent.getStringExtra("hmcbh");
		connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		setContentView(R.layout.teacher_gonggao);
		topLine=(ImageView)findViewById(R.id.topline);
		titleText=(TextView)findViewById(R.id.textview);
		backButton=(ImageButton)findViewById(R.id.back);
		addButton=(Button)findViewById(R.id.bt_xinzeng);
		viewPager=(ViewPager)findViewById(R.id.viewpager_gonggao);
		tabGroup=(RadioGroup)findViewById(R.id.radiogroup_gonggao);
		unreadTab=(RadioButton)findViewById(R.id.gonggao_weidu);
		draftTab=(RadioButton)findViewById(R.id.gonggao_caogao);
		draftTab.setVisibility(View.GONE);
		sentTab=(RadioButton)findViewById(R.id.gonggao_yifabu);
		fragmentManager=getSupportFragmentManager();
		fragments=new ArrayList<Fragment>();
		unreadTab.setText("未读");
		sentTab.setText("已读");
		unreadTab.setTextColor(getResources().getColor(R.color.tv));
		
		// After a restore the pager shows the fragments the system re-created, so those are kept.
		Fragment noticeFragment = fragmentManager.findFragmentByTag("android:switcher:" + R.id.viewpager_gonggao + ":0");
		Fragment readNoticeFragment = fragmentManager.findFragmentByTag("android:switcher:" + R.id.viewpager_gonggao + ":1");
		fragments.add(noticeFragment != null ? noticeFragment : new NoticeFragment(this, teacherCode, connectivityManager));
		fragments.add(readNoticeFragment != null ? readNoticeFragment : new ReadNoticeFragment(this, teacherCode, connectivityManager));
		
		viewPager.setOnPageChangeListener(this);
		tabGroup.setOnCheckedChangeListener(this);
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		viewPager.setOffscreenPageLimit(2);
		tabGroup.check(R.id.gonggao_weidu);
		GongGaoPagerAdapter pagerAdapter=
				new GongGaoPagerAdapter(fragmentManager);
		viewPager.setAdapter(pagerAdapter);
		
	}

	
	@Override
	public void onPageSelected(int position) {
		switch(position){
		case 0:
			tabGroup.check(R.id.gonggao_weidu);
			break;
		case 1:
			tabGroup.check(R.id.gonggao_yifabu);
			break;
		}
		
	}

	class GongGaoPagerAdapter extends FragmentPagerAdapter{

		public GongGaoPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
			
		}

		@Override
		public int getCount() {
			return fragments!=null?fragments.size():0;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments!=null?fragments.get(position):null;
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

}
