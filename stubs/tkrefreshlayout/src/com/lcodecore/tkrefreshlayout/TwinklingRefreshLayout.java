/*
 * Stand-in for the unserved TwinklingRefreshLayout library (com.lcodecore:tkrefreshlayout):
 * a container for a list that refreshes on a pull down and loads more on a pull up. The content
 * (the children from the layout file) follows the finger at half speed, the header view shows
 * above it and the bottom view below it; letting go past the header's (bottom view's) height
 * holds it open and calls onRefresh (onLoadMore) until finishRefreshing (finishLoadmore).
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

public class TwinklingRefreshLayout extends FrameLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private View headerView;
    private View bottomView;
    private RefreshListenerAdapter listener;
    private boolean enableLoadmore = true;
    private int state = IDLE;
    /** How far the content is moved: above 0 pulled down, below 0 pulled up. */
    private float offset;

    private final int touchSlop;
    /** Pull distance used while a header or bottom view has no height yet. */
    private final int defaultHeight;
    private boolean dragging;
    private float downY;
    private float startOffset;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header != null) {
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        applyOffset();
    }

    public void setBottomView(View bottom) {
        if (bottomView != null) {
            removeView(bottomView);
        }
        bottomView = bottom;
        if (bottom != null) {
            addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        applyOffset();
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        if (!enable && state == LOADING) {
            finishLoadmore();
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    /** Closes the header after a refresh; does nothing unless a refresh is showing. */
    public void finishRefreshing() {
        if (state == REFRESHING) {
            state = IDLE;
            setOffset(0);
        }
    }

    /** Closes the bottom view after a load; does nothing unless a load is showing. */
    public void finishLoadmore() {
        if (state == LOADING) {
            state = IDLE;
            setOffset(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        // the header sits just above the top edge, the bottom view just below the bottom edge;
        // both come into sight as the offset moves everything
        if (headerView != null) {
            headerView.layout(0, -headerView.getMeasuredHeight(), width, 0);
        }
        if (bottomView != null) {
            bottomView.layout(0, height, width, height + bottomView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev.getY());
                } else {
                    float min = enableLoadmore ? -2 * bottomHeight() : 0;
                    float max = 2 * headerHeight();
                    setOffset(Math.max(min, Math.min(max, startOffset + (ev.getY() - downY) / 2)));
                    if (state != REFRESHING && headerView instanceof SinaRefreshView) {
                        ((SinaRefreshView) headerView).showState(offset >= headerHeight()
                                ? SinaRefreshView.STATE_RELEASE : SinaRefreshView.STATE_PULL);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Starts dragging once the finger moved past the slop in a direction the layout takes. */
    private void startDragIfPulled(float y) {
        float dy = y - downY;
        if (Math.abs(dy) <= touchSlop) {
            return;
        }
        boolean down = dy > 0 && !canContentScroll(-1);
        boolean up = dy < 0 && enableLoadmore && !canContentScroll(1);
        if (offset != 0 || down || up) {
            dragging = true;
            downY = y;
            startOffset = offset;
        }
    }

    private void release() {
        if (offset >= headerHeight()) {
            setOffset(headerHeight());
            if (state != REFRESHING) {
                state = REFRESHING;
                if (headerView instanceof SinaRefreshView) {
                    ((SinaRefreshView) headerView).showState(SinaRefreshView.STATE_REFRESHING);
                }
                if (listener != null) {
                    listener.onRefresh(this);
                }
            }
        } else if (enableLoadmore && offset <= -bottomHeight()) {
            setOffset(-bottomHeight());
            if (state != LOADING) {
                state = LOADING;
                if (listener != null) {
                    listener.onLoadMore(this);
                }
            }
        } else {
            // not far enough: back to where the current state rests
            setOffset(state == REFRESHING ? headerHeight() : state == LOADING ? -bottomHeight() : 0);
        }
    }

    private void setOffset(float value) {
        offset = value;
        if (offset <= 0 && state != REFRESHING && headerView instanceof SinaRefreshView) {
            ((SinaRefreshView) headerView).showState(SinaRefreshView.STATE_PULL);
        }
        applyOffset();
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private boolean canContentScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != bottomView && canScroll(child, direction)) {
                return true;
            }
        }
        return false;
    }

    /** True when the view, or a shown view inside it, can still scroll that way (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private int headerHeight() {
        return headerView != null && headerView.getHeight() > 0 ? headerView.getHeight() : defaultHeight;
    }

    private int bottomHeight() {
        return bottomView != null && bottomView.getHeight() > 0 ? bottomView.getHeight() : defaultHeight;
    }
}
