/*
 * Holds one touch target of the pattern grid: its bounding box in view pixels, a center derived
 * from that box, a numeric id, and a state. Setting the state also swaps the background drawable
 * of the node's ImageView. GesturePatternView hit-tests touches against the box, draws lines
 * between centers and reads the state so that a node is not pressed twice.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gongzidan;

import android.widget.ImageView;

import com.solrinor.school2015.R;

/**
 * 封装图形密码中每个点点坐标数据，并且实现了本类的equals方法
 */
public class GestureNode {
	/**
	 * These are the state codes setState acts on; any other value is stored but leaves the
	 * background unchanged.
	 */
	public static final int STATE_NORMAL = 0;
	public static final int STATE_PRESSED = 1;
	public static final int STATE_ERROR = 2;

	private int id;
	private int centerX;
	private int centerY;

	private int left;
	private int right;
	private int top;
	private int bottom;

	private int state;
	private ImageView imageView;

	public GestureNode(int leftX, int rightX, int topY, int bottomY,
			ImageView iv, int id) {
		this.left = leftX;
		this.right = rightX;
		this.top = topY;
		this.bottom = bottomY;
		this.imageView = iv;

		// Centers use integer division, so a box from left 0 to right 101 gets centerX 50;
		// connecting lines end at these points.
		this.centerX = (leftX + rightX) / 2;
		this.centerY = (topY + bottomY) / 2;
		this.id = id;
	}

	public int getLeft() {
		return left;
	}

	/**
	 * setState is the only writer of state, so the stored code and the image background stay in
	 * step.
	 */
	public void setState(int state) {
		this.state = state;
		switch (state) {
		case STATE_NORMAL:
			imageView.setBackgroundResource(R.drawable.gesture_node_normal);
			break;
		case STATE_PRESSED:
			imageView.setBackgroundResource(R.drawable.gesture_node_pressed);
			break;
		case STATE_ERROR:
			imageView.setBackgroundResource(R.drawable.gesture_node_wrong);
			break;
		}
	}

	public int getRight() {
		return right;
	}

	public int getTop() {
		return top;
	}

	public int getBottom() {
		return bottom;
	}

	public int getCenterX() {
		return centerX;
	}

	public int getCenterY() {
		return centerY;
	}

	/**
	 * Equality compares the four box edges and the ImageView only; id, state and the derived
	 * center are ignored. hashCode mixes exactly the same fields, which keeps the two consistent.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GestureNode other = (GestureNode) obj;
		if (bottom != other.bottom)
			return false;
		if (imageView == null) {
			if (other.imageView != null)
				return false;
		} else if (!imageView.equals(other.imageView))
			return false;
		if (left != other.left)
			return false;
		if (right != other.right)
			return false;
		if (top != other.top)
			return false;
		return true;
	}

	public int getState() {
		return state;
	}

	public int getId() {
		return id;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + bottom;
		result = prime * result
				+ ((imageView == null) ? 0 : imageView.hashCode());
		result = prime * result + left;
		result = prime * result + right;
		result = prime * result + top;
		return result;
	}

	@Override
	public String toString() {
		return "Point [leftX=" + left + ", rightX=" + right + ", topY=" + top
				+ ", bottomY=" + bottom + "]";
	}
}
