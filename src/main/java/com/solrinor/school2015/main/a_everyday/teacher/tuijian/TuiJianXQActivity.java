/*
 * Detail screen for one recommended item with two tabs, detail and comments. Each tab is a
 * fragment in a ViewPager that stays in sync with a RadioGroup in both directions. The item id
 * from the launching intent is kept in a static field. The first time a tab is selected, it shows
 * a loading dialog and builds a servlet URL from the session roster id, user type and item id. It
 * then starts a JsonResponseParser thread that delivers the result to that fragment's static
 * handler.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class TuiJianXQActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Connectivity manager fetched in onCreate and handed to both fragments.
	 */
	ConnectivityManager cm;
	String title;
	ImageButton back;
	ViewPager pager;
	RadioGroup radioGroup;
	RadioButton shouyeTab;
	RadioButton qiangdanTab;
	FragmentManager manager;
	ArrayList<Fragment> fragments;
	boolean detailPending = true;
	boolean commentsPending = true;
    static String id; // 记录上个页面传过来的item项编号，以便动态获取

	/**
	 * Because the field is static, it holds the id of the most recently created instance; opening
	 * a second detail screen changes it for every reader.
	 */
	public static String getId() {
		return id;
	}

	/**
	 * This runs both for user taps and for the check calls in onPageSelected and onCreate, so
	 * swiping, tapping and start-up share one loading path.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
//首页中下面的切换页面，这个方法是判断是设置的内容部分还是首页
		case R.id.xiangqing:
			// 详情
			pager.setCurrentItem(0);
			// The selected tab gets the tv color and the other one the ziti color.
			shouyeTab.setTextColor(getResources().getColor(R.color.tv));
			qiangdanTab.setTextColor(getResources().getColor(R.color.ziti));
			// detailPending makes the detail request run once per activity instance; selecting the tab
			// again reuses what was loaded.
			if (detailPending == true) {
				LoadingDialogHelper.showDialog(TuiJianXQActivity.this);
				String url = getResources().getString(R.string.http_ip)
						+ "JstjServlet.hlxy?method=HlxyJstjxq&hlxytj=" + AppSession.getInstance().getRosterId()
						+ "&hlxylx=" + AppSession.getInstance().getUserType()
						+ "&id=" + id;

				// 最后一个参数是传进去的handler，根据需要进入各自的fragment
				JsonResponseParser template = new JsonResponseParser(
						LoginActivity.getConnectivityManager(), this,
						url, "HlxyJstjxq",
						ItemDetailFragment.getHandler());
				template.start(); // 开始执行线程
				// The flag is cleared as soon as the thread starts, not on success, so a failed
				// load is not retried when the tab is selected again.
				detailPending = false;
			}
			
			break;
			
		case R.id.pinglun:
			// 评论
			pager.setCurrentItem(1);
			shouyeTab.setTextColor(getResources().getColor(R.color.ziti));
			qiangdanTab.setTextColor(getResources().getColor(R.color.tv));
			// Same one-shot rule as detailPending, for the comment list.
			if (commentsPending == true) {
				LoadingDialogHelper.showDialog(TuiJianXQActivity.this);
				// This requests page 1 of the comments for item jstjbh; yhlx and hlxylx both carry
				// the user type, and hmcbh and hlxytj both carry the roster id.
				String url = getResources().getString(R.string.http_ip)
						+ "JstjServlet.hlxy?method=HlxyJstjhfListUp&yhlx="
						+ AppSession.getInstance().getUserType()
						+ "&hmcbh="+ AppSession.getInstance().getRosterId()
						+"&hlxytj="
						+ AppSession.getInstance().getRosterId()
						+ "&hlxylx="
						+ AppSession.getInstance().getUserType()
						+ "&cpage="
						+ 1 + "&jstjbh="
						+ id;

				// 最后一个参数是传进去的handler，根据需要进入各自的fragment
				JsonResponseParser template = new JsonResponseParser(
						LoginActivity.getConnectivityManager(), this,
						url, "HlxyJstjhfListUp",
						TuijianCommentFragment.getHandler());
				template.start(); // 开始执行线程
				commentsPending = false;
			}
			break;
		default:
			break;
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// The back button just closes this screen; the other views use the default branch and
			// do nothing.
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tui_jian_xq);

		// 获取intent携带过来的内容
		Intent intent = this.getIntent();
		// If the extra is absent, id is null and the request URLs contain the text "null".
		id = intent.getStringExtra("id");

		cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE); // 链接管理器对象

		back = (ImageButton) findViewById(R.id.back);
		// 获取组件
		pager = (ViewPager) findViewById(R.id.viewpager);
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		manager = getSupportFragmentManager();
		fragments = new ArrayList<Fragment>();

		// 将fragment添加到ArrayList中
		fragments.add(new ItemDetailFragment(TuiJianXQActivity.this, title, cm));
		fragments
				.add(new TuijianCommentFragment(TuiJianXQActivity.this, title, cm));

		pager.setOnPageChangeListener(this);// 给ViewPager设置监听器
		radioGroup.setOnCheckedChangeListener(this);// 给RadioChecked设置监听器
		shouyeTab = (RadioButton) findViewById(R.id.xiangqing);
		qiangdanTab = (RadioButton) findViewById(R.id.pinglun);
		back.setOnClickListener(this);

       //设置预加载机制
		pager.setOffscreenPageLimit(2);

		// 设置首页默认选中
		radioGroup.check(R.id.xiangqing);

		// 设置适配器
		TuiJianPagerAdapter adapter = new TuiJianPagerAdapter(manager);
		pager.setAdapter(adapter);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {

		// Swipes are copied onto the RadioGroup; checking a button that is already checked does
		// not fire the listener again, so setCurrentItem and check do not loop.
		switch (position) {
		case 0:
			radioGroup.check(R.id.xiangqing);

			break;
		case 1:
			radioGroup.check(R.id.pinglun);
			break;

		default:
			break;
		}
	}

	/**
	 * Hands out the two prebuilt fragments from the list; FragmentPagerAdapter keeps them attached
	 * in the manager after creation.
	 */
	class TuiJianPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

		public TuiJianPagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public int getCount() {
			return fragments != null ? fragments.size() : 0;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments != null ? fragments.get(position) : null;
		}

	}

}
