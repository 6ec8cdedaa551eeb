/*
 * A LinearLayout that adds pull-down refresh and bottom load-more to one scrolling child declared
 * inside it in XML. init inflates a head and a foot, measures the head and inserts it first with a
 * negative top margin equal to its height so it starts hidden. onFinishInflate appends the footer,
 * finds a RelativeLayout or ScrollView child, and then finds a ListView or GridView inside that
 * RelativeLayout, registering this object as their touch and scroll listener. onTouch moves the
 * head's top margin at a third of the finger distance and, on release, either starts refreshing
 * and calls onRefresh or collapses the head. The scroll callbacks show the footer and call
 * onLoadMore once until finishLoadMore re-arms canLoadMore.
 */
package com.solrinor.school2015.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solrinor.school2015.R;

@SuppressLint({ "ClickableViewAccessibility", "InflateParams" })
public class LinearLayoutRefresh extends LinearLayout implements
		View.OnTouchListener, AbsListView.OnScrollListener {
	View headView;// 头

	View footView;// 脚
	LayoutInflater inflater;
	// Stored as a negative number, so -headHeight is the real height; for example, a measured 90
	// is stored as -90.
	int headHeight;// 定义头高度

	// Raw screen Y at ACTION_DOWN. Raw coordinates do not shift when the child view itself
	// scrolls.
	float downY;// 手指按下时的记录
	float moveDistance;// 滑动的距离
	boolean isLastItemVisible;// 最后一个item是否可见

	ImageView arrowImageView;// 头拉动时前面的箭头
	ProgressBar progressBar;// 最顶部的转动条
	TextView tipsTextView;// 显示的文本
	RotateAnimation rotateAnimation;// 箭头旋转
	ListView listView;
	GridView gridView;
	RelativeLayout contentLayout;
	
	ScrollView scrollView;
	OnRefreshListener refreshListener;

	// Despite its name, this field holds the current state and starts at -1. The other four fields
	// serve as the state constants.
	int noneState = -1;// 状态分别为无状态：-1；初始状态：0；拉动状态：1；释放状态：2；刷新状态：3
	int normalState = 0;
	int pullState = 1;
	int releaseState = 2;
	int refreshingState = 3;
	// Compared against getClass().toString(), which yields "class " plus the fully qualified name.
	// Only views of exactly these platform classes match; subclasses do not.
	String listClassName = "class android.widget.ListView";
	String gridClassName = "class android.widget.GridView";
	String scrollClassName = "class android.widget.ScrollView";
	String relativeClassName = "class android.widget.RelativeLayout";
	// Ensures the release tip and arrow flip play once per gesture. It is re-armed on ACTION_UP or
	// ACTION_CANCEL.
	boolean canRelease = true;
	// Cleared when onLoadMore fires and set again by finishLoadMore, so only one load request is
	// outstanding at a time.
	boolean canLoadMore = true;
	
	

	Context context;

	public LinearLayoutRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public LinearLayoutRefresh(Context context) {
		super(context);
		this.context =context;
		init();
	}

	@SuppressLint("InflateParams")
	private void init() {
		inflater = LayoutInflater.from(context);
		footView = inflater.inflate(R.layout.linearlayout_foot, null);
		headView = inflater.inflate(R.layout.linearlayout_head, null);

		tipsTextView = (TextView) headView.findViewById(R.id.tv_content);
		arrowImageView = (ImageView) headView.findViewById(R.id.iv);
		progressBar = (ProgressBar) headView.findViewById(R.id.progressBar1);
		// The height is measured UNSPECIFIED so the head takes its content height. The width
		// argument 0 is also UNSPECIFIED.
		int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED); // headView
																			// 高度自适应
																			// 即content
		headView.measure(0, w);
		headHeight = -headView.getMeasuredHeight();// 得到headView的高度（负值）

		// The params use the positive height, while the negative topMargin slides the head up out
		// of view.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				-headHeight);
		params.topMargin = headHeight;
		addView(headView, 0, params);// 添加到最上方最顶头

		rotateAnimation = new RotateAnimation(0, -180, // 箭头旋转
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(250);
		rotateAnimation.setFillAfter(true);
	}

	/**
	 * 设置margin距离
	 */
	public void setHeadMargin(int topMargin) {
		LayoutParams layoutParams = (LayoutParams) headView
				.getLayoutParams();
		layoutParams.topMargin = topMargin;
		headView.setLayoutParams(layoutParams);// 设置头的新margin值
	}

	/**
	 * 是否可以下拉
	 */
	public boolean isReadyForPull() {
		if (listView != null) {
			int count = listView.getChildCount();
			if (count > 0) {
				int firstVisiblePos = listView.getFirstVisiblePosition();
				int top = listView.getChildAt(0).getTop();
				if (firstVisiblePos == 0 && top == 0) {
					return true;
				}
			} else {// 如果list中无数据（为空时）也应该让改动生效，所以有必要加此处else
				return true;
			}
		} else if (gridView != null) {
			int count = gridView.getChildCount();
			if (count > 0) {
				int firstVisiblePos = gridView.getFirstVisiblePosition();
				int top = gridView.getChildAt(0).getTop();
				if (firstVisiblePos == 0 && top == 0) {
					return true;
				}
			}
		} else if (scrollView != null) {
			int scrollViewMeasuredHeight = scrollView.getChildAt(0)
					.getMeasuredHeight();
			int scrollHeight = scrollView.getScrollY();
			int height = getHeight() + scrollHeight;
			if (scrollViewMeasuredHeight <= height && canLoadMore) {
				footView.setVisibility(View.VISIBLE);
				 canLoadMore = false;
				refreshListener.onLoadMore();
				 return false;
			}

		}
		return false;
	}

	// Clears the pressed, focus and selection state on the child. Only the ListView is also made
	// unclickable.
	public void disableChildScroll() {
		if (listView != null) {
			listView.setPressed(false);
			listView.setClickable(false);
			listView.setFocusable(false);
			listView.setFocusableInTouchMode(false);
			listView.setSelected(false);
		} else if (gridView != null) {
			gridView.setPressed(false);
			gridView.setFocusable(false);
			gridView.setFocusableInTouchMode(false);
		}
	}

	/**
	 * 隐藏刷新栏并重置下拉刷新状态
	 */
	public void reset() {
		noneState = 0;
		showPullDownTip();
		setHeadMargin(headHeight);
	}

	/**
	 * 加载更多完成，隐藏footView
	 */
	public void finishLoadMore() {
		canLoadMore = true;
		footView.setVisibility(View.GONE);
	}

	public void showPullDownTip() {
		tipsTextView.setText("下拉刷新");
		arrowImageView.setVisibility(View.VISIBLE);
		arrowImageView.clearAnimation();
		progressBar.setVisibility(View.GONE);
	}

	public void showReleaseTip() {
		tipsTextView.setText("释放刷新");
		arrowImageView.setVisibility(View.VISIBLE);
		// fillAfter leaves the arrow flipped until showPullDownTip or showRefreshingTip clears the
		// animation.
		arrowImageView.startAnimation(rotateAnimation);
		progressBar.setVisibility(View.GONE);
	}

	public void showRefreshingTip() {
		tipsTextView.setText("正在刷新");
		arrowImageView.setVisibility(View.GONE);
		arrowImageView.clearAnimation();
		progressBar.setVisibility(View.VISIBLE);
	}

	// Runs after the XML children have been added, so the footer becomes the last child. Only
	// direct RelativeLayout or ScrollView children are inspected, lists and grids are searched one
	// level inside the RelativeLayout, and the last match of each kind wins. Listeners go to the
	// list first, then the grid, then the ScrollView.
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addView(footView);// 添加到底部
		footView.setVisibility(View.GONE);// 隐藏
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			System.out.println("+++++========"+getChildAt(i).getClass() + "");
			if (relativeClassName.equals(getChildAt(i).getClass().toString())) {
				contentLayout = (RelativeLayout) getChildAt(i);
			}else if (scrollClassName.equals(getChildAt(i).getClass().toString())) {
				scrollView = (ScrollView) getChildAt(i);
			}
		}
		if (contentLayout != null) {
			int contentChildCount = contentLayout.getChildCount();
			for (int i = 0; i < contentChildCount; i++) {
				if (listClassName.equals(contentLayout.getChildAt(i).getClass()
						.toString())) {
					listView = (ListView) contentLayout.getChildAt(i);
				}else if (gridClassName.equals(contentLayout.getChildAt(i).getClass()
						.toString())) {
					gridView = (GridView) contentLayout.getChildAt(i);
				}
				System.out.println("==========" + contentLayout.getChildAt(i).getClass() + "");
			}
		}
		
		if (listView != null) {
			listView.setOnTouchListener(this);
			listView.setOnScrollListener(this);
		}else if (gridView != null) {
			gridView.setOnTouchListener(this);
			gridView.setOnScrollListener(this);
		}else if (scrollView != null) {
			scrollView.setOnTouchListener(this);
			scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// True when the visible window reaches the last item and a listener exists. An empty
		// adapter gives 0 + 0 == 0, which also counts.
		if (((firstVisibleItem + visibleItemCount) == totalItemCount)
				&& refreshListener != null) {
			isLastItemVisible = true;

		} else {
			isLastItemVisible = false;
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (listView != null) {
			// For a list, the last child's bottom must also sit exactly at the list's bottom edge.
			// With no children, bottom is -1, so an empty list never loads more.
			View lastChild = listView.getChildAt(listView.getChildCount() - 1);
			int bottom = lastChild != null ? lastChild.getBottom() : -1;
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE// 滑动至最后一个条目
					&& isLastItemVisible
					// 而且还未加载
					&& canLoadMore
					&& bottom == listView.getHeight()) {
				System.out.println("====onScroll====");
				footView.setVisibility(View.VISIBLE);// 显示
				canLoadMore = false;
				refreshListener.onLoadMore();

			}
		} else if (gridView != null) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& isLastItemVisible
					// 而且还未加载
					&& canLoadMore) {
				System.out.println("====onScroll====");
				footView.setVisibility(View.VISIBLE);// 显示
				canLoadMore = false;
				refreshListener.onLoadMore();
			}
		}

	}

	// Returns true only when the head was moved or a refresh decision was made, which consumes the
	// event. Otherwise the child handles it and scrolls normally.
	@Override
	public boolean onTouch(View v, MotionEvent event) {// 上拉下拉的移动
		boolean returnValue = false;
		if (isReadyForPull()) {// 判断list是否可以上下拉动
			disableChildScroll();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getRawY();// 不考虑多点触控
				moveDistance = 0;
				System.out.println("===down=======");
				break;
			case MotionEvent.ACTION_MOVE:
				System.out.println("=====move=====");
				float moveY = event.getRawY() - downY;
				moveDistance = moveY;
				// The threshold is one third of the finger distance reaching the head height; for
				// example, with a head of 90, a drag of 270 px shows the release tip. The break
				// skips the margin update for that one event.
				if ((moveDistance / 3) >= -headHeight && canRelease
						&& noneState != refreshingState) {// 要为正数形式
					showReleaseTip();
					canRelease = false;
					returnValue = true;
					break;
				}
				if (moveY >= 0) {
					LayoutParams layoutParams = (LayoutParams) headView
							.getLayoutParams();
					// While refreshing, the head is already open at margin 0, so dragging adds to
					// it; otherwise it starts from the hidden margin.
					if (noneState == refreshingState)
						layoutParams.topMargin = (int) (moveDistance / 3);
					else
						layoutParams.topMargin = (int) (moveDistance / 3 + headHeight);
					headView.setLayoutParams(layoutParams);
					returnValue = true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				System.out.println("======moveY========" + moveDistance);
				canRelease = true;
				// A drag that was already refreshing keeps the head open. Passing the threshold
				// starts a refresh. A drag between 1 and the threshold in thirds, for example 4 to
				// 269 px with a head of 90, collapses the head and returns to normal. Anything
				// else, including a plain tap, where moveDistance stays 0 from ACTION_DOWN, just
				// collapses the head.
				if (noneState == refreshingState) {
					setHeadMargin(0);// 显示正在刷新
					showRefreshingTip();
					returnValue = true;
					System.out.println("======1=======");
				} else if ((moveDistance / 3) >= -headHeight) {
					setHeadMargin(0);
					showRefreshingTip();
					noneState = refreshingState;
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
					System.out.println("======2=======");
					returnValue = true;
				} else if ((moveDistance / 3) < -headHeight
						&& (moveDistance / 3) > 1) {
					System.out.println("======3=======");
					setHeadMargin(headHeight);
					noneState = normalState;
					returnValue = true;
					disableChildScroll();
				} else {
					// 收起头部
					System.out.println("======4=======");
					setHeadMargin(headHeight);
				}
				break;
			default:
				break;
			}
		}
		return returnValue;
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	// onRefresh fires when a pull is released past the threshold, and onLoadMore fires when the
	// end of the list, grid or scroll content is reached while canLoadMore is true.
	public interface OnRefreshListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
