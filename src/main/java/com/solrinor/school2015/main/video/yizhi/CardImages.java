/*
 * Builds the card tables that the memory and recall screens share. It makes blank per-page answer
 * records and two lookup maps from card number to drawable resource. Card numbers run 1 to 52, and
 * -1 marks an empty slot in both maps, so any value in a blank record can be looked up directly.
 * Each getter builds a fresh HashMap on every call and also stores it in a static field. Callers
 * keep the returned map in their own fields.
 */
package com.solrinor.school2015.main.video.yizhi;

import android.annotation.SuppressLint;

import com.solrinor.school2015.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class CardImages {
	/**
	 * Static copies of the maps built most recently by the getters. They stay null until the
	 * matching getter runs, and each getter call replaces them.
	 */
	static Map<Integer, Integer> frontImages, backImages;

	// 创建指定数量的空记录列表
	public static List<Map<Integer, Integer>> createBlankRecords(int pageCount) {
		// Returns one map per page. A pageCount of 0 or below gives an empty list, because the
		// loop never runs.
		List<Map<Integer, Integer>> records = new ArrayList<Map<Integer, Integer>>();
		for (int i = 0; i < pageCount; i++) {
			Map<Integer, Integer> record = new HashMap<Integer, Integer>();
			// Positions 1 to 52 (j stops before 53) each start at -1, the empty-slot key both
			// image maps resolve. For example, pageCount 3 yields 3 maps of 52 entries, 156
			// entries in all.
			for (int j = 1; j < 53; j++) {
				record.put(j, -1);
			}
			records.add(record);
		}
		return records;
	}

	// 获得扑克牌完整的图片（-1为空位）
	public static Map<Integer, Integer> getFrontImages() {
		// A new map is built on each call, so a caller that changes the returned map does not
		// affect later calls.
		frontImages = new HashMap<Integer, Integer>();
		// Key -1 gives the full-size placeholder for a slot with no card chosen yet. Keys 1 to 52
		// each map to one full card image.
		frontImages.put(-1, R.drawable.puke_beijing_quan);
		frontImages.put(1, R.drawable.a1);
		frontImages.put(2, R.drawable.a2);
		frontImages.put(3, R.drawable.a3);
		frontImages.put(4, R.drawable.a4);
		frontImages.put(5, R.drawable.a5);
		frontImages.put(6, R.drawable.a6);
		frontImages.put(7, R.drawable.a7);
		frontImages.put(8, R.drawable.a8);
		frontImages.put(9, R.drawable.a9);
		frontImages.put(10, R.drawable.a10);
		frontImages.put(11, R.drawable.a11);
		frontImages.put(12, R.drawable.a12);
		frontImages.put(13, R.drawable.a13);
		frontImages.put(14, R.drawable.a14);
		frontImages.put(15, R.drawable.a15);
		frontImages.put(16, R.drawable.a16);
		frontImages.put(17, R.drawable.a17);
		frontImages.put(18, R.drawable.a18);
		frontImages.put(19, R.drawable.a19);
		frontImages.put(20, R.drawable.a20);
		frontImages.put(21, R.drawable.a21);
		frontImages.put(22, R.drawable.a22);
		frontImages.put(23, R.drawable.a23);
		frontImages.put(24, R.drawable.a24);
		frontImages.put(25, R.drawable.a25);
		frontImages.put(26, R.drawable.a26);
		frontImages.put(27, R.drawable.a27);
		frontImages.put(28, R.drawable.a28);
		frontImages.put(29, R.drawable.a29);
		frontImages.put(30, R.drawable.a30);
		frontImages.put(31, R.drawable.a31);
		frontImages.put(32, R.drawable.a32);
		frontImages.put(33, R.drawable.a33);
		frontImages.put(34, R.drawable.a34);
		frontImages.put(35, R.drawable.a35);
		frontImages.put(36, R.drawable.a36);
		frontImages.put(37, R.drawable.a37);
		frontImages.put(38, R.drawable.a38);
		frontImages.put(39, R.drawable.a39);
		frontImages.put(40, R.drawable.a40);
		frontImages.put(41, R.drawable.a41);
		frontImages.put(42, R.drawable.a42);
		frontImages.put(43, R.drawable.a43);
		frontImages.put(44, R.drawable.a44);
		frontImages.put(45, R.drawable.a45);
		frontImages.put(46, R.drawable.a46);
		frontImages.put(47, R.drawable.a47);
		frontImages.put(48, R.drawable.a48);
		frontImages.put(49, R.drawable.a49);
		frontImages.put(50, R.drawable.a50);
		frontImages.put(51, R.drawable.a51);
		frontImages.put(52, R.drawable.a52);
		return frontImages;
	}

	// 获得扑克牌半张的图片（-1为空位）
	public static Map<Integer, Integer> getBackImages() {
		// Uses the same keys as getFrontImages but maps them to the half-card images. The screens
		// use these for slots 1 to 51 and switch to the front map for slot 52.
		backImages = new HashMap<Integer, Integer>();
		// The half-size placeholder, shown for any slot still holding -1.
		backImages.put(-1, R.drawable.puke_beijing_ban);
		backImages.put(1, R.drawable.puke1);
		backImages.put(2, R.drawable.puke2);
		backImages.put(3, R.drawable.puke3);
		backImages.put(4, R.drawable.puke4);
		backImages.put(5, R.drawable.puke5);
		backImages.put(6, R.drawable.puke6);
		backImages.put(7, R.drawable.puke7);
		backImages.put(8, R.drawable.puke8);
		backImages.put(9, R.drawable.puke9);
		backImages.put(10, R.drawable.puke10);
		backImages.put(11, R.drawable.puke11);
		backImages.put(12, R.drawable.puke12);
		backImages.put(13, R.drawable.puke13);
		backImages.put(14, R.drawable.puke14);
		backImages.put(15, R.drawable.puke15);
		backImages.put(16, R.drawable.puke16);
		backImages.put(17, R.drawable.puke17);
		backImages.put(18, R.drawable.puke18);
		backImages.put(19, R.drawable.puke19);
		backImages.put(20, R.drawable.puke20);
		backImages.put(21, R.drawable.puke21);
		backImages.put(22, R.drawable.puke22);
		backImages.put(23, R.drawable.puke23);
		backImages.put(24, R.drawable.puke24);
		backImages.put(25, R.drawable.puke25);
		backImages.put(26, R.drawable.puke26);
		backImages.put(27, R.drawable.puke27);
		backImages.put(28, R.drawable.puke28);
		backImages.put(29, R.drawable.puke29);
		backImages.put(30, R.drawable.puke30);
		backImages.put(31, R.drawable.puke31);
		backImages.put(32, R.drawable.puke32);
		backImages.put(33, R.drawable.puke33);
		backImages.put(34, R.drawable.puke34);
		backImages.put(35, R.drawable.puke35);
		backImages.put(36, R.drawable.puke36);
		backImages.put(37, R.drawable.puke37);
		backImages.put(38, R.drawable.puke38);
		backImages.put(39, R.drawable.puke39);
		backImages.put(40, R.drawable.puke40);
		backImages.put(41, R.drawable.puke41);
		backImages.put(42, R.drawable.puke42);
		backImages.put(43, R.drawable.puke43);
		backImages.put(44, R.drawable.puke44);
		backImages.put(45, R.drawable.puke45);
		backImages.put(46, R.drawable.puke46);
		backImages.put(47, R.drawable.puke47);
		backImages.put(48, R.drawable.puke48);
		backImages.put(49, R.drawable.puke49);
		backImages.put(50, R.drawable.puke50);
		backImages.put(51, R.drawable.puke51);
		backImages.put(52, R.drawable.puke52);
		return backImages;
	}
}
