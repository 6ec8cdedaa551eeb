/*
 * Static maps and bundle lists shared by any code in the process. Nothing here fills or clears
 * them, so their contents remain until other code changes them or the process ends.
 */
package com.solrinor.school2015.main.a_everyday.teacher;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 静态共享数据
 */
public class DataHolder {
	public static HashMap<String, Object> objects = new HashMap<String, Object>();
	
	public static HashMap<String, Object> tempObjects = new HashMap<String, Object>();
	
	public static HashMap<String, Object> sharedObjects = new HashMap<String, Object>();
	
	public static ArrayList<Bundle> bundles = new ArrayList<Bundle>();
	
	public static HashMap<String, ArrayList<Bundle>> bundleLists = new HashMap<String, ArrayList<Bundle>>();
	
	
}
