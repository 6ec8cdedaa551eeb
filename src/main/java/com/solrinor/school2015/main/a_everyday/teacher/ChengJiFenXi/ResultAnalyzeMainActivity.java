/*
 * Hosts two pages, a class list and a student list, in a ViewPager kept in step with a two-button
 * RadioGroup. Swiping checks the matching radio button, and checking a button moves the pager and
 * recolours both buttons. The first time each button is checked, a loading dialog is shown and
 * that page's data is requested, with the fragment's static handler as the receiver. A flag then
 * stops later visits from requesting again.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ChengJiFenXi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;

/**
 * 成绩分析主界面
 *
 */
public class ResultAnalyzeMainActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

	ViewPager viewPager;
	RadioGroup radioGroup;
	RadioButton classRadio;
	RadioButton studentsRadio;
	
	ArrayList<Fragment> fragments;
	
	/**
	 * 是否还需要加载数据
	 */
	boolean classLoaded = true;
	/**
	 * As with classLoaded, true means the page's first request has not been sent yet;
	 * onCheckedChanged sets each flag to false once it has requested.
	 */
	boolean studentsLoaded = true;
	
	/**
	 * Sent with the class-list request as its grade number.
	 */
	int gradeNo = 1;

	/**
	 * 适配器
	 */
	FragmentPagerAdapter pagerAdapter = new ResultAnalyzePagerAdapter(
			this, getSupportFragmentManager());
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_analyze_main_activity);
		initViews();
		
	}
	
	private void initViews()
	{
		ImageButton backBtn = (ImageButton) findViewById(R.id.back);
		backBtn.setOnClickListener(new ResultAnalyzeBackListener(this));
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(this);
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		classRadio = (RadioButton) findViewById(R.id.rb_class);
		studentsRadio = (RadioButton) findViewById(R.id.rb_students);
		radioGroup.setOnCheckedChangeListener(this);

		fragments = new ArrayList<Fragment>();
		// List order gives the page index: 0 for classes and 1 for students, matching
		// onPageSelected and onCheckedChanged.
		fragments.add(new ClassListFragment(this));
		fragments.add(new StudentListFragment(this));

		// The adapter is set first because the check below runs onCheckedChanged, which moves the
		// pager and sends the first class-list request.
		viewPager.setAdapter(pagerAdapter);
		
		/** 默认以班级列表页开始 **/
		radioGroup.check(R.id.rb_class);

	}

	/**
	 * 当滑动状态改变时调用
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * 当当前页面被滑动时调用
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * 当新的页面被选中时调用
	 */
	@Override
	public void onPageSelected(int pos) {
		switch (pos) {
		case 0:
			radioGroup.check(R.id.rb_class);
			break;
		case 1:
			radioGroup.check(R.id.rb_students);
			break;
		default:
			break;
		}
	}

	/**
	 * 单选框变化事件
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int id) {
		switch (id) {
		case R.id.rb_class:
			viewPager.setCurrentItem(0);
			classRadio.setTextColor(getResources().getColor(R.color.tv));
			studentsRadio.setTextColor(getResources().getColor(R.color.niu_huise));
			if(classLoaded){
				LoadingDialogHelper.showDialog(this);
				// The reply goes to ClassListFragment's static handler, not to this activity.
				ChengJiRequests.requestKsxmListPage(ClassListFragment.getHandler(), this, gradeNo);
				classLoaded = false;
			}
			
			break;
		case R.id.rb_students:
			viewPager.setCurrentItem(1);
			studentsRadio.setTextColor(getResources().getColor(R.color.tv));
			classRadio.setTextColor(getResources().getColor(R.color.niu_huise));
			if(studentsLoaded){
				LoadingDialogHelper.showDialog(this);
				ChengJiRequests.requestResultsInquiry(StudentListFragment.getHandler(), this);
				studentsLoaded = false;
			}
			
			break;
		default:
			break;
		}
	}
}
