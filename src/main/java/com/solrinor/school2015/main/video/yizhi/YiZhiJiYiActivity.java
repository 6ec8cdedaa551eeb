/*
 * Memory screen. It shows the shuffled decks from the list extra one page at a time, as a strip of
 * 52 card views, while a Timer counts elapsed time. TickTask posts code 100 every second to
 * TimeHandler, which calls updateTimerDisplay on the main thread, so the counters only change
 * there. The OK button cancels the timer and passes the records, the page count and the elapsed
 * time to YiZhiHuiYiActivity, then closes this screen.
 */
package com.solrinor.school2015.main.video.yizhi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrinor.school2015.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/*
 * 显示计时器
 */
@SuppressLint({ "ResourceAsColor", "HandlerLeak" })
public class YiZhiJiYiActivity extends Activity implements View.OnClickListener {
	// pageCount comes from the nandu extra and bounds the next-page button. currentPage is
	// 1-based.
	int pageCount, currentPage = 1;

	LinearLayout cardContainer;
	HorizontalScrollView scrollView;
	TextView selectedCell, pageText, timeText;

	// 1.接收上一个页面传过来的值
	String recordId;
	List<Map<Integer, Integer>> records;
	Map<Integer, Integer> frontImages, backImages;
	// Created along with the activity, so its messages run on the main thread, where views may be
	// touched.
	Handler handler = new TimeHandler(this);
	Timer timer;
	// Elapsed time. Only updateTimerDisplay changes it, and OK sends it on as it stands.
	int hours = 0, minutes = 0, seconds = 0;
	String hourText, minuteText, secondText;

	// 开启定时器
	public void startTimer() {
		timer = new Timer();
		// The first tick comes after one second, then one every second. A Timer runs its tasks on
		// its own background thread, which is why TickTask posts to the handler instead of
		// touching views.
		timer.schedule(new TickTask(this), 1000, 1000);
	}

	// 添加视图
	public void addCardView(int index, int cardId) {
		View cardView = getLayoutInflater().inflate(R.layout.puke_picture_item, null);
		cardView.setOnClickListener(this);
		ImageView iv = (ImageView) cardView.findViewById(R.id.iv_puke);

		TextView tv = (TextView) cardView.findViewById(R.id.tv_position);

		// Slots 1 to 51 show half images and slot 52 the full image.
		if (index != 52) {
			iv.setImageResource(backImages.get(cardId));
		} else {
			iv.setImageResource(frontImages.get(cardId));
		}
		// 存储布局中空间信息集合
		Map<String, Object> viewsMap = new HashMap<String, Object>();
		viewsMap.put("tv", tv);
		viewsMap.put("iv", iv);
		// Unlike the recall screen, the tag here holds only the two views and no slot number.
		cardView.setTag(viewsMap);
		// 把布局放入布局容器中
		cardContainer.addView(cardView);
	}

	// 显示每页的内容
	public void showPage(Map<Integer, Integer> pageRecord) {
		cardContainer.removeAllViews(); // 先移除上一页
		for (int i = 1; i < 53; i++) {
			addCardView(i, pageRecord.get(i));
		}
		// Scrolls the strip back to its start, so a new page opens at slot 1.
		scrollView.scrollTo(0, 0);
		scrollView.scrollBy(0, 0);
	}

	// 修改计时器
	public void updateTimerDisplay() {
		// Carries seconds into minutes and minutes into hours. For example, 00:59:59 becomes
		// 01:00:00. Hours never wrap.
		seconds++;
		if (seconds >= 60) {
			seconds = 0;
			minutes++;
			if (minutes >= 60) {
				minutes = 0;
				hours++;
			}
		}
		// Each field is padded to two digits, so 1 hour 5 minutes 7 seconds shows as 01:05:07.
		// Hours of 100 or more show all their digits.
		if (seconds <= 9) {
			secondText = "0" + seconds;
		} else {
			secondText = seconds + "";
		}
		if (hours <= 9) {
			hourText = "0" + hours;
		} else {
			hourText = "" + hours;
		}
		if (minutes <= 9) {
			minuteText = "0" + minutes;
		} else {
			minuteText = "" + minutes;
		}
		timeText.setText(hourText + ":" + minuteText + ":" + secondText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 回到上一个页面
		case R.id.bt_back:
			finish();
			break;
		// 点击减减按钮
		case R.id.bt_reduce:
			if ((currentPage > 1)) {
				currentPage--;
				pageText.setText(currentPage + "");
				showPage(records.get(currentPage - 1));
			}
			break;
		// 点击加加按钮
		case R.id.bt_add:
			if ((currentPage < pageCount)) {
				currentPage += 1;
				pageText.setText(currentPage + "");
				showPage(records.get(currentPage - 1));
			}
			break;
		// 点击框框（修改背景色)
		case R.id.linearlayout:
			// selectedCell stays null until the first slot on this screen is tapped.
			if (selectedCell != null) {
				selectedCell.setBackgroundColor(getResources().getColor(R.color.write));
			}
			Map<?, ?> map = (Map<?, ?>) v.getTag();
			selectedCell = (TextView) map.get("tv");
			selectedCell.setBackgroundColor(getResources().getColor(R.color.huises));
			break;
		// 点击确定按钮
		case R.id.bt_ok:
			// Stops the ticks before leaving, so the time passed on stays fixed. The later cancel
			// in onDestroy then has no further effect.
			timer.cancel();
			Intent intent = new Intent(this, YiZhiHuiYiActivity.class);
			intent.putExtra("id", recordId);
			intent.putExtra("shi", hours);
			intent.putExtra("fen", minutes);
			intent.putExtra("miao", seconds);
			// nandu is sent as records.size(), the actual number of decks.
			intent.putExtra("nandu", records.size());
			intent.putExtra("list", (Serializable) records);
			startActivity(intent);
			// Finishing here removes this screen, so Back from the recall screen skips past it.
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		records = (List<Map<Integer, Integer>>) getIntent().getSerializableExtra("list");
		pageCount = getIntent().getIntExtra("nandu", 0);
		recordId = getIntent().getStringExtra("id");

		frontImages = CardImages.getFrontImages();
		backImages = CardImages.getBackImages();

		setContentView(R.layout.yizhi_jiyi_activity);
		// 获取各种控件
		cardContainer = (LinearLayout) findViewById(R.id.linearLayout);
		scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		((Button) findViewById(R.id.bt_back)).setOnClickListener(this);
		timeText = (TextView) findViewById(R.id.tv_count_time);
		timeText.setOnClickListener(this);
		((Button) findViewById(R.id.bt_reduce)).setOnClickListener(this);
		pageText = (TextView) findViewById(R.id.tv_nandu);
		pageText.setOnClickListener(this);
		((Button) findViewById(R.id.bt_add)).setOnClickListener(this);
		((Button) findViewById(R.id.bt_ok)).setOnClickListener(this);
		// 显示第一页的内容
		showPage(records.get(0));
		// 开始计时器
		startTimer();
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
}
