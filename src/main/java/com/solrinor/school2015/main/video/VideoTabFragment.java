/*
 * Hosts the video section as three swipeable pages kept in step with a radio group: the video
 * grid, the software list and YiZhiFragment. Picking a radio button moves the pager, and swiping
 * checks the matching button. The first time the second or third tab is chosen, it shows a wait
 * dialog and sends its first list request through that child fragment's static handler. Child
 * fragments are built once and reused when the view is recreated.
 */
package com.solrinor.school2015.main.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页视频功能入口页
 */
@SuppressLint({ "NewApi", "HandlerLeak" })
public class VideoTabFragment extends Fragment implements ViewPager.OnPageChangeListener,
		RadioGroup.OnCheckedChangeListener {

	View rootView;
	RadioGroup radioGroup;
	ViewPager viewPager;

	// Filled once in onCreateView; its order fixes each tab's page index, 0 to 2.
	List<Fragment> fragments = new ArrayList<Fragment>();
	boolean visible = true;
	static VideoTabHandler tabHandler;
	FragmentManager fragmentManager;
	Context context;
	LayoutInflater inflater;
	// Each flag turns false after its first request, so later tab switches reuse the list already
	// loaded.
	boolean teachingPending = true; // 等待获取教学列表，默认为true
	boolean softwarePending = true; // 等待获取软件列表，默认为true

	public VideoTabFragment() {
		super();
	}

	// With this constructor the given manager backs the pages; otherwise onCreateView falls back
	// to the child fragment manager.
	public VideoTabFragment(Context context, FragmentManager fm) {
		super();
		this.fragmentManager = fm;
		this.context = context;
		tabHandler = new VideoTabHandler();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb1:
			viewPager.setCurrentItem(0);
			break;

		case R.id.rb2:
			viewPager.setCurrentItem(1);
			if (softwarePending) {
				// 第一次初始化ListView时
				LoadingDialogHelper.showWaitDialog(context);
				// The handler comes from the newest SoftwareFragment, built in onCreateView, so
				// the reply lands in that list.
				VideoRequests.loadSoftwareList(SoftwareFragment.getHandler(),
						context, 1);
				softwarePending = false;
			}
			break;

		case R.id.rb3:
			viewPager.setCurrentItem(2);
			if (teachingPending) {
				// 第一次初始化ListView时
				LoadingDialogHelper.showWaitDialog(context);
				VideoRequests.loadTeachingList(YiZhiFragment.getHandler(),
						context, 1);
				teachingPending = false;
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.groupe_fragment, container, false);
		if (context == null) {
			context = getActivity();
		}
		if (fragmentManager == null) {
			fragmentManager = getChildFragmentManager();
		}

		radioGroup = (RadioGroup) rootView.findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(this);

		viewPager = (ViewPager) rootView.findViewById(R.id.viewpage);
		viewPager.setOnPageChangeListener(this);

		// On a recreated view the list is not empty, so the same three fragments are reused
		// instead of being added again.
		boolean firstCreate = fragments.isEmpty();
		if (firstCreate) {
			fragments.add(new VideoListFragment(context));
		}
		// The adapter reads fragments on each call, so the two pages added after it is built still
		// count by the time of setAdapter.
		VideoTabPagerAdapter adapter = new VideoTabPagerAdapter(fragmentManager);
		if (firstCreate) {
			fragments.add(new SoftwareFragment(context));
			fragments.add(new YiZhiFragment(context));
		}
		viewPager.setAdapter(adapter);
		// Checking rb1 goes through onCheckedChanged when it changes the selection, showing page
		// 0; that tab starts no request here.
		radioGroup.check(R.id.rb1);
		return rootView;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Positions 0 to 2 are handled, matching the three pages.
		switch (position) {
		case 0:
			radioGroup.check(R.id.rb1);
			break;

		case 1:
			radioGroup.check(R.id.rb2);
			break;

		case 2:
			radioGroup.check(R.id.rb3);
			break;
		}
	}

	/**
	 * 视频页面的适配器
	 */
	class VideoTabPagerAdapter extends FragmentPagerAdapter {

		public VideoTabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int location) {
			return fragments.get(location);
		}
	}

	/**
	 * 处理主线程消息的Handler
	 */
	class VideoTabHandler extends Handler {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only codes 2000 and 3000 have an effect, each showing a toast; 100, 200 and 300 are
			// ignored.
			switch (msg.what) {
		 case 100:
		break;
		case 200:
				break;
			case 300:

				break;
			case 2000:
				Toast.makeText(context, R.string.login_wuxiangying,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(context, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
		}
	}
}
