/*
 * A ListView that adds a pull-down-to-refresh header and a load-more footer that appears when the
 * list reaches its end. The header is measured once, then hidden by a negative top padding equal
 * to its height. onTouchEvent tracks how far the finger has dragged down from startY and moves
 * state between DONE, PULL_To_REFRESH, RELEASE_To_REFRESH and REFRESHING, and updateHeaderView
 * redraws the header for each state. The scroll callbacks record whether the last row is on
 * screen; when scrolling settles there while state is DONE, the footer is shown and onLoadMore is
 * called. The caller must call setonRefreshListener to enable pulling, and then onRefreshComplete
 * or finishLoadMore to hide the header or footer and allow the next cycle.
 */
package com.solrinor.school2015.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrinor.school2015.R;

import java.util.Date;

public class CustomListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Header row. It stays in the list permanently and is shown or hidden only by changing its top
     * padding.
     */
    private LinearLayout headView;
 
    private TextView tipsTextView;
    private TextView lastUpdatedTextView;
    private ImageView arrowImageView;
    private ProgressBar progressBar;

    private RotateAnimation flipAnimation;
    private RotateAnimation reverseFlipAnimation;
 
    /**
     * Measured header height. It is both the hidden offset and the drag threshold, which is
     * compared against a third of the finger distance.
     */
    private int headContentHeight;
    private int headContentWidth;
 
    /**
     * Y of the gesture's starting point. It is only meaningful while isRecorded is true, and both
     * are reset on ACTION_UP or ACTION_CANCEL.
     */
    private int startY;
    private boolean isRecorded;
 
    private final static int RELEASE_To_REFRESH = 0;
    private final static int PULL_To_REFRESH = 1;
    private final static int REFRESHING = 2;
    private final static int DONE = 3;
    private final static int LOADING = 4;
 
    /**
     * Current pull state. It starts as DONE, and load-more only runs while it is DONE.
     */
    private int state;
 
    /**
     * Set when the drag crosses into RELEASE_To_REFRESH, so that falling back to PULL_To_REFRESH
     * plays the reverse arrow flip exactly once.
     */
    private boolean isBack;
 
    private OnRefreshListener refreshListener;
    
    /**
     * Stays false until a listener is set, and until then onTouchEvent skips all pull handling.
     */
    private boolean canRefresh;
    
    /**
     * Copied from onScroll. A pull can only start while this is 0, meaning the list is scrolled to
     * the top.
     */
    private int firstVisibleItem;
    
 
    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private LayoutInflater inflater;

    private void init(Context context) {
    	inflater = LayoutInflater.from(context);
        
        headView = (LinearLayout) inflater.inflate(R.layout.head, null);
 
        arrowImageView = (ImageView) headView
                .findViewById(R.id.head_arrowImageView);
        progressBar = (ProgressBar) headView
                .findViewById(R.id.head_progressBar);
        tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView = (TextView) headView
                .findViewById(R.id.head_lastUpdatedTextView);
 
        // The header has not been laid out yet, so it is measured explicitly; its height must be
        // known before it can be hidden.
        measureView(headView);
        headContentHeight = headView.getMeasuredHeight();
        System.out.println("mHeadContentHeight = " + headContentHeight);
        headContentWidth = headView.getMeasuredWidth();
        System.out.println("mHeadContentWidth = " + headContentWidth);
 
        // A negative top padding equal to the height pushes the header's content out of view, for
        // example a height of 80 gives a padding of -80.
        headView.setPadding(0, -1 * headContentHeight, 0, 0);
        headView.invalidate();
 
        // Passing false makes the header row unselectable, so taps on it are not treated as item
        // clicks.
        addHeaderView(headView, null, false);
        
 
        // Rotates the arrow from 0 to -180 degrees around its centre over 250 ms. fillAfter keeps
        // it flipped until clearAnimation is called.
        flipAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250);
        flipAnimation.setFillAfter(true);
 
        reverseFlipAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        reverseFlipAnimation.setDuration(250);
        reverseFlipAnimation.setFillAfter(true);
 
        state = DONE;
 
        canRefresh = false;
        
        //下拉刷新 上拉加到更多
        footView = (LinearLayout) inflater.inflate(R.layout.foot, null);
        // A measure spec of 0 means UNSPECIFIED mode with size 0, so the footer reports its
        // wrapped natural height.
        footView.measure(0, 0);
        footerHeight = footView.getMeasuredHeight();
        // The footer is hidden by padding rather than removed, so getFooterViewsCount stays above
        // 0 and load-more remains possible.
        footView.setPadding(0, -footerHeight, 0, 0);
        addFooterView(footView);
        setOnScrollListener(this);
    }
 
    /**
     * Builds measure specs for a view that has no parent yet. Without layout params it assumes
     * full width and wrapped height. A positive fixed height is measured EXACTLY, while
     * WRAP_CONTENT or MATCH_PARENT (both negative constants) is measured UNSPECIFIED so the view
     * chooses its own height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        System.out.println("params = " + p);
        if (p == null) {
            p = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
        System.out.println("lpWidth = " + p.width);
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        System.out.println("childWidthSpec = " + childWidthSpec);
        int lpHeight = p.height;
        System.out.println("lpHeight = " + lpHeight);
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.UNSPECIFIED);
        }
        System.out.println("childHeightSpec = " + childHeightSpec);
        child.measure(childWidthSpec, childHeightSpec);
    }
    
    private void notifyRefresh(){
    	if (refreshListener != null) {
    		refreshListener.onRefresh();
    	}
    }
    
    /**
     * 刷新设置
     */
    private void updateHeaderView() {
        // Only the visible parts change here; state itself is set by the callers. REFRESHING sets
        // the padding to 0, which shows the whole header, and DONE hides it again with the
        // negative height.
        switch (state) {
        case RELEASE_To_REFRESH:
            arrowImageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            tipsTextView.setVisibility(View.VISIBLE);
            lastUpdatedTextView.setVisibility(View.VISIBLE);
 
            arrowImageView.clearAnimation();
            arrowImageView.startAnimation(flipAnimation);
 
            tipsTextView.setText("请释放刷新");
            break;
        case PULL_To_REFRESH:
            progressBar.setVisibility(View.GONE);
            tipsTextView.setVisibility(View.VISIBLE);
            lastUpdatedTextView.setVisibility(View.VISIBLE);
 
            arrowImageView.clearAnimation();
            arrowImageView.setVisibility(View.VISIBLE);
 
            // isBack is true only when coming back from the release state. Entering PULL from DONE
            // therefore shows the arrow unrotated, without an animation.
            if (isBack) {
                isBack = false;
                arrowImageView.clearAnimation();
                arrowImageView.startAnimation(reverseFlipAnimation);
            }
            tipsTextView.setText("下拉刷新");
 
            break;
        case REFRESHING:
        	headView.setPadding(0, 0, 0, 0);
 
            progressBar.setVisibility(View.VISIBLE);
            arrowImageView.clearAnimation();
            arrowImageView.setVisibility(View.GONE);
            tipsTextView.setText("正在加载中……");
 
            break;
        case DONE:
        	headView.setPadding(0, -1 * headContentHeight, 0, 0); 
 
            progressBar.setVisibility(View.GONE);
            arrowImageView.clearAnimation();
            arrowImageView.setImageResource(R.drawable.jiantou);
            tipsTextView.setText("已经加载完毕");
            lastUpdatedTextView.setVisibility(View.VISIBLE);
 
            break;
        }
    }
    
    /**
     * 底部滑动处理
     */
    private LinearLayout footView;
    int footerHeight;
    private boolean isLoadingMore = false;
    private boolean isLastItemVisible;
	/**
	 * Hides the footer again and clears isLoadingMore, which onScrollStateChanged checks before
	 * requesting another page.
	 */
	public void finishLoadMore(){
    	footView.setPadding(0, -footerHeight, 0, 0);
    	isLoadingMore = false;
    }
	
	/**
	 * Only collapses the header. It does not change state, so load-more and new pulls stay blocked
	 * until state is DONE again.
	 */
	public void finishRefresh(){
    	headView.setPadding(0, -1 * headContentHeight, 0, 0); 
    	isLoadingMore = false;
    }

    /**
     * 下拉刷新完成
     */
    public void onRefreshComplete() {
        state = DONE;
        lastUpdatedTextView.setText("已加载完成：" + new Date().toLocaleString());
        updateHeaderView();
    }
    
    /**
     * Once removed, the footer-count check in onScrollStateChanged fails (unless other footers
     * exist), so load-more stops firing.
     */
    public void removeFooter(){
    	if (this.getFooterViewsCount()>0) {
			this.removeFooterView(footView);			
		}
    }
    
    public void hideHeader(){
    	headView.setPadding(0, -1 * headContentHeight, 0, 0);
    }
    
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		this.firstVisibleItem = firstVisibleItem;
		  // totalItemCount includes the header and footer rows, so this holds when the final row,
		  // the footer while it is attached, is laid out on screen.
		  if (this.getLastVisiblePosition() == (totalItemCount-1)) {
			  isLastItemVisible = true;
			  
	        } else {
	        	isLastItemVisible = false;
			}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Load-more requires all of these: scrolling has settled or is flinging, a footer is
		// attached, no pull is in progress, the end is reached, and no load is already running.
		// isLoadingMore blocks repeat calls until finishLoadMore.
		if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE || scrollState == OnScrollListener.SCROLL_STATE_FLING)&&this.getFooterViewsCount() > 0&&state ==DONE&&isLastItemVisible&&!isLoadingMore) {
            isLoadingMore = true;
            footView.setVisibility(View.VISIBLE);
            footView.setPadding(0, 0, 0, 0);
            // Jumps to the end so the newly padded footer is visible.
            setSelection(getCount());
            if (refreshListener!=null) {
            	refreshListener.onLoadMore();
			}
        }
	}
 
    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouchEvent(MotionEvent event) {
    	if (canRefresh) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // The start point is only taken when the list is at its top, and only once per
            // gesture.
            if (firstVisibleItem == 0 && !isRecorded) {
                isRecorded = true;
                startY = (int) event.getY();
            }
            break;
 
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // On lift, PULL collapses back to DONE, while RELEASE becomes REFRESHING, which shows
            // the header fully and notifies the listener. The flags are then cleared for the next
            // gesture.
            if (state != REFRESHING && state != LOADING) {
                if (state == PULL_To_REFRESH) {
                    state = DONE;
                    updateHeaderView();
 
                }
                if (state == RELEASE_To_REFRESH) {
                    state = REFRESHING;
                    updateHeaderView();
 
                    notifyRefresh();
                }
            }
            isBack = false;
            isRecorded = false;
            break;
 
        case MotionEvent.ACTION_MOVE:
            int tempY = (int) event.getY();
 
            // If the gesture began while the list was scrolled down, the start point is picked up
            // on the first move after the top is reached.
            if (!isRecorded && firstVisibleItem == 0) {
                isRecorded = true;
                startY = tempY;
            }
 
            if (state != REFRESHING && isRecorded && state != LOADING) {
 
                if (state == RELEASE_To_REFRESH) {
 
                    // Keeps the list pinned at its top while the header is being stretched.
                    setSelection(0);
 
                    // Moving back below the threshold while still below the start returns to PULL;
                    // moving to or above the start point cancels to DONE.
                    if (((tempY - startY) / 3 < headContentHeight)
                            && (tempY - startY) > 0) {
                        state = PULL_To_REFRESH;
                        updateHeaderView();
                    }
 
                    else if (tempY - startY <= 0) {
                        state = DONE;
                        updateHeaderView();
                    }
                }
 
                if (state == PULL_To_REFRESH) {
 
                    setSelection(0);
 
                    // Crossing the threshold sets isBack, so a later return to PULL plays the
                    // reverse flip.
                    if ((tempY - startY) / 3 >= headContentHeight
                            ) {
                    	
                        state = RELEASE_To_REFRESH;
                        isBack = true;
                        updateHeaderView();
                    } else if (tempY - startY <= 0) {
                        state = DONE;
                        updateHeaderView();
                    }
                }
 
                else if (tempY - startY <= 0) {
                    state = DONE;
                    updateHeaderView();
                }
 
                // From DONE, any downward movement begins a new pull.
                if (state == DONE) {
                    if (tempY - startY > 0) {
                        state = PULL_To_REFRESH;
                        updateHeaderView();
                    }
                }
 
                if (state == PULL_To_REFRESH) {
                	// The header slides in at a third of the finger distance, starting fully
                	// hidden at the negative height.
                	headView.setPadding(0, -1 * headContentHeight
                            + (tempY - startY) / 3, 0, 0); 
 
                }
 
                if (state == RELEASE_To_REFRESH) {
                	// Same formula as for PULL. Here the result is at least 0, so the header gains
                	// extra space above it as the drag continues.
                	headView.setPadding(0, (tempY - startY) / 3
                		      - headContentHeight, 0, 0); 
                }
 
            }
            break;
        }
    	}
        return super.onTouchEvent(event);
    }
 
    /**
     * Setting a listener is the only thing that turns on pull handling in onTouchEvent.
     */
    public void setonRefreshListener(OnRefreshListener refreshListener ) {
    	canRefresh = true;
        this.refreshListener = refreshListener;
    }
 
    /**
     * onRefresh fires when a pull is released past the threshold, and onLoadMore fires when
     * scrolling settles at the end of the list.
     */
    public interface OnRefreshListener {
        public void onRefresh();
        public void onLoadMore();
    }
}
