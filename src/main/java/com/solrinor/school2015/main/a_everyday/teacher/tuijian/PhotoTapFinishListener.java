/*
 * Photo-tap listener that finishes the whole host activity, so one tap on the image closes the
 * viewer screen.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.view.View;

/**
 * 监听用户点击，退出缩放界面。
 * 
 */
class PhotoTapFinishListener implements ImageZoomAttacher.PhotoTapListener {
	final ImageDetailFragment fragment;

	PhotoTapFinishListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		fragment.getActivity().finish();
	}
}
