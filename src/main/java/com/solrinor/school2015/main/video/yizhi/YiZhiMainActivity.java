/*
 * Start screen. The user picks 1 to 20 decks, and Start builds one shuffled record per deck and
 * passes the records, with the id extra, to YiZhiJiYiActivity. The ranking button opens a
 * RankDialog for the same id.
 */
package com.solrinor.school2015.main.video.yizhi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.video.ting_ji_shu_zi.RankDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

// 可进行选卡数的调整
// 点击开始，生成乱序的数据
// 点击配名扑克，查看配名扑克排名
@SuppressLint("UseSparseArrays")
public class YiZhiMainActivity extends Activity implements View.OnClickListener {
	/**
	 * Starts at 1, and the buttons keep it between 1 and 20.
	 */
	int deckCount = 1;
	String recordId;
	TextView countText;

	/**
	 * Rebuilt from scratch on every Start press, so decks from an earlier press are not carried
	 * over.
	 */
	List<Map<Integer, Integer>> generatedRecords;

	// 乱序后生成数据
	public void generateRecord() {
		List<Integer> list = new ArrayList<Integer>();
		Map<Integer, Integer> newRecord = new HashMap<Integer, Integer>();
		for (int i = 1; i < 53; i++) {
			list.add(i);
		}
		// 将集合打乱顺序
		Random random = new Random();
		// Draws without replacement. Step i picks one of the 52 - i cards still left and removes
		// it, so positions 1 to 52 each get a different card. Step 0 picks from 52 cards, and the
		// last step from exactly one.
		for (int i = 0; i < 52; i++) {
			int index = random.nextInt(52 - i);
			newRecord.put(i + 1, list.get(index));
			// Because index is a primitive int, remove(int) removes by position, not by value.
			list.remove(index);
		}
		// 把新记录放入到结果列表里
		generatedRecords.add(newRecord);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 回到上一个页面
		case R.id.bt_back:
			finish();
			break;
		// 减少副数
		case R.id.bt_reduce:
			if (deckCount > 1) {
				deckCount--;
				countText.setText(deckCount + "副扑克牌");
			}
			break;
		// 增加副数
		case R.id.bt_add:
			if (deckCount < 20) {
				deckCount++;
				countText.setText(deckCount + "副扑克牌");
			}
			break;
		// 点击开始按钮
		case R.id.bt_start:
			generatedRecords = new ArrayList<Map<Integer, Integer>>();
			for (int i = 0; i < deckCount; i++) {
				generateRecord();
			}
			Intent intent = new Intent(this, YiZhiJiYiActivity.class);
			intent.putExtra("id", recordId);
			intent.putExtra("nandu", deckCount);
			intent.putExtra("list", (Serializable) generatedRecords);
			startActivity(intent);
			break;
		// 点击配名扑克
		case R.id.bt_peiming_puke:
			new RankDialog(this, getWindowManager(), recordId, 1);
			break;
		}
	}

	// 获取传入的id
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The id is only stored here and passed on to the next screen or to the dialog.
		recordId = getIntent().getStringExtra("id");
		setContentView(R.layout.yizhixq_main);
		// 获取各种控件
		((Button) findViewById(R.id.bt_back)).setOnClickListener(this);
		((Button) findViewById(R.id.bt_peiming)).setOnClickListener(this);
		((Button) findViewById(R.id.bt_add)).setOnClickListener(this);
		((Button) findViewById(R.id.bt_reduce)).setOnClickListener(this);
		((Button) findViewById(R.id.bt_start)).setOnClickListener(this);
		((Button) findViewById(R.id.bt_peiming_puke)).setOnClickListener(this);
		countText = (TextView) findViewById(R.id.tv_nandu);
	}
}
