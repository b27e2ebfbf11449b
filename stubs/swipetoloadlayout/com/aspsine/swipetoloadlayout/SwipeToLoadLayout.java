/*
 * Stand-in for SwipeToLoadLayout (library not served): a layout around its swipe_target child. A
 * downward drag while the target is at its top refreshes, an upward drag while it is at its bottom
 * loads more; setRefreshing(true) / setLoadingMore(true) call the listener, false ends the state.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private int pendingDrag;
    private final int touchSlop;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * This only sets a flag, whereas the real layout also slides its refresh header in or out;
     * this stub has no header to show.
     */
    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !this.refreshing;
        this.refreshing = refreshing;
        if (start && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        boolean start = loadingMore && !this.loadingMore;
        this.loadingMore = loadingMore;
        if (start && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    private View target() {
        View target = findViewById(getResources().getIdentifier("swipe_target", "id", getContext().getPackageName()));
        return target != null ? target : getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pendingDrag = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            View target = target();
            if (dy > touchSlop && !target.canScrollVertically(-1)) {
                pendingDrag = 1;
            } else if (dy < -touchSlop && !target.canScrollVertically(1)) {
                pendingDrag = -1;
            }
            return pendingDrag != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Here any drag past the touch slop triggers on release, whereas the real layout needs
            // its header or footer pulled past a trigger offset.
            if (pendingDrag > 0) {
                setRefreshing(true);
            } else if (pendingDrag < 0) {
                setLoadingMore(true);
            }
            pendingDrag = 0;
        }
        return true;
    }
}
