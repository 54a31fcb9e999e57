/*
 * Draws a horizontal rounded progress bar along the bottom edge of the view, with a whole-number
 * percentage label above the end of the filled part. The total and current values come from XML
 * attributes at construction and can later be changed through the setters, each of which calls
 * invalidate so that onDraw repaints. onDraw passes the ratio progress/max to drawProgressBar.
 * drawProgressBar paints a grey track, then a small white dot near the right end, then the filled
 * part, whose colour scheme depends on which third the ratio falls in, and finally the text.
 */
package com.dalnetor.sogiot.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.project.core.util.Logger;
import com.dalnetor.sogiot.R;

public class HwUpdateProgress extends View {


    /**
     * Static, so it is shared by every instance, and each constructor overwrites it with the same
     * three colour resources in the order start, end, progress-end.
     */
    private static int[] SECTION_COLORS;
    private Paint mPaintText = new Paint();
    private Paint mPaint = null;
    private Paint mPaintBg = null;
    private Paint mPainCircle = null;
    /**
     * 总进度值
     */
    private long max = 100;
    /**
     * 当前进度值
     */
    private long progress = 0;
    /**
     * 进度条高度
     */
    private int mProgressHeight;
    private Context mContext;
    /**
     * Read from styled attribute index 6, with NORMAL_TYPE as the default.
     */
    private int type = 1;
    private int mTextSize;
    private int NORMAL_TYPE = 1;
    private int ALERT_TYPE = 2;

    public HwUpdateProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPainCircle = new Paint();
        mPainCircle.setColor(context.getResources().getColor(R.color.white));
        mPaintBg = new Paint();
        mPaintBg.setColor(getContext().getResources().getColor(R.color.C_E6E6E6));
        mPaintBg.setStyle(Paint.Style.FILL);
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setColor(getResources().getColor(R.color.progress_end_color));
        mPaintText.setAntiAlias(true);
        // Attributes are read by raw index (2 to 6) into this styleable array, so reordering the
        // attributes in its declaration changes which value lands in which field.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HwUpdateProgress);
        max = typedArray.getInteger(2, 100);
        progress = typedArray.getInteger(3, 0);
        mProgressHeight = typedArray.getDimensionPixelOffset(4,
                getContext().getResources().getDimensionPixelSize(R.dimen.dp_20));
        mTextSize = typedArray.getDimensionPixelOffset(5,
                getContext().getResources().getDimensionPixelSize(R.dimen.sp_16));
        type = typedArray.getInt(6, NORMAL_TYPE);
        typedArray.recycle();
        // Index 0 is used for the low band, indexes 0 and 1 for the middle band, and all three
        // colours for the high band.
        SECTION_COLORS = new int[]{getContext().getResources().getColor(R.color.startColor),
                getContext().getResources().getColor(R.color.endColor),
                getContext().getResources().getColor(R.color.progress_end_color)
        };
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar fills the bottom mProgressHeight pixels across the full width. The cast to
        // double avoids integer division, so progress 25 with max 100 gives 0.25 rather than 0.
        drawProgressBar(canvas, new Point(0, getHeight() - mProgressHeight), new Point(getWidth(), getHeight()), (double) progress / max);

    }

    /**
     * Values are stored as given and a redraw is requested; the percentage is only recomputed in
     * onDraw.
     */
    public void setProgress(long currentProgress) {
        this.progress = currentProgress;
        invalidate();
    }

    public void setTotalProgress(long totalProgress) {
        this.max = totalProgress;
        invalidate();
    }

    public void setProgress(long currentProgress, long totalProgress) {
        this.progress = currentProgress;
        this.max = totalProgress;
        Logger.e("setProgress: ", currentProgress + "    " + max);
        invalidate();
    }


    private void drawProgressBar(Canvas canvas, Point startPoint, Point endPoint, double complete) {
        // Using half the bar height as the corner radius makes both ends fully round.
        int mRadius = mProgressHeight / 2;
        // The grey track is inset by one pixel on each side and always spans the whole width,
        // whatever the progress.
        RectF rightRect = new RectF(startPoint.x + 1, startPoint.y, endPoint.x - 1, endPoint.y);
        canvas.drawRoundRect(rightRect, mRadius, mRadius, mPaintBg);

        // The right edge of the filled part is the width scaled by the ratio; for example, a width
        // of 300 at 0.5 gives 150.
        int round = (int) (endPoint.x * complete);
        //绘制进度条
        RectF leftRect = new RectF(startPoint.x, startPoint.y, round, endPoint.y);

        // The white dot is centred dp_8 from the right edge and vertically in the bar, with a
        // radius of half dp_5. It is drawn before the fill, so the fill covers it once it reaches
        // that point.
        canvas.drawCircle(getWidth() - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_8),
                startPoint.y + mProgressHeight / 2, mContext.getResources().getDimensionPixelOffset(R.dimen.dp_5) / 2,
                mPainCircle);
        // Up to one third, the fill is a solid start colour. At exactly zero it is transparent, so
        // no rounded sliver appears.
        if (complete <= 0.33333334f) {
            mPaint.setShader(null);
            if (complete != 0) {
                mPaint.setColor(SECTION_COLORS[0]);
            } else {
                mPaint.setColor(Color.TRANSPARENT);
            }
        } else {
            // Between one third and two thirds the gradient uses the first two colours; above two
            // thirds it uses all three. For example, 0.5 gives size 2 and 0.8 gives size 3.
            int size = complete <= 0.6666667f ? 2 : 3;
            int[] mSectionColors = new int[size];
            System.arraycopy(SECTION_COLORS, 0, mSectionColors, 0, size);
            float[] section = new float[size];
            if (size == 2) {
                section[0] = 0.0f;
                section[1] = (1.0f - section[0]);
            } else {
                section[0] = 0.0f;
                section[1] = max / 3 / progress;

                section[2] = 1.0f - section[0] * 2;
            }

            section[size - 1] = 1.0f;

            // The gradient runs from the bar's start to the fill's end, so its whole colour range
            // always sits inside the filled part.
            LinearGradient linearGradient = new LinearGradient(startPoint.x, startPoint.y, round, endPoint.y,
                    mSectionColors, null, Shader.TileMode.MIRROR);
            mPaint.setShader(linearGradient);
        }
        canvas.drawRoundRect(leftRect, mRadius, mRadius, mPaint);

        mPaintText.setTextSize(mTextSize);
        double percent = complete * 100;
        // The percentage is truncated, not rounded: 0.678 is shown as "67%".
        String pro = (int) percent + "%";

        // Below 10% the text starts at the fill's end. Otherwise it is shifted left by about its
        // own width (length × textSize / 2); for example, "50%" at 40px moves 60px. Above 99% it
        // is shifted a further radius so it stays clear of the rounded end. The text baseline sits
        // dp_5 above the bar.
        if (percent < 10) {
            canvas.drawText(pro, round,
                    startPoint.y - getContext().getResources().getDimensionPixelSize(R.dimen.dp_5),
                    mPaintText);
        } else if (percent > 99) {
            canvas.drawText(pro, round - pro.length() * mTextSize / 2 - mRadius,
                    startPoint.y - getContext().getResources().getDimensionPixelSize(R.dimen.dp_5),
                    mPaintText);
        } else {
            canvas.drawText(pro, round - pro.length() * mTextSize / 2,
                    startPoint.y - getContext().getResources().getDimensionPixelSize(R.dimen.dp_5),
                    mPaintText);
        }

    }
}
