/*
 * Draws a connect-the-dots unlock pattern into an offscreen bitmap and reports the result. Touches
 * press nodes in order, append their ids to inputBuilder and record each connecting segment in
 * pointers. Every move clears the bitmap, repaints the recorded segments, then adds either a new
 * segment or a line following the finger. On lift the id string goes to the listener, as a match
 * or mismatch against expectedCode in check mode or raw otherwise. showErrorThenReset returns the
 * view to an empty state, after showing the path in red when given a positive delay.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gongzidan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GesturePatternView extends View {

	private Paint paint;
	private Canvas canvas;
	private int touchY;
	private Bitmap bitmap;
	private List<GestureNode> nodes;
	private GestureNode currentNode;
	/**
	 * Cleared while the error path is shown; touches are then consumed but ignored until
	 * ResetRunnable sets it back.
	 */
	private boolean enabled = true;
	private PatternListener listener;
	/**
	 * Ids of pressed nodes concatenated in press order, for example "1235". This string is
	 * compared with expectedCode or handed to onPatternDrawn.
	 */
	private StringBuilder inputBuilder;
	/**
	 * Maps an ordered "smallerId,largerId" pair to the node lying between them; it is filled once
	 * by buildMidNodes.
	 */
	private Map<String, GestureNode> midNodes2;
	/**
	 * Segments already committed; redrawLines repaints exactly these after each clear.
	 */
	private List<Pair<GestureNode, GestureNode>> pointers;

	private boolean checkMode;// 是否检测模式
	private String expectedCode;
	private int[] viewSize;
	private int touchX;

	public GesturePatternView(Context context, List<GestureNode> nodes,
			boolean checkMode, String expectedCode, PatternListener listener) {
		super(context);
		viewSize = ScreenSizeHelper.getScreenSize(context);
		paint = new Paint(Paint.DITHER_FLAG);

		paint.setStyle(Paint.Style.STROKE);// 空心
		paint.setStrokeWidth(10);
		paint.setColor(Color.rgb(245, 142, 33));
		paint.setAntiAlias(true);

		// Square bitmap whose side is viewSize[0]; all lines are drawn into it, and onDraw copies
		// it to the screen.
		bitmap = Bitmap
				.createBitmap(viewSize[0], viewSize[0], Bitmap.Config.ARGB_8888);
		canvas = new Canvas();
		canvas.setBitmap(bitmap);

		this.nodes = nodes;
		this.pointers = new ArrayList<Pair<GestureNode, GestureNode>>();
		// Must run after nodes is assigned, because the table is built by looking up ids in that
		// list.
		this.buildMidNodes();

		this.listener = listener;
		this.checkMode = checkMode;
		this.inputBuilder = new StringBuilder();
		this.expectedCode = expectedCode;
	}

	private GestureNode findNodeById(int id) {
		for (GestureNode node : nodes) {
			if (node.getId() == id) {
				return node;
			}
		}
		return null;
	}

	/**
	 * Half-open hit test: left and top edges count, right and bottom do not, so a point on a
	 * shared edge belongs to only one of two adjacent boxes. The first match in list order wins.
	 */
	private GestureNode findNodeAt(int x, int y) {

		for (GestureNode node : nodes) {
			int left = node.getLeft();
			int right = node.getRight();
			if (x >= left && x < right) {
				int top = node.getTop();
				int bottom = node.getBottom();
				if (y >= top && y < bottom) {
					return node;
				}
			}
		}
		return null;
	}

	private GestureNode findMidNode(GestureNode node1, GestureNode node2) {
		int id1 = node1.getId();
		int id2 = node2.getId();
		// Key order is normalized, so nodes 3 and 1 give "1,3" and the same middle node as 1 and
		// 3; pairs missing from the table yield null.
		String key = id1 < id2 ? (id1 + "," + id2) : (id2 + "," + id1);
		return midNodes2.get(key);
	}

	/**
	 * 构造可能经过的中间结点
	 */
	private void buildMidNodes() {
		midNodes2 = new HashMap<String, GestureNode>();
		// If an id is absent from nodes the stored value is null, which the move handling treats
		// as having no middle node.
		midNodes2.put("1,3", findNodeById(2));
		midNodes2.put("1,7", findNodeById(4));
		midNodes2.put("1,9", findNodeById(5));
		midNodes2.put("2,8", findNodeById(5));
		midNodes2.put("3,7", findNodeById(5));
		midNodes2.put("3,9", findNodeById(6));
		midNodes2.put("4,6", findNodeById(5));
		midNodes2.put("7,9", findNodeById(8));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, 0, 0, null);
	}

	/**
	 * 禁用状态下的touch无效
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The color is reset on every event because showErrorPath leaves the paint red.
		if (enabled) {
			paint.setColor(Color.rgb(245, 142, 33));
			int action = ev.getAction();
			switch (action) {
			// A press outside every node leaves currentNode null; the first node reached later by
			// a move then becomes the start.
			case MotionEvent.ACTION_DOWN:
				touchX = (int) ev.getX();
				touchY = (int) ev.getY();
				currentNode = this.findNodeAt(touchX, touchY);
				if (null != currentNode) {
					currentNode.setState(GestureNode.STATE_PRESSED);
					inputBuilder.append(currentNode.getId());
				}
				invalidate();
				break;
			// Nothing is cleared here, so the input string and segments persist until
			// ResetRunnable runs.
			case MotionEvent.ACTION_UP:
				if (checkMode) {
					if (expectedCode.equals(inputBuilder.toString())) {
						listener.onCorrect();
					} else {
						listener.onIncorrect();
					}
				} else {
					listener.onPatternDrawn(inputBuilder.toString());
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// The bitmap is wiped and committed segments repainted first, so the previous
				// frame's line to the finger disappears.
				this.redrawLines();
				GestureNode node = this.findNodeAt((int) ev.getX(), (int) ev.getY());
				if (currentNode != null || node != null) {
					if (currentNode == null) {
						currentNode = node;
						currentNode.setState(GestureNode.STATE_PRESSED);
						inputBuilder.append(currentNode.getId());
					}
					// A segment is committed only when the finger enters a different node that is
					// not yet pressed; otherwise a temporary line follows the finger.
					if (node != null && !currentNode.equals(node)
							&& GestureNode.STATE_PRESSED != node.getState()) {
						canvas.drawLine(currentNode.getCenterX(),
								currentNode.getCenterY(), node.getCenterX(),
								node.getCenterY(), paint);
						node.setState(GestureNode.STATE_PRESSED);
						// Skipping over an unpressed middle node adds it too. Going from 1 to 3
						// with 2 free records segments 1-2 and 2-3 and appends "23"; if 2 is
						// already pressed, only 1-3 and "3" are added.
						GestureNode mid = this.findMidNode(currentNode, node);
						if (mid != null
								&& GestureNode.STATE_PRESSED != mid.getState()) {
							Pair<GestureNode, GestureNode> p = new Pair<GestureNode, GestureNode>(
									currentNode, mid);

							pointers.add(p);
							inputBuilder.append(mid.getId());

							p = new Pair<GestureNode, GestureNode>(mid, node);
							pointers.add(p);
							inputBuilder.append(node.getId());

							mid.setState(GestureNode.STATE_PRESSED);
							currentNode = node;
						} else {
							Pair<GestureNode, GestureNode> p = new Pair<GestureNode, GestureNode>(
									currentNode, node);
							pointers.add(p);
							inputBuilder.append(node.getId());
							currentNode = node;
						}
					} else {
						canvas.drawLine(currentNode.getCenterX(),
								currentNode.getCenterY(), ev.getX(), ev.getY(),
								paint);
					}
					invalidate();
				}
			}
		}
		// Returning true for every event, even when disabled, keeps the view receiving the rest of
		// the gesture.
		return true;
	}

	private void redrawLines() {
		// CLEAR mode erases the whole bitmap to transparent before repainting.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		for (Pair<GestureNode, GestureNode> p : pointers) {
			canvas.drawLine(p.first.getCenterX(), p.first.getCenterY(),
					p.second.getCenterX(), p.second.getCenterY(), paint);
		}
	}

	private void showErrorPath() {
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		// Red stays set until the next touch event restores the normal color.
		paint.setColor(Color.rgb(154, 7, 21));
		for (Pair<GestureNode, GestureNode> p : pointers) {
			p.first.setState(GestureNode.STATE_ERROR);
			p.second.setState(GestureNode.STATE_ERROR);
			canvas.drawLine(p.first.getCenterX(), p.first.getCenterY(),
					p.second.getCenterX(), p.second.getCenterY(), paint);
		}
		invalidate();
	}

	/**
	 * A positive delay disables input and shows the red path for that long. With zero, the reset
	 * is still posted to a Handler on the calling thread's Looper and runs afterwards, without the
	 * red path.
	 */
	public void showErrorThenReset(long delay) {
		if (delay > 0) {
			enabled = false;
			showErrorPath();
		}
		new Handler().postDelayed(new ResetRunnable(), delay);
	}

	public interface PatternListener {
		void onCorrect();

		void onPatternDrawn(String value);

		void onIncorrect();
	}

	final class ResetRunnable implements Runnable {
		@Override
		public void run() {
			// Replaces the builder and empties the segment list; redrawLines then only clears the
			// bitmap, because no segments remain.
			inputBuilder = new StringBuilder();
			pointers.clear();
			redrawLines();

			for (GestureNode node : nodes) {
				node.setState(GestureNode.STATE_NORMAL); // restore node images
			}
			invalidate();
			enabled = true;
		}
	}
}
