package com.solrinor.school2015.main.mainpage;

import android.util.Log;

import java.util.Set;

class JPushStatusCallback implements cn.jpush.android.api.TagAliasCallback {
	final MainActivity mainActivity;
	
	JPushStatusCallback(MainActivity packet1) {
		mainActivity = packet1;
	}
	
	@Override
	public void gotResult(int i, String s, Set<String> stringset) {
		Log.i("JPush", (new StringBuilder("Jpush status: ")).append(i).toString());
	}
}
