/*
 * Double-tap and single-tap handling for a zoomable image. A double tap moves the attacher's scale
 * through its minimum, medium and maximum levels, centred on the touch point. A confirmed single
 * tap goes to the photo-tap listener with coordinates relative to the shown image when it lands on
 * the image; otherwise it goes to the outside-tap listener with raw coordinates.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 手势监听类，对图片进行缩放操作
 * 
 */
public class ZoomGestureListener implements GestureDetector.OnDoubleTapListener {

	private ImageZoomAttacher mAttacher;

	public ZoomGestureListener(ImageZoomAttacher attacher) {
		setAttacher(attacher);
	}

	public void setAttacher(ImageZoomAttacher attacher) {
		this.mAttacher = attacher;
	}

	/**
	 * 双击缩放
	 */
	@Override
	public boolean onDoubleTap(MotionEvent ev) {
		boolean hasDrawable = true;
		if (mAttacher == null) { // Not created yet
			hasDrawable = false;
		} else {
			try {
				// 取得attacher的当前缩放级别
				float scale = mAttacher.getScale();
				// 得到touch的坐标
				float x = ev.getX();
				float y = ev.getY();

				// 根据缩放级别作出响应
				if (scale < mAttacher.getMinimumScale()) {
					mAttacher.setScale(mAttacher.getMinimumScale(), x, y, true);
				} else if (scale >= mAttacher.getMinimumScale()
						&& scale < mAttacher.getMediumScale()) {
					mAttacher.setScale(mAttacher.getMediumScale(), x, y, true);
				} else if (scale < mAttacher.getMaximumScale()) {
					mAttacher.setScale(mAttacher.getMaximumScale(), x, y, true);
				} else {
					mAttacher.setScale(mAttacher.getMinimumScale(), x, y, true);
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				// 忽略
			}
		}
		// Returns true whenever an attacher exists, so the gesture is consumed even if zooming
		// failed.
		return hasDrawable;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		// 不想处理
		return false;
	}

	/**
	 * 单击时通知点击监听器
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		boolean hasDrawable = false;
		if (mAttacher != null) {
			ImageView imageView = mAttacher.getImageView();

			if (null != mAttacher.getPhotoTapListener()) {
				final RectF displayRect = mAttacher.getDisplayRect();

				if (null != displayRect) {
					final float x = e.getX(), y = e.getY();

					// 检查触摸点是否在图像范围
					if (displayRect.contains(x, y)) {

						// These are fractions of the shown image; with left 100 and width 400, a
						// tap at x 300 gives 0.5.
						float xResult = (x - displayRect.left)
								/ displayRect.width();
						float yResult = (y - displayRect.top)
								/ displayRect.height();

						mAttacher.getPhotoTapListener().onPhotoTap(imageView,
								xResult, yResult);
						// Returning here means the outside-tap listener is never called for a hit
						// on the image.
						return true;
					}
				}
			}
			// This is reached when there is no photo listener, no display rect, or the tap falls
			// outside the image.
			if (null != mAttacher.getOutsidePhotoTapListener()) {
				mAttacher.getOutsidePhotoTapListener().onPhotoTap(imageView,
						e.getX(), e.getY());
			}
		}

		// Still false after the outside listener has run, so the event is reported as not
		// consumed.
		return hasDrawable;
	}
}
