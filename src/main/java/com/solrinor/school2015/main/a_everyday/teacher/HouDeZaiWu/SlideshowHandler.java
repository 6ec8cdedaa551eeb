/*
 * Flips the two slideshow images on every message, whatever its code, and toggles the fragment's
 * showFirst field to choose the next image.
 */
package com.solrinor.school2015.main.a_everyday.teacher.HouDeZaiWu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 轮播图效果Handler
 */
class SlideshowHandler extends Handler {

	final SlideshowFragment owner;

	SlideshowHandler(SlideshowFragment ownerN) {
		owner = ownerN;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		System.out.println("=======handler=========");
		//根据布尔变量showFirst判断原本显示的图片，清除原图，并显示未显示的图
		//当showFirst为true，显示图一原；否则，显示图二
		//并改变showFirst的值，标记下次显示的图
		if (owner.showFirst) {
			owner.picture1.setVisibility(View.VISIBLE);
			owner.picture2.setVisibility(View.GONE);
			owner.showFirst = false;
		} else {
			owner.picture1.setVisibility(View.GONE);
			owner.picture2.setVisibility(View.VISIBLE);
			owner.showFirst = true;
		}
	}
	
}
