/*
 * JPush tag and alias callback for MainActivity that only logs the response code; the alias and
 * tags passed back are ignored.
 */
package com.solrinor.school2015.main.mainpage;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;
import java.util.Set;

class JPushStatusCallback implements TagAliasCallback {
	final MainActivity mainActivity;
	
	JPushStatusCallback(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void gotResult(int responseCode, String alias, Set<String> tags) {
		Log.i("JPush", (new StringBuilder("Jpush status: ")).append(responseCode).toString());
	}
}
