package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 给 ImageView 加上双指缩放、双击缩放和拖动。图片先按 FIT_CENTER 放进控件，缩放和拖动记在 suppMatrix 里，
 * 拖到边上时把手势交还给外层的 ViewPager。
 */
public class ImageZoomAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener,
		ScaleGestureDetector.OnScaleGestureListener {

	public interface PhotoTapListener {
		/**
		 * @param x 点击处在图片宽度上的比例，0 到 1
		 * @param y 点击处在图片高度上的比例，0 到 1
		 */
		void onPhotoTap(View view, float x, float y);
	}

	private final ImageView imageView;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	private final float[] values = new float[9];
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private PhotoTapListener photoTapListener;
	private PhotoTapListener outsidePhotoTapListener;
	View.OnLongClickListener longClickListener;
	private Drawable fittedDrawable;
	private int fittedWidth, fittedHeight;
	private float lastX, lastY;
	private boolean dragReset;

	public ImageZoomAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		gestureDetector = new GestureDetector(imageView.getContext(), new LongPressGestureListener(this));
		gestureDetector.setOnDoubleTapListener(new ZoomGestureListener(this));
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setPhotoTapListener(PhotoTapListener listener) {
		photoTapListener = listener;
	}

	public PhotoTapListener getPhotoTapListener() {
		return photoTapListener;
	}

	public PhotoTapListener getOutsidePhotoTapListener() {
		return outsidePhotoTapListener;
	}

	public float getMinimumScale() {
		return 1f;
	}

	public float getMediumScale() {
		return 1.75f;
	}

	public float getMaximumScale() {
		return 3f;
	}

	public float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * 以 (focalX, focalY) 为中心缩放到 scale；不做动画，animate 不起作用
	 */
	public void setScale(float scale, float focalX, float focalY, boolean animate) {
		suppMatrix.setScale(scale, scale, focalX, focalY);
		apply();
	}

	/**
	 * 图片当前在控件里所占的矩形，没有图片时为 null
	 */
	public RectF getDisplayRect() {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		drawMatrix.mapRect(displayRect);
		return displayRect;
	}

	/**
	 * 图片或控件大小变了时，重新把图片居中放进控件并清掉缩放
	 */
	@Override
	public void onGlobalLayout() {
		Drawable d = imageView.getDrawable();
		if (d == null || (d == fittedDrawable && fittedWidth == imageView.getWidth() && fittedHeight == imageView.getHeight())) {
			return;
		}
		fittedDrawable = d;
		fittedWidth = imageView.getWidth();
		fittedHeight = imageView.getHeight();
		baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, fittedWidth, fittedHeight), Matrix.ScaleToFit.CENTER);
		suppMatrix.reset();
		apply();
	}

	/**
	 * 比控件小的一边居中，比控件大的一边不留空白，然后画出来
	 */
	private void apply() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		RectF rect = getDisplayRect();
		if (rect != null) {
			suppMatrix.postTranslate(offset(rect.left, rect.right, imageView.getWidth()),
					offset(rect.top, rect.bottom, imageView.getHeight()));
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(suppMatrix);
		}
		imageView.setImageMatrix(drawMatrix);
	}

	private static float offset(float start, float end, float size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		} else if (start > 0) {
			return -start;
		} else if (end < size) {
			return size - end;
		}
		return 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (imageView.getDrawable() == null) {
			return false;
		}
		scaleDetector.onTouchEvent(ev);
		gestureDetector.onTouchEvent(ev);
		float x = 0, y = 0;
		for (int i = 0; i < ev.getPointerCount(); i++) {
			x += ev.getX(i) / ev.getPointerCount();
			y += ev.getY(i) / ev.getPointerCount();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			v.getParent().requestDisallowInterceptTouchEvent(true);
			dragReset = true;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			dragReset = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragReset && !scaleDetector.isInProgress()) {
				float dx = x - lastX;
				suppMatrix.postTranslate(dx, y - lastY);
				apply();
				// 已拖到左右边上再往外拖时，让 ViewPager 翻页
				RectF rect = getDisplayRect();
				boolean atEdge = ev.getPointerCount() == 1 && rect != null
						&& ((dx > 0 && rect.left >= -0.5f) || (dx < 0 && rect.right <= imageView.getWidth() + 0.5f));
				v.getParent().requestDisallowInterceptTouchEvent(!atEdge);
			}
			dragReset = false;
			break;
		}
		lastX = x;
		lastY = y;
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float factor = detector.getScaleFactor();
		float scale = getScale();
		if ((factor > 1f && scale < getMaximumScale()) || (factor < 1f && scale > getMinimumScale())) {
			factor = Math.max(getMinimumScale() / scale, Math.min(factor, getMaximumScale() / scale));
			suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			apply();
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}
}
