// Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout) TwinklingRefreshLayout.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private final int touchSlop;
    private IHeaderView headerView;
    private RefreshListenerAdapter refreshListener;
    private boolean overScrollRefreshShow;
    private boolean refreshing;
    private boolean pulling;
    private float downY;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(IHeaderView headerView) {
        if (this.headerView != null) {
            removeView(this.headerView.getView());
        }
        this.headerView = headerView;
        if (headerView != null) {
            View view = headerView.getView();
            view.setVisibility(refreshing ? View.VISIBLE : View.GONE);
            // Added last so it draws over the content, pinned to the top of the layout.
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP));
        }
    }

    /**
     * The flag is kept but never read here, whereas the library uses it to show the header when a
     * fling overscrolls the top.
     */
    public void setOverScrollRefreshShow(boolean overScrollRefreshShow) {
        this.overScrollRefreshShow = overScrollRefreshShow;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void startRefresh() {
        refreshing = true;
        if (headerView != null) {
            headerView.getView().setVisibility(View.VISIBLE);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /**
     * Hides the header at once, whereas the library animates it back.
     */
    public void finishRefreshing() {
        refreshing = false;
        if (headerView != null) {
            headerView.getView().setVisibility(View.GONE);
        }
    }

    private View getContentChild() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (headerView == null || child != headerView.getView()) {
                return child;
            }
        }
        return null;
    }

    private boolean isPullDown(MotionEvent ev) {
        View child = getContentChild();
        return !refreshing && ev.getY() - downY > 3 * touchSlop
                && (child == null || !child.canScrollVertically(-1));
    }

    // Follows a touch: a pull down starts on the way.
    private void track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling && isPullDown(ev)) {
            pulling = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return pulling;
    }

    /**
     * A release after a pull of more than three touch slops starts a refresh without the header
     * following the finger, and onLoadMore is never called because a pull up is not handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                if (pulling) {
                    pulling = false;
                    startRefresh();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                break;
            default:
                break;
        }
        return true;
    }
}
