/*
 * Draws a horizontal progress bar: a grey rounded track across the full view, then an orange
 * rounded fill whose width is progress divided by total.
 */
package com.project.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 描述：横向进度条，builderProgress/builderTotalProgress 设置后 invalidate() 重绘
 */
public class ProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The rect and paint are reused on every draw instead of allocated in onDraw.
     */
    private final RectF mRect = new RectF();
    private long mProgress;
    /**
     * Defaults to 100, so progress values can be given as percentages without setting a total.
     */
    private long mTotalProgress = 100;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The builder setters do not invalidate; callers must call invalidate() afterwards for the
     * change to show.
     */
    public ProgressView builderProgress(long progress) {
        mProgress = progress;
        return this;
    }

    public ProgressView builderTotalProgress(long totalProgress) {
        mTotalProgress = totalProgress;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height gives rounded, pill-shaped ends.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(Color.parseColor("#E6E6E6"));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // A zero or negative total, or zero progress, draws only the track.
        if (mTotalProgress > 0 && mProgress > 0) {
            // Clamped to 1: 150 of 100 fills the whole width, while 30 of 120 gives 0.25, a
            // quarter of the width.
            float ratio = Math.min(1f, (float) mProgress / mTotalProgress);
            mRect.set(0, 0, getWidth() * ratio, getHeight());
            mPaint.setColor(Color.parseColor("#FE6302"));
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
    }
}
