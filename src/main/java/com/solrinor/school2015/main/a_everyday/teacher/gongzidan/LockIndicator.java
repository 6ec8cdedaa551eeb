/*
 * Draws a small 3×3 preview of the pattern. Each dot uses the pressed drawable when its number 1
 * to 9 appears in the path string, and the normal drawable otherwise. In the two-argument
 * constructor, node size and spacing come from the pressed drawable's intrinsic size; setPath
 * stores a new path and redraws.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gongzidan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.solrinor.school2015.R;

/**
 * 手势密码界面顶部的点View
 */
public class LockIndicator extends View {
	
	private int rows = 3; // 行数
	private int columns = 3; // 列数
	private int nodeWidth = 40; // 单个图片宽度 默认40
	private int nodeHeight = 40; // 单个图片高度 默认40
	private int spacingY = 5; // 竖直边距
	private int spacingX = 5; // 水平边距
	private int strokeWidth = 3; // 画笔宽度

	private Paint paint = null; //画笔
	private Drawable normalDrawable = null; //正常图片
	private Drawable pressedDrawable = null;//高亮图片
	private String path;//(手势的)路径

	/**
	 * Leaves paint and both drawables null, so onDraw returns without drawing.
	 */
	public LockIndicator(Context context)
	{
		super(context);
	}

	public LockIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs, 0);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		//获取图片
		normalDrawable = this.getResources().getDrawable(R.drawable.lock_pattern_node_normal);
		pressedDrawable = this.getResources().getDrawable(R.drawable.lock_pattern_node_pressed);

		if (null != pressedDrawable)
		{
			// For a 40 px drawable, the spacing becomes 10 and both drawables get bounds 0..40, so
			// each can be drawn at the canvas origin after translating.
			nodeWidth = pressedDrawable.getIntrinsicWidth();
			nodeHeight = pressedDrawable.getIntrinsicHeight();
			spacingY = nodeWidth / 4;
			spacingX = nodeHeight / 4;
			pressedDrawable.setBounds(0, 0, nodeWidth, nodeHeight);
			normalDrawable.setBounds(0, 0, nodeWidth, nodeHeight);
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		//只要有一个为空则返回
		if (null == pressedDrawable || null == normalDrawable)
		{
			return;
		}

		//遍历每一个行列索引
		for (int j = 0; j < rows; j++)
		{
			for (int i = 0; i < columns; i++)
			{
				//设置画笔颜色
				paint.setColor(Color.BLACK);
				//得到每一个图片的X坐标
				int translateX = i * nodeHeight + spacingX * i;
				//得到每一个图片的Y坐标
				int translateY = j * nodeWidth + spacingY * j;
				//保存当前canvas画的状态
				canvas.save();
				//canvas偏移,准备画小圈
				canvas.translate(translateX, translateY);
				//若有手势的路径,则高亮上面的点
				String item = String.valueOf(j * columns + (i + 1));

				// Dot numbers are j * columns + i + 1, that is 1 to 9 row by row; because each is
				// a single digit, indexOf on the path tests whether that dot is in it.
				if (!TextUtils.isEmpty(path))
				{
					if (path.indexOf(item) == -1)
					{
						normalDrawable.draw(canvas);
					}
					else
					{
						pressedDrawable.draw(canvas);
					}

				}
				else
				{
					normalDrawable.draw(canvas);
				}
				//canvas恢复画的状态
				canvas.restore();
			}
		}

	}

	/**
	 * Measured size is three nodes plus two gaps on each axis, e.g. 3 * 40 + 2 * 10 = 140 px;
	 * without the pressed drawable no size is set here.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		//如果高亮图片不为null,则设置Measure大小
		if (null != pressedDrawable)
		{
			//设置宽度
			int width = (columns * nodeHeight + spacingX * (columns - 1));
			//设置高度
			int height = (rows * nodeWidth + spacingY * (rows - 1));
			//设置测量后的宽高，单位：px
			setMeasuredDimension(width, height);

		}
	}

	/**
	 * 手势的路径
	 * 
	 * @param path
	 */
	public void setPath(String path)
	{
		//设置手势路径
		this.path = path;
		//刷新
		invalidate();

	}

}
