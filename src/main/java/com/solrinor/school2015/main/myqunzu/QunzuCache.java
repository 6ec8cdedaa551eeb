/*
 * Holds two NoticeItem lists in one shared instance that getInstance creates on the first call and
 * then returns.
 */
package com.solrinor.school2015.main.myqunzu;

import com.solrinor.school2015.utils.NoticeItem;

import java.util.ArrayList;

/**
 * 群组数据缓存（单例）
 */
public class QunzuCache {

	static QunzuCache instance = null;
	public static QunzuCache getInstance(){
		if (instance == null){
			instance = new QunzuCache();
		}
		return instance;
	}
	
	ArrayList<NoticeItem> joinedGroups = new ArrayList<NoticeItem>();
	ArrayList<NoticeItem> pendingGroups = new ArrayList<NoticeItem>();
}
