/*
 * Lays out nine ImageView cells in a 3×3 grid sized from the screen width and records each cell's
 * bounds as a GestureNode. The node list is filled before the GesturePatternView controller is
 * created and is handed to it. setParentView then adds the controller first and this grid second
 * to the same parent, both as a width-by-width square sharing one LayoutParams. resetAfter
 * forwards to the controller.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gongzidan;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrinor.school2015.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势界面布局
 */
public class GestureLayout extends ViewGroup {
	/** 屏幕尺寸 */
	private int[] screenSize;
	/** 9个点的外框的尺寸 */
	private int cellSize;
	/** 九个点的格子 */
	private List<GestureNode> cells;
	/** 上下文 */
	private Context context;
	/** 点与格子边缘的间距为格子尺寸的几分之一 */
	private int margin = 6;

	private GesturePatternView controller;// 控制器
	private boolean verifyMode;// 模式：true-验证；false-设置

	public GestureLayout(Context context, boolean verifyMode, String expect,
			GesturePatternView.PatternListener listener) {
		super(context);

		screenSize = ScreenSizeHelper.getScreenSize(context);
		// Each cell is a third of the screen width, and each dot is inset by cellSize / margin on
		// every side. With width 1080, cellSize is 360 and the inset 60, so cell 0 spans 60..300
		// and cell 4 spans 420..660 on both axes.
		cellSize = screenSize[0] / 3;
		cells = new ArrayList<GestureNode>();
		this.context = context;
		this.verifyMode = verifyMode;

		// Must run before the controller is built, because the controller receives the cells list
		// filled here.
		createCells();

		controller = new GesturePatternView(context, cells, verifyMode, expect,
				listener);// 显示点封装到controller内
	}

	/**
	 * 初始化每个格子
	 */
	private void createCells() {
		// 有9个格子
		for (int i = 0; i < 9; i++) {
			ImageView child = new ImageView(context);
			child.setBackgroundResource(R.drawable.gesture_node_normal);
			addView(child);// 添加入布局内
			invalidate();// 告知界面重绘

			// 第几行的第（几）个点的坐标
			int row = i / 3, column = i % 3;
			// The node stores these bounds with id i + 1, so ids run 1 to 9 row by row, the same
			// numbering LockIndicator uses for its dots.
			int x1 = column * cellSize + cellSize / margin;
			int y1 = row * cellSize + cellSize / margin;
			int x2 = column * cellSize + cellSize - cellSize / margin;
			int y2 = row * cellSize + cellSize - cellSize / margin;
			// 格子和ChildView关联起来 每个注册对象加入cells中
			cells.add(new GestureNode(x1, x2, y1, y2, child, i + 1));
		}
	}

	/**
	 * 指定时间后重置
	 */
	public void resetAfter(long millis) {
		controller.showErrorThenReset(millis);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// 子控件的放置，九个九宫格
		for (int id = 0; id < this.getChildCount(); id++) {
			// 注意其计算公式
			int row = id / 3, column = id % 3;
			// Same formula as createCells, so each child lands exactly on the bounds stored in its
			// GestureNode; change both together.
			int x1 = column * cellSize + cellSize / margin;
			int y1 = row * cellSize + cellSize / margin;
			int x2 = column * cellSize + cellSize - cellSize / margin;
			int y2 = row * cellSize + cellSize - cellSize / margin;
			getChildAt(id).layout(x1, y1, x2, y2);// 安排四个顶点
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 每个点的测量
		for (int index = 0; index < getChildCount(); index++)
			getChildAt(index).measure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 加入父窗体
	 * 
	 * @param parent
	 */
	public void setParentView(ViewGroup parent) {
		int w = screenSize[0];// 屏幕适配的尺寸
		LayoutParams lp = new LayoutParams(w, w);// 本身的容器
		this.setLayoutParams(lp);
		controller.setLayoutParams(lp);

		parent.addView(controller);// 显示的圆圈、线条
		parent.addView(this);//显示手势单元块
	}
}
