/*
 * Shows the teacher's homework lists on a two-page ViewPager, with drafts at index 0 and published
 * items at index 1, and keeps a RadioGroup in step with the current page. The first time each
 * radio button is checked, a HlxyJszygettzgg request with ggzt=0 or ggzt=1 starts, and its reply
 * goes to that fragment's static handler. The add button opens EditZuoYeActivity for a new record.
 */
package com.solrinor.school2015.main.a_everyday.teacher.zuoye;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;

/**
 * 作业
 * **/
public class FamilyWordActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener{
	ImageButton back;
	Button add;
	ViewPager viewPager;
	RadioGroup group;
	RadioButton zuoyecaogao, yifabu;
	ArrayList<Fragment> fragments;
	FragmentManager fm;
	/**
	 * The "hmcbh" extra. onCreate reads it before init because both fragments and both list URLs
	 * take it.
	 */
	String xiaohao;
	ConnectivityManager manager;
	ImageView topLine;
	/*
	 * 判断是否需要网络加载列表
	 */
	boolean  isFabuNeedLoad=true;
	/**
	 * Each flag is cleared right after its request starts, whatever the outcome. Later reloads,
	 * including after a failed load, are not started from this class.
	 */
	boolean  isCaogaoNeedLoad=true;
	
	/**
	 * 初始化布局
	 * ***/
	private void init() {
		// manager must be set before the fragments are built, because they receive it in their
		// constructors.
		manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		fragments = new ArrayList<Fragment>();
		// The order of adds fixes the page indexes (drafts 0, published 1), which onCheckedChanged
		// and onPageSelected both rely on.
		fragments.add(new TeacherDraftFragment(this, xiaohao, manager));
		fragments.add(new TeacherPublishedFragment(this, xiaohao, manager));
		topLine = (ImageView) this.findViewById(R.id.topline);
		manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		back = (ImageButton) this.findViewById(R.id.back);
		add = (Button) this.findViewById(R.id.bt_xinzeng);
		viewPager = (ViewPager) this.findViewById(R.id.viewpager_zuoye);
		// With only two pages, a limit of 2 keeps both fragments alive while switching between
		// them.
		viewPager.setOffscreenPageLimit(2);
		group = (RadioGroup) this.findViewById(R.id.radiogroup_zuoye);
		zuoyecaogao = (RadioButton) this.findViewById(R.id.bt_caogao);
		yifabu = (RadioButton) this.findViewById(R.id.bt_yifabu);
		viewPager.setOnPageChangeListener(this);
		group.setOnCheckedChangeListener(this);
		back.setOnClickListener(this);
		add.setOnClickListener(this);
		fm = this.getSupportFragmentManager();
		FamilyPagerAdapter adapter = new FamilyPagerAdapter(fm);
		viewPager.setAdapter(adapter);
		// Checking the draft button fires onCheckedChanged, which selects page 0 and loads drafts.
		// That is why this call comes after setAdapter.
		group.check(R.id.bt_caogao);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		String str;
		switch (checkedId) {
		case R.id.bt_caogao:
			viewPager.setCurrentItem(0);
			zuoyecaogao.setTextColor(getResources().getColor(R.color.tv));
			yifabu.setTextColor(getResources().getColor(R.color.ziti));
			if(isCaogaoNeedLoad){
				LoadingDialogHelper.showDialog(FamilyWordActivity.this);
				// ggzt=0 asks for drafts, matching the value baocun stores. The reply goes to
				// TeacherDraftFragment's handler, not to this activity.
				str = getResources().getString(R.string.http_ip)
						+ "JszytzggServlet.hlxy?method=HlxyJszygettzgg&ggzt=0&hmcbh="
						+ xiaohao + "&hlxytj="
						+ AppSession.getInstance().getRosterId() + "&hlxylx="
						+ AppSession.getInstance().getUserType();
				str = str.toString().replace(" ", "");
				new JsonResponseParser(manager, this, str,  
						"JiaoShiZuoYeCaoGaoLieBiao",
						TeacherDraftFragment.getHandler()).start();
				isCaogaoNeedLoad=false;
			}
			break;
		case R.id.bt_yifabu:
			
			viewPager.setCurrentItem(1);
			zuoyecaogao.setTextColor(getResources().getColor(R.color.ziti));
			yifabu.setTextColor(getResources().getColor(R.color.tv));
			if(isFabuNeedLoad){
				LoadingDialogHelper.showDialog(FamilyWordActivity.this);
				str = getResources().getString(R.string.http_ip)
						+ "JszytzggServlet.hlxy?method=HlxyJszygettzgg&ggzt=1&hmcbh="
						+ xiaohao + "&hlxytj="
						+ AppSession.getInstance().getRosterId() + "&hlxylx="
						+ AppSession.getInstance().getUserType();
				str = str.toString().replace(" ", "");
				new JsonResponseParser(manager, this, str,
						"JiaoShiZuoYeFaBuLieBiao",
						TeacherPublishedFragment.getHandler()).start();
				isFabuNeedLoad=false;
			}
			break;
		}
	}

	/**
	 * 设置点击事件
	 * ****/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.bt_xinzeng:
			// No extras are passed, so EditZuoYeActivity takes its new-record path.
			Intent intent = new Intent(FamilyWordActivity.this,
					EditZuoYeActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 加载布局
	 * **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		xiaohao = this.getIntent().getStringExtra("hmcbh");
		setContentView(R.layout.teacher_zuoye);
		init();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// A swipe checks the matching radio button, which routes through onCheckedChanged. The
		// first swipe to a page therefore also starts that page's load.
		switch (arg0) {
		case 0:
			group.check(R.id.bt_caogao);
			break;
		case 1:
			group.check(R.id.bt_yifabu);
			break;
		}
	}

	class FamilyPagerAdapter extends FragmentPagerAdapter {

		public FamilyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The adapter reports zero pages while fragments is null.
			return fragments != null ? fragments.size() : 0;
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragments != null ? fragments.get(arg0) : null;
		}

	}
}
