/*
 * Returns the default display's width and height in pixels as a two-element array, width first;
 * GestureLayout sizes its grid from the width.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gongzidan;

import android.content.Context;
import android.view.WindowManager;

/**
 * 屏幕尺寸
 */
public class ScreenSizeHelper
{

	/**
	 * 获取屏幕尺寸
	 * 
	 * @param context
	 * @return
	 */
	public static int[] getScreenSize(Context context)
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// 获取屏幕的默认分辨率
		int Width = wm.getDefaultDisplay().getWidth();
		int Height = wm.getDefaultDisplay().getHeight();


		return new int[]
		{
				Width, Height
		};
	}


}
