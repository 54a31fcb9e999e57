/*
 * Draws a row of page dots, grey with the selected one in white, and draws nothing when there are
 * fewer than two pages. setCount stores the count and selection and requests layout because the
 * measured width depends on the count. setSelPosition only redraws.
 */
package com.dalnetor.sogiot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dalnetor.sogiot.R;

/**
 * 分页点
 */
public class PreviewImageIndicator extends View {
    private Paint mPaint;
    private int mCount = 0;
    private int mSelPosition = 0;
    private int mRadius;
    private int mWidth;
    private int mIndicatorSpace;

    public PreviewImageIndicator(Context context) {
        this(context, null);
    }

    public PreviewImageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mPaint = new Paint();
        mPaint.setAntiAlias(true); //设置抗锯齿
        mPaint.setColor(getResources().getColor(R.color.C_999999));
    }

    public PreviewImageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With fewer than two pages the size comes from super, and onDraw also skips drawing.
        if (mCount <= 1) {
            return;
        }
        mWidth = getResources().getDimensionPixelSize(R.dimen.dp_5);
        mRadius = mWidth / 2;
        mIndicatorSpace = getResources().getDimensionPixelSize(R.dimen.dp_10);
        // Dots plus the gaps between them. Example: 10 px dots, 20 px gaps and 4 pages give 10 * 4
        // + 3 * 20 = 100 px.
        int width = mWidth * mCount + (mCount - 1) * mIndicatorSpace;
        setMeasuredDimension(width, getResources().getDimensionPixelSize(R.dimen.dp_5));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount <= 1) {
            return;
        }
        mPaint.setColor(getResources().getColor(R.color.C_999999));
        //画所有的圆
        for (int i = 0; i < mCount; i++) {
            // Dot i is centred at (mWidth + mIndicatorSpace) * i + mRadius. With 10 px dots and 20
            // px gaps, i = 2 is centred at 65.
            canvas.drawCircle((mWidth + mIndicatorSpace) * i + mRadius, mRadius, mRadius, mPaint);
        }

        mPaint.setColor(getResources().getColor(R.color.white));
        // Drawn after the grey dots, the white dot covers the grey one at the selected position.
        canvas.drawCircle((mWidth + mIndicatorSpace) * mSelPosition + mRadius, mRadius, mRadius, mPaint);
    }

    /**
     * 设置数量和选中位置
     */
    public void setCount(int count, int selPosition) {
        mCount = count;
        mSelPosition = selPosition;
        requestLayout();
    }

    public void setSelPosition(int selPosition) {
        mSelPosition = selPosition;
        // postInvalidate lets this be called off the UI thread. No new layout is needed because
        // the width does not change.
        postInvalidate();
    }
}
