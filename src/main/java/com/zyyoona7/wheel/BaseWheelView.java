/*
 * Shows a list of items at a fixed size along one axis, lets the user drag or fling it, and snaps
 * to the nearest item afterwards. A single float offset is the state everything reads.
 * onTouchEvent shifts it during a drag through setOffset, which clamps it and calls
 * onCenterChanged when the rounded centre index moves. On release a fling or a snap is started on
 * the shared Scroller, and scrollRunnable steps it each animation frame. A finished fling leads to
 * settle and a finished snap to finishAt, which fixes selectedIndex and calls onSettled;
 * subclasses choose the orientation in the constructor and hand over data through setWheelItems.
 */
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直 / 水平滚轮的共同部分：按固定条目尺寸排列数据，拖动、惯性滑动后对齐到最近的条目，
 * 对齐后通过 onSettled 报告选中位置。
 */
public abstract class BaseWheelView extends View {
    /**
     * Snap animation length in milliseconds, passed to Scroller.startScroll in settle.
     */
    private static final int SETTLE_DURATION = 200;

    private final boolean horizontal;
    /**
     * Number of items the view is sized to show along the scroll axis: 7 horizontal, 5 vertical.
     * onMeasure multiplies it by itemSize, and onDraw uses half of it to pick which items to draw.
     */
    private final int visibleCount;
    /** 每个条目沿滚动方向占的像素 */
    private final int itemSize;
    /**
     * One Scroller serves both the fling and the snap. Only its X coordinate is used, in either
     * orientation, because offset has one dimension.
     */
    private final Scroller scroller;
    /**
     * Scaled thresholds in pixels per second: a release must be faster than the minimum to fling,
     * and the measured velocity is capped at the maximum.
     */
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final Paint textPaint;
    private final Paint selectedTextPaint;
    private final Paint linePaint;
    private final Paint indicatorPaint;

    /**
     * Kept as passed to setWheelItems, not copied, and read on every measure, draw and clamp.
     */
    private List<?> items = new ArrayList<>();
    /** 已滚动的距离：offset == i * itemSize 时第 i 项在中间 */
    private float offset;
    /** 对齐后选中的位置 */
    private int selectedIndex;
    /** 当前处在中间的位置（滚动中随之变化） */
    private int centerIndex;
    /**
     * Set only when a fling starts, so scrollRunnable can tell a finished fling, which still needs
     * snapping, from a finished snap.
     */
    private boolean flinging;
    /**
     * Last touch coordinate along the scroll axis; each ACTION_MOVE applies the difference from
     * it.
     */
    private float lastTouch;
    private VelocityTracker velocityTracker;

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // The animation is advanced first and its position applied after; setOffset clamps it
            // to the valid range and fires onCenterChanged as items pass the middle.
            boolean more = scroller.computeScrollOffset();
            setOffset(scroller.getCurrX());
            if (more && !scroller.isFinished()) {
                postOnAnimation(this);
            } else if (flinging) {
                // A fling can stop between two items, so it is followed by a snap.
                settle();
            } else {
                // A finished snap lands on a multiple of itemSize, and rounding absorbs pixel
                // rounding: offset 119.6 with itemSize 40 gives index 3.
                finishAt(Math.round(offset / itemSize));
            }
        }
    };

    /**
     * Sizes depend on orientation: horizontal uses 44dp items and 14sp text, vertical uses 40dp
     * items and 16sp text. The selected text is 18sp in both.
     */
    protected BaseWheelView(Context context, AttributeSet attrs, boolean horizontal) {
        super(context, attrs);
        this.horizontal = horizontal;
        this.visibleCount = horizontal ? 7 : 5;
        this.itemSize = dp(horizontal ? 44 : 40);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(sp(horizontal ? 14 : 16));
        // Copying textPaint carries over antialiasing and centre alignment before the colour and
        // size are overridden.
        selectedTextPaint = new Paint(textPaint);
        selectedTextPaint.setColor(Color.parseColor("#333333"));
        selectedTextPaint.setTextSize(sp(18));
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(dp(1));
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(Color.parseColor("#F8A61E"));
        indicatorPaint.setStrokeWidth(dp(2));
    }

    /**
     * 换数据：原选中位置超出新数据时取最后一项，不触发回调
     */
    protected void setWheelItems(List<?> newItems) {
        // Stopping first keeps a running fling or snap from carrying on over the new list.
        stopScroll();
        items = newItems == null ? new ArrayList<>() : newItems;
        // The old selection is clamped into the new range. A selection of 8 with a new list of 5
        // items becomes 4, and an empty list gives 0.
        selectedIndex = clampIndex(selectedIndex);
        centerIndex = selectedIndex;
        offset = selectedIndex * itemSize;
        // requestLayout is needed because the vertical width depends on the widest item text.
        requestLayout();
        invalidate();
    }

    protected int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 直接移到 index（超出范围时取边界）
     *
     * @return 选中位置是否改变
     */
    protected boolean moveTo(int index) {
        // Jumps without animation and calls neither onCenterChanged nor onSettled; the returned
        // flag lets callers decide which callbacks to send.
        stopScroll();
        int target = clampIndex(index);
        boolean changed = target != selectedIndex;
        selectedIndex = target;
        centerIndex = target;
        offset = target * itemSize;
        invalidate();
        return changed;
    }

    /**
     * 滚动中处在中间的条目变了
     */
    protected void onCenterChanged(int index) {
    }

    /**
     * 滚动停下并对齐到 index
     *
     * @param changed 与上次选中的位置不同
     */
    protected abstract void onSettled(int index, boolean changed);

    /**
     * Returns 0 for an empty list, so index 0 is used even when there are no items. finishAt and
     * the subclasses' getters check for emptiness before reading items.
     */
    private int clampIndex(int index) {
        if (items.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    /**
     * Offset of the last item: 10 items of 40px give 360. Empty and one-item lists give 0, which
     * pins the wheel in place.
     */
    private float maxOffset() {
        return Math.max(0, items.size() - 1) * itemSize;
    }

    /**
     * Rounding picks the item whose centre is nearest the middle. With itemSize 40, offset 59
     * gives index 1 and offset 61 gives index 2, and onCenterChanged fires only when that index
     * changes.
     */
    private void setOffset(float newOffset) {
        offset = Math.max(0, Math.min(newOffset, maxOffset()));
        int center = clampIndex(Math.round(offset / itemSize));
        if (center != centerIndex) {
            centerIndex = center;
            onCenterChanged(center);
        }
        invalidate();
    }

    private void stopScroll() {
        // Without removeCallbacks a pending frame would still run, find the Scroller finished and
        // call finishAt.
        removeCallbacks(scrollRunnable);
        scroller.forceFinished(true);
        flinging = false;
    }

    /** 对齐到最近的条目 */
    private void settle() {
        // With itemSize 40 and offset 130, the target is round(3.25) = 3 and the distance is 120 -
        // 130 = -10, so the wheel animates 10px back to item 3.
        flinging = false;
        int target = clampIndex(Math.round(offset / itemSize));
        int distance = Math.round(target * itemSize - offset);
        // Already aligned: the wheel finishes at once instead of starting a zero-length animation.
        if (distance == 0) {
            finishAt(target);
            return;
        }
        scroller.startScroll(Math.round(offset), 0, distance, 0, SETTLE_DURATION);
        postOnAnimation(scrollRunnable);
    }

    /**
     * Puts offset exactly on the item and syncs centerIndex without calling onCenterChanged. The
     * changed flag compares against the selection from before this call, and onSettled is skipped
     * when there are no items.
     */
    private void finishAt(int index) {
        int target = clampIndex(index);
        offset = target * itemSize;
        centerIndex = target;
        boolean changed = target != selectedIndex;
        selectedIndex = target;
        invalidate();
        if (!items.isEmpty()) {
            onSettled(target, changed);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touches of a disabled or empty wheel to other views.
        if (!isEnabled() || items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float position = horizontal ? event.getX() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touching a moving wheel stops it where it is.
                stopScroll();
                lastTouch = position;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture while the wheel is
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger down or right lowers offset and brings earlier items to the
                // middle: lastTouch 100 and position 120 move offset back by 20.
                setOffset(offset + lastTouch - position);
                lastTouch = position;
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = horizontal ? velocityTracker.getXVelocity() : velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    flinging = true;
                    // The velocity is negated because offset grows opposite to finger motion. The
                    // fling is bounded to 0..maxOffset, so it cannot overshoot the ends.
                    scroller.fling(Math.round(offset), 0, -Math.round(velocity), 0, 0, Math.round(maxOffset()), 0, 0);
                    postOnAnimation(scrollRunnable);
                } else {
                    // A slow release snaps straight to the nearest item.
                    settle();
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                settle();
                recycleVelocityTracker();
                break;
        }
        // Every action that reaches this point is consumed, including actions not handled above,
        // so the view keeps receiving the gesture.
        return true;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A frame left posted after detaching would keep running scrollRunnable.
        stopScroll();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height comes from the selected paint because its text is the largest.
        int textHeight = (int) (selectedTextPaint.descent() - selectedTextPaint.ascent());
        int width;
        int height;
        if (horizontal) {
            width = itemSize * visibleCount;
            height = textHeight + dp(24);
        } else {
            // The vertical width fits the widest item text at the selected size plus 32dp; an
            // empty list gives just 32dp.
            float maxTextWidth = 0;
            for (Object item : items) {
                maxTextWidth = Math.max(maxTextWidth, selectedTextPaint.measureText(String.valueOf(item)));
            }
            width = (int) maxTextWidth + dp(32);
            height = itemSize * visibleCount;
        }
        // resolveSize lets EXACTLY and AT_MOST specs override the wanted size.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = itemSize / 2f;
        // Half the visible count is drawn on each side plus one more, so items partly inside the
        // edges still appear. Offset 100, itemSize 40 and visibleCount 5 give first -1 and last 6,
        // and the loop then clamps both to the list.
        int first = (int) Math.floor(offset / itemSize) - visibleCount / 2 - 1;
        int last = (int) Math.ceil(offset / itemSize) + visibleCount / 2 + 1;
        if (horizontal) {
            float tickTop = getHeight() - getPaddingBottom() - dp(10);
            float tickBottom = getHeight() - getPaddingBottom();
            for (int i = Math.max(0, first); i <= Math.min(items.size() - 1, last); i++) {
                // Item i sits at the centre exactly when offset equals i * itemSize.
                float x = centerX + i * itemSize - offset;
                Paint paint = i == centerIndex ? selectedTextPaint : textPaint;
                // The label baseline sits 6dp above the tick top, lifted by the descent so letters
                // do not reach the tick.
                canvas.drawText(String.valueOf(items.get(i)), x, tickTop - dp(6) - paint.descent(), paint);
                canvas.drawLine(x, tickTop + dp(4), x, tickBottom, linePaint);
            }
            // Drawn last, so the indicator lies over the tick under the centre.
            canvas.drawLine(centerX, tickTop - dp(2), centerX, tickBottom, indicatorPaint);
        } else {
            for (int i = Math.max(0, first); i <= Math.min(items.size() - 1, last); i++) {
                float y = centerY + i * itemSize - offset;
                Paint paint = i == centerIndex ? selectedTextPaint : textPaint;
                // Subtracting the average of ascent and descent centres the text vertically on y.
                canvas.drawText(String.valueOf(items.get(i)), centerX, y - (paint.ascent() + paint.descent()) / 2f, paint);
            }
            // The two dividers mark the central item's slot, half an item above and half an item
            // below the centre.
            canvas.drawLine(getPaddingLeft(), centerY - half, getWidth() - getPaddingRight(), centerY - half, linePaint);
            canvas.drawLine(getPaddingLeft(), centerY + half, getWidth() - getPaddingRight(), centerY + half, linePaint);
        }
    }

    /**
     * Truncates to whole pixels: 40dp at density 1.5 gives 60.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
