/*
 * GridView that measures at full content height, so it can sit inside a scrolling parent without
 * scrolling itself.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpecded, int heightMeasureSpec) {
		// 重写父类的onMeasure方法，让GridView按全部内容的高度展开，不再滚动
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpecded, expandSpec);
	}
}
