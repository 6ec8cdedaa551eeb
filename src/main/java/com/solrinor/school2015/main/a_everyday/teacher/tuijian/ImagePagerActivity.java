/*
 * Full-screen image browser. It reads a start index and a URL list from the launching intent and
 * pages through them with one ImageDetailFragment each. A text indicator shows current over total
 * and is updated by IndicatorPageListener. The current page is saved so re-creation returns to it.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.solrinor.school2015.R;

import java.util.ArrayList;

/**
 * 图片展示Activity，显示大图片
 */
public class ImagePagerActivity extends FragmentActivity {

	HackyViewPager pager;
	TextView indicator;
	private int currentIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager); // 加载View
		// With no "image_index" extra, the viewer starts at the first image.
		currentIndex= getIntent().getIntExtra("image_index", 0); // 取得所选图片的index		
		ArrayList<String> imageUrls = getIntent().getStringArrayListExtra("image_urls"); // 取得传过来的图片路径
		pager = (HackyViewPager) findViewById(R.id.pager);// 获取ViewPager容器
		ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls); // 新建适配器
		pager.setAdapter(adapter);
		indicator = (TextView) findViewById(R.id.indicator); // 显示当前的图片/总个数

		// 在屏幕上显示当前的图片/总个数
		CharSequence text = getString(R.string.viewpager_indicator,
				1, pager.getAdapter().getCount());
		indicator.setText(text);
		// 更新下标
		pager.setOnPageChangeListener(new IndicatorPageListener(this));

		// 恢复先前的状态
		if (savedInstanceState != null) {
			// A saved position takes priority over the index from the intent.
			currentIndex = savedInstanceState.getInt("STATE_POSITION");
		}
		pager.setCurrentItem(currentIndex);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The position is read from the pager itself, so swipes made since onCreate are kept.
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}

    // 适配器
	private class ImagePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

		public ArrayList<String> urls;

		public ImagePagerAdapter(FragmentManager fm, ArrayList<String> urls) {
			super(fm);
			this.urls = urls;
		}

		@Override
		public Fragment getItem(int position) {
			String url = urls.get(position);
			return ImageDetailFragment.newInstance(url);
		}

		@Override
		public int getCount() {
			// A missing "image_urls" extra gives a null list, which yields zero pages instead of a
			// crash.
			return urls == null ? 0 : urls.size();
		}

	}

}
