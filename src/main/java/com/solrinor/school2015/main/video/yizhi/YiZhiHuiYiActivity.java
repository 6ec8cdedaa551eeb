/*
 * Recall screen. It shows a four-row table of all 52 cards to pick from, plus a strip of 52 answer
 * slots for the current page, and saves each pick into answerRecords. answerRecords starts as one
 * blank map per memorised deck. cardIndex and selectedCell track the highlighted slot. Tapping a
 * slot moves the highlight; tapping a table card writes that card into the highlighted slot and
 * steps to the next slot. Paging redraws the strip from the saved answers. Submit passes the
 * memorised decks, the answers and the carried-over time to PeiMingAndDuiCuoActivity.
 */
package com.solrinor.school2015.main.video.yizhi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrinor.school2015.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 向集合中添加回忆扑克的记录
 */
@SuppressLint({ "ResourceAsColor", "UseSparseArrays" })
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class YiZhiHuiYiActivity extends Activity implements View.OnClickListener {

	// currentPage is 1-based and reads records at currentPage - 1. maxPage comes from the nandu
	// extra and bounds the next-page button. cardIndex is the 1-based highlighted slot. hours,
	// minutes and seconds are only passed through to the result screen.
	int maxPage, currentPage = 1, cardIndex, hours, minutes, seconds;
	String recordId;
	TextView pageText, selectedCell;
	// memoryRecords holds the shuffled decks from the memory screen. answerRecords has the same
	// page count and starts with every slot at -1.
	List<Map<Integer, Integer>> memoryRecords, answerRecords;

	LinearLayout cardContainer, rowThird, rowSecond, rowFourth, rowFirst;
	boolean hasChosen = false;

	Map<Integer, Integer> frontImages, backImages;
	// Maps each slot number 1 to 52 to that slot's view map (keys tv, iv and tag). showPage
	// overwrites all 52 entries, so it always refers to the strip on screen.
	Map<Integer, Object> cellViews = new HashMap<Integer, Object>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 回到上一个页面
		case R.id.bt_back:
			finish();
			break;
		// 点击提交按钮
		case R.id.bt_tijiao:
			// Both record lists travel as Serializable extras. The page count is sent as
			// memoryRecords.size().
			Intent intent = new Intent(this, PeiMingAndDuiCuoActivity.class);
			intent.putExtra("id", recordId);
			intent.putExtra("nandu", memoryRecords.size());
			intent.putExtra("shi", hours);
			intent.putExtra("fen", minutes);
			intent.putExtra("miao", seconds);
			intent.putExtra("mList_jiyi", (Serializable) memoryRecords);
			intent.putExtra("mList_huiyi", (Serializable) answerRecords);
			startActivity(intent);
			break;
		// 切换到上一个页面
		case R.id.bt_reduce:
			// 初始位置回到第一个
			cardIndex = 1;
			if ((currentPage > 1)) {
				currentPage--;
				pageText.setText(currentPage + "");
				// Redraws the page from its saved answers, so picks made on other pages are kept.
				showPage(answerRecords.get(currentPage - 1));
			}
			break;
		// 切换到下一个页面
		case R.id.bt_add:
			// 初始位置回到第一个
			cardIndex = 1;
			// Example: with maxPage 3 and currentPage 2, this moves to page 3 and shows
			// answerRecords.get(2).
			if ((currentPage < maxPage)) {
				currentPage += 1;
				pageText.setText(currentPage + "");
				showPage(answerRecords.get(currentPage - 1));
			}
			break;
		// 点击框框（修改背景色)
		case R.id.linearlayout:
			// selectedCell was set for slot 1 by the last showPage, so it is not null here. The
			// old highlight is cleared before the tapped slot is read from its tag.
			selectedCell.setBackgroundColor(getResources().getColor(R.color.write));
			Map<?, ?> map = (Map<?, ?>) v.getTag();
			selectedCell = (TextView) map.get("tv");
			selectedCell.setBackgroundColor(getResources().getColor(R.color.huises));
			// The next table pick goes to this slot. The tag key holds the slot number stored by
			// addCellView.
			cardIndex = (Integer) map.get("tag");
			System.out.println("======linearlayout======");
			break;
		// 点击牌桌上的扑克牌
		case R.id.yizhi_huiyi_item:
			// Table cards carry their card number 1 to 52 as their tag, set in addCardToRow.
			int tag = (Integer) v.getTag();
			System.out.println("======yizhi_huiyi_item======");
			System.out.println("======tag======" + tag);
			placeCard(tag);
			break;
		}
	}

	// 获取数据(获得上一个界面放进Intent里面的内容）
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// How many answer pages are created depends on the size of this list, not on the nandu
		// extra.
		memoryRecords = (List<Map<Integer, Integer>>) getIntent().getSerializableExtra("list");
		recordId = getIntent().getStringExtra("id");
		maxPage = getIntent().getIntExtra("nandu", 0);
		hours = getIntent().getIntExtra("shi", 0);
		minutes = getIntent().getIntExtra("fen", 0);
		seconds = getIntent().getIntExtra("miao", 0);

		// Both maps must be loaded before the loops below set image resources.
		frontImages = CardImages.getFrontImages();
		backImages = CardImages.getBackImages();
		// 创建一个以页数为长度的list
		answerRecords = CardImages.createBlankRecords(memoryRecords.size());
		setContentView(R.layout.yizhi_huiyi_activity);

		((Button) findViewById(R.id.bt_back)).setOnClickListener(this);
		((Button) findViewById(R.id.bt_tijiao)).setOnClickListener(this);
		((Button) findViewById(R.id.bt_add)).setOnClickListener(this);
		((Button) findViewById(R.id.bt_reduce)).setOnClickListener(this);

		pageText = (TextView) findViewById(R.id.tv_nandu);
		cardContainer = (LinearLayout) findViewById(R.id.linearLayout);
		rowThird = (LinearLayout) findViewById(R.id.linearLayout1);
		rowSecond = (LinearLayout) findViewById(R.id.linearLayout2);
		rowFourth = (LinearLayout) findViewById(R.id.linearLayout3);
		rowFirst = (LinearLayout) findViewById(R.id.linearLayout4);
		// 添加扑克视图到牌桌上
		for (int i = 1; i < 53; i++) {
			// Builds the pick table once, with 52 full card images. The table is not rebuilt when
			// the page changes.
			addCardToRow(i);
		}
		// 显示回忆的记录（第一页）
		showPage(answerRecords.get(0));
	}

	// 先将牌添加到相应的行
	public void addCardToRow(int position) {
		View cardView = getLayoutInflater().inflate(R.layout.yizhi_huiyi_item, null);
		cardView.setOnClickListener(this);
		ImageView iv = (ImageView) cardView.findViewById(R.id.iv_puke);
		iv.setImageResource(frontImages.get(position));
		cardView.setTag(position);
		// Cards 1 to 13 go to rowFirst, 14 to 26 to rowSecond, 27 to 39 to rowThird and 40 to 52
		// to rowFourth. For example, card 30 lands in rowThird.
		if (position > 0 && position < 14) {
			rowFirst.addView(cardView);
		} else if (position > 13 && position < 27) {
			rowSecond.addView(cardView);
		} else if (position > 26 && position < 40) {
			rowThird.addView(cardView);
		} else {
			rowFourth.addView(cardView);
		}
	}

	// 添加视图的方法
	public void addCellView(int cardNumber, int cardId) {
		// 1.添加视图到cardContainer
		// 2.加载对应的布局文件（item,用哪个布局）
		View cellView = getLayoutInflater().inflate(R.layout.puke_picture_item, null);
		// Slot 1 is highlighted and selected on every redraw, which is how paging resets the
		// selection to the start.
		cellView.setOnClickListener(this);
		ImageView iv = (ImageView) cellView.findViewById(R.id.iv_puke);

		TextView tv = (TextView) cellView.findViewById(R.id.tv_position);
		if (cardNumber == 1) {
			tv.setBackgroundColor(getResources().getColor(R.color.huises));
			selectedCell = tv;
			cardIndex = 1;
		}
		// Slots 1 to 51 use the half images and slot 52 the full one. A cardId of -1 shows the
		// matching placeholder.
		if (cardNumber != 52) {
			iv.setImageResource(backImages.get(cardId));
		} else {
			iv.setImageResource(frontImages.get(cardId));
		}
		// 存储布局中空间信息集合
		Map<String, Object> viewsMap = new HashMap<String, Object>();
		// The same map is stored under the slot number and as the view's tag, so onClick and
		// placeCard both reach the same TextView and ImageView.
		viewsMap.put("tv", tv);
		viewsMap.put("iv", iv);
		viewsMap.put("tag", cardNumber); // 用来存储cardNumber
		// 存储布局集合
		cellViews.put(cardNumber, viewsMap);
		cellView.setTag(viewsMap);
		// 把布局放入布局容器中
		cardContainer.addView(cellView);
	}

	// 在牌桌上显示记录（方法）
	public void showPage(Map<Integer, Integer> pageRecord) {
		// Clears the previous page's slots. Each addCellView call then replaces the cellViews
		// entry for its own slot number.
		cardContainer.removeAllViews();
		for (int i = 1; i < 53; i++) {
			addCellView(i, pageRecord.get(i));
		}
	}

	// 在相应的位置上显示/修改牌,并记录到answerRecords中,如果cardIndex是最后一张牌，不移动到下一张
	public void placeCard(int cardId) {
		// Saves cardId into the highlighted slot cardIndex of the current page, redraws that slot,
		// then moves the highlight one slot to the right. Nothing stops the same card being placed
		// in several slots.
		selectedCell.setBackgroundColor(getResources().getColor(R.color.write));
		Map<String, Object> cellMap = (Map<String, Object>) cellViews.get(cardIndex);
		int cardNumber = (Integer) cellMap.get("tag");
		ImageView iv = (ImageView) cellMap.get("iv");
		TextView tv = (TextView) cellMap.get("tv");
		// 添加记录
		answerRecords.get(currentPage - 1).put(cardNumber, cardId);
		// Slot 52 shows the full image and the other slots the half image, matching addCellView.
		if (cardNumber != 52) {
			iv.setImageResource(backImages.get(cardId));
			tv.setBackgroundColor(getResources().getColor(R.color.write));
		} else {
			iv.setImageResource(frontImages.get(cardId));
		}
		// At slot 52 the index does not move, so further picks keep overwriting slot 52. For
		// example, a pick at slot 51 fills it and highlights slot 52.
		if (cardIndex != 52) {
			cardIndex++;
			// 根据tag找到对应的TextView，并且显示背景色
			Map<String, Object> cellMap1 = (Map<String, Object>) cellViews.get(cardIndex);
			selectedCell = (TextView) cellMap1.get("tv");
			selectedCell.setBackgroundColor(getResources().getColor(R.color.huises));
		}
	}
}
