package com.solrinor.school2015.main.a_everyday.fimaly.zuoye;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.teacher.zuoye.ZuoYeDetailsActivity;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.FragmentListPagerAdapter;

import java.util.ArrayList;

/**
 * 家长的作业通知：未读、已读两页。学生的作业通知和学生、家长的通知公告只换下面的接口和详情页。
 */
public class Jz_TongzhizuoyeActivity extends FragmentActivity implements
		RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, View.OnClickListener {
	protected String servlet = "JszytzggServlet", method = "HlxygetJzzytzgg", idKey = "jzbh",
			action = "HlxygetJztzgg";
	protected Class<?> detailClass = ZuoYeDetailsActivity.class;
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	ViewPager viewPager;
	RadioGroup tabGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_gonggao);
		String name = getIntent().getStringExtra("name");
		((TextView) findViewById(R.id.textview)).setText(name != null ? name : "通知公告");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.bt_xinzeng).setVisibility(View.GONE);
		findViewById(R.id.gonggao_caogao).setVisibility(View.GONE);
		((RadioButton) findViewById(R.id.gonggao_weidu)).setText("未读");
		((RadioButton) findViewById(R.id.gonggao_yifabu)).setText("已读");
		// type 0 未读，1 已读
		for (int type = 0; type < 2; type++) {
			String url = getResources().getString(R.string.http_ip) + servlet + ".hlxy?method=" + method
					+ "&" + idKey + "=" + getIntent().getStringExtra(idKey) + "&type=" + type
					+ "&hlxytj=" + AppSession.getInstance().getRosterId()
					+ "&hlxylx=" + AppSession.getInstance().getUserType();
			ReadHomeworkFragment page = new ReadHomeworkFragment(this, url, action + type, detailClass);
			// After a restore the pager shows the page the system re-created, so that one is kept and
			// given what a new page gets.
			ReadHomeworkFragment restored = (ReadHomeworkFragment) getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.viewpager_gonggao + ":" + type);
			if (restored != null) {
				restored.context = this;
				restored.url = page.url;
				restored.action = page.action;
				restored.detailClass = detailClass;
				page = restored;
			}
			fragments.add(page);
		}
		viewPager = (ViewPager) findViewById(R.id.viewpager_gonggao);
		viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
		viewPager.setOnPageChangeListener(this);
		tabGroup = (RadioGroup) findViewById(R.id.radiogroup_gonggao);
		tabGroup.setOnCheckedChangeListener(this);
		tabGroup.check(R.id.gonggao_weidu);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		viewPager.setCurrentItem(checkedId == R.id.gonggao_weidu ? 0 : 1);
	}

	@Override
	public void onPageSelected(int position) {
		tabGroup.check(position == 0 ? R.id.gonggao_weidu : R.id.gonggao_yifabu);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
