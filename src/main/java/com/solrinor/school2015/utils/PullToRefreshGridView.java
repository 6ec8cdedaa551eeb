/*
 * A GridView with a pull-down-to-refresh header driven by a touch state machine. The header is
 * inflated and measured once, then hidden by a top padding equal to minus its height. Drags that
 * start while the first item is visible move the state between DONE, PULL and RELESE, with the
 * header padding following one third of the finger distance. Lifting in RELESE switches to
 * REFRESHING and calls the listener. The owner must call onRefreshComplete to return to DONE. This
 * class never attaches headView to the grid itself; getView hands it to the caller. Pull handling
 * stays off until setonRefreshListener is called.
 */
package com.solrinor.school2015.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrinor.school2015.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullToRefreshGridView extends GridView implements
		AbsListView.OnScrollListener {
	public Context context;
	private LayoutInflater inflater;
	/**
	 * 顶部刷新栏
	 */
	private LinearLayout headView;
	private ImageView arrowImageView;// 下拉图标
	private ProgressBar progressBar;// 刷新进度条
	private TextView tipsTextView;// 提示文字
	private TextView lastUpdatedTextView;// 最近一次更新
	private boolean isRecording;// 是否记录，用来保证ACTION_DOWN只执行一次

	private int headWidth;// 刷新栏宽度
	private int headHeight;// 刷新栏高度

	private int startY;// 开始位移量
	private int firstVisibleItem;// 当前第一个item项
	private int state;// 当前状态
	private boolean isFlipped;// 当前是否翻转
	/**
	 * 是否启用下拉刷新
	 */
	private boolean refreshEnabled;

	/**
	 * 进入松开刷新状态时箭头的旋转动画
	 */
	private RotateAnimation rotateUpAnimation;

	/**
	 * 由松开刷新回到下拉刷新时箭头的旋转动画
	 */
	private RotateAnimation rotateDownAnimation;

	/**
	 * 刷新动作监听
	 */
	private OnRefreshListener refreshListener;

	/**
	 * The state starts at DONE and the touch handler moves it among DONE, PULL, RELESE and
	 * REFRESHING.
	 */
	private static final int PULL = 1;// 提示下拉状态；
	private static final int RELESE = 0;// 提示释放状态；
	private static final int REFRESHING = 2;// 提示刷新状态；
	private static final int DONE = 3;// 刷新完成,done状态
	private static final int LOADING = 4;// 加载状态

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	public PullToRefreshGridView(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {

		inflater = LayoutInflater.from(context);
		// 顶部刷新栏
		headView = (LinearLayout) inflater.inflate(R.layout.head, null);
		arrowImageView = (ImageView) headView
				.findViewById(R.id.head_arrowImageView);
		arrowImageView.setMinimumWidth(70);
		arrowImageView.setMinimumHeight(50);
		progressBar = (ProgressBar) headView
				.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView
				.findViewById(R.id.head_lastUpdatedTextView);
		// The header must be measured before its height is read, because it has not been laid out
		// yet. It was inflated with a null parent, so it has no layout params and measureView
		// falls back to defaults.
		measureView(headView);

		headHeight = headView.getMeasuredHeight();
		headWidth = headView.getMeasuredWidth();
		// A top padding of minus the header height pushes it fully out of sight. For example, a 60
		// px header gets a padding of -60.
		headView.setPadding(0, -1 * headHeight, 0, 0);

		headView.invalidate();

		Log.v("size", "width:" + headWidth + " height:" + headHeight);

		setOnScrollListener(this);

		// Both rotations pivot on the arrow's centre. setFillAfter keeps the arrow pointing up
		// after the 250 ms turn to -180°, and the 200 ms reverse turn brings it back to 0°.
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateUpAnimation.setInterpolator(new LinearInterpolator());
		rotateUpAnimation.setDuration(250);
		rotateUpAnimation.setFillAfter(true);

		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateDownAnimation.setInterpolator(new LinearInterpolator());
		rotateDownAnimation.setDuration(200);
		rotateDownAnimation.setFillAfter(true);

		state = DONE;
		// Touch handling stays inert until setonRefreshListener enables it.
		refreshEnabled = false;
	}

	/**
	 * 测量视图占用的宽，高；
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The width is measured with a zero, unspecified parent spec. The height is exact only for
		// a positive fixed height; otherwise it is unspecified, so the content decides.
		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height;
		int tempHeight = p.height;
		if (tempHeight > 0) {
			height = MeasureSpec.makeMeasureSpec(tempHeight,
					MeasureSpec.EXACTLY);
		} else {
			height = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		view.measure(width, height);
	}

	/**
	 * 当状态改变时候，调用该方法，以更新界面
	 */
	private void updateHeaderState() {
		switch (state) {
		case RELESE:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);

			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(rotateUpAnimation);

			tipsTextView.setText("松开刷新");

			Log.v("listview", "当前状态，松开刷新");
			break;
		case PULL:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			// 是由RELEASE_To_REFRESH状态转变来的
			if (isFlipped) {
				isFlipped = false;
				// The down rotation runs only when the arrow was turned up by RELESE, so a plain
				// pull never spins it.
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(rotateDownAnimation);
				tipsTextView.setText("下拉刷新");
			} else {
				tipsTextView.setText("下拉刷新");
			}
			Log.v("listview", "当前状态，下拉刷新");
			break;
		case REFRESHING:

			// Zero padding shows the whole header while the refresh runs. DONE below hides it
			// again with the negative padding.
			headView.setPadding(0, 0, 0, 0);

			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			tipsTextView.setText("正在刷新...");
			lastUpdatedTextView.setVisibility(View.VISIBLE);

			Log.v("listview", "当前状态,正在刷新...");
			break;
		case DONE:
			headView.setPadding(0, -1 * headHeight, 0, 0);

			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			// The arrow image is reset here so the next pull starts from the normal drawable.
			arrowImageView.setImageResource(R.drawable.jiantou);
			tipsTextView.setText("下拉刷新");
			lastUpdatedTextView.setVisibility(View.VISIBLE);

			Log.v("listview", "当前状态，done");
			break;
		}
	}

	/**
	 * 刷新时调运方法
	 */
	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * 用来通知 刷新完毕
	 */
	public void onRefreshComplete() {
		state = DONE;

		// The timestamp uses the same pattern as setAdapter, so both update paths show the same
		// format.
		String date = new SimpleDateFormat("yyyy年MM月dd日  HH:mm")
				.format(new Date());
		lastUpdatedTextView.setText("最近更新:" + date);

		updateHeaderState();
	}

	/**
	 * 返回顶部刷新栏
	 */
	public View getView() {
		return headView;
	}

	/**
	 * 移动接口
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The cached position gates the gesture: recording starts only while item 0 is the first
		// visible item.
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshEnabled) {
			switch (event.getAction()) {
			// 手势按下屏幕
			case MotionEvent.ACTION_DOWN:
				if (firstVisibleItem == 0 && !isRecording) {
					isRecording = true;
					startY = (int) event.getY();
					Log.v("listview", "在down时候记录当前位置‘");
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			// CANCEL is treated like UP, so an interrupted gesture still resets recording and
			// either hides the header or starts a refresh.
			case MotionEvent.ACTION_UP:
				// 松开刷新状态，到刷新状态
				if (state != REFRESHING && state != LOADING) {

					// 由下拉刷新状态，到done状态
					if (state == PULL) {
						state = DONE;
						updateHeaderState();
						Log.v("listview", "由下拉刷新状态，到done状态");
					}
					// 由松开刷新状态，到刷新状态
					if (state == RELESE) {
						state = REFRESHING;
						updateHeaderState();
						notifyRefresh();
						Log.v("listview", "由松开刷新状态，到done状态");
					}
				}
				// Clearing the flag lets the next DOWN or MOVE record a fresh startY.
				isRecording = false;
				isFlipped = false;
				break;

			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				// 记录下位置
				if (!isRecording && firstVisibleItem == 0) {
					Log.v("listview", "在move时候记录下位置");
					isRecording = true;
					startY = tempY;
				}
				// 在刷新状态，不对滑动进行响应
				if (state != REFRESHING && isRecording
						&& state != LOADING) {

					// 保证在释放状态走到这里，还能够继续下拉
					if (state == RELESE) {
						// Keeping the selection at item 0 pins the grid to its top while the
						// header is being pulled.
						setSelection(0);

						// 往上推，推到屏幕足够掩盖head的程度，但还没有
						// 全部掩盖
						if (((tempY - startY) / 3 < headHeight)
								&& (tempY - startY) > 0) {
							state = PULL;
							updateHeaderState();
							Log.v("listview", "由松开刷新状态转变到下拉刷新状态");
						}
						// 一下子推到顶了
						else if (tempY - startY <= 0) {
							state = DONE;
							updateHeaderState();
							Log.v("listview", "由松开刷新状态转变到done状态");
						}
					}
					// 要刷新啦
					if (state == PULL) {
						setSelection(0);
						// 往下拉，越过headview,下拉距离>head的高度
						if ((tempY - startY) / 3 >= headHeight) {
							state = RELESE;
							isFlipped = true;
							updateHeaderState();
							Log.v("listview", "由done或者下拉刷新状态转变到松开刷新");
						} else if (tempY - startY <= 0) {// 到顶了
							state = DONE;
							updateHeaderState();
							Log.v("listview", "由DOne或者下拉刷新状态转变到done状态");
						}
					}
					// 状态是done的时候
					if (state == DONE) {
						// Any downward travel from DONE re-enters PULL; the block above then
						// handles it on the next move.
						if (tempY - startY > 0) {// 刚刚从done开始下拉
							state = PULL;
							updateHeaderState();
						}
					}

					if (state == PULL) {
						// In PULL the header slides in from fully hidden: travel 90 with
						// headHeight 60 gives -60 + 30 = -30.
						int i = -1 * headHeight + (tempY - startY) / 3;
						headView.setPadding(0, i, 0, 0);
					}

					if (state == RELESE) {
						// In RELESE the header overshoots below its natural top: travel 240 with
						// headHeight 60 gives 80 - 60 = 20 px of padding.
						int i = (tempY - startY) / 3 - headHeight;
						headView.setPadding(0, i, 0, 0);
					}
				}
				break;
			}
		}
		// The event always goes on to GridView, so normal scrolling and item clicks keep working
		// during pulls.
		return super.onTouchEvent(event);
	}

	/**
	 * This overloads GridView.setAdapter(ListAdapter). Only calls whose argument has the static
	 * type BaseAdapter come here and refresh the "last updated" text.
	 */
	public void setAdapter(BaseAdapter adapter) {
		// 设置时间日期格式
		String date = new SimpleDateFormat("yyyy年MM月dd日  HH:mm")
				.format(new Date());
		lastUpdatedTextView.setText("最近更新:" + date);
		super.setAdapter(adapter);
	}

	/**
	 * 设置刷新动作监听
	 */
	public void setonRefreshListener(OnRefreshListener listener) {
		// Setting a listener also turns pull handling on; passing null still enables it, and
		// notifyRefresh then skips the call.
		this.refreshListener = listener;
		this.refreshEnabled = true;
	}

	/**
	 * 刷新动作监听
	 */
	public interface OnRefreshListener {
		/**
		 * Called on the touch-handling thread when a drag is released in RELESE. The header stays
		 * in the refreshing state until onRefreshComplete is called.
		 */
		public void onRefresh();
	}
}
