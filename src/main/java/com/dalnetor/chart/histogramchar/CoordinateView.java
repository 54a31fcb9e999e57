/*
 * Sets up the frame and axis view behind the histogram by adjusting the settings it inherits from
 * BaseCoordinate. initView sets those settings, and initData then works out the x spacing from
 * them. The bar paint is created but never used for drawing in this class, and onDraw only hands
 * off to the base class.
 */
package com.dalnetor.chart.histogramchar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dalnetor.chart.DipUtil;
import com.dalnetor.chart.base.BaseCoordinate;

/**
 * 圖形邊框
 */
public class CoordinateView extends BaseCoordinate {
    Paint mHistogramLine;

    public CoordinateView(Context context) {
        this(context, null);
    }

    public CoordinateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        mHistogramLine = new Paint();
        mHistogramLine.setAntiAlias(true);
        mHistogramLine.setStyle(Paint.Style.FILL);
        mHistogramLine.setColor(Color.parseColor("#f66b42"));
        mHistogramLine.setStrokeWidth(DipUtil.dp2px(2.5f));

        // X-axis tick marks and tick labels are switched off, so this view draws only the frame
        // and the y side.
        setDrawXAxisCalibration(false);
        // Setting this to 0 removes that term from the x_interval formula in initData.
        calibration_length_2 = 0;
        head_blank = (int) DipUtil.dp2px(140);
        isDrawXAxisCalibrationLabelMiddle = false;
        float textSize = (int) DipUtil.dp2px(8);
        setTextSize(textSize);
        setDrawXAxisCalibrationLabel(false);
    }

    @Override
    public void initData() {
        super.initData();
        // The width left after calibration_length_2 and head_blank is split into two intervals.
        // For example, x_length 1000 and head_blank 420 give (1000 - 0 - 420) / 2 = 290.
        x_interval = (int) ((x_length - calibration_length_2 - head_blank) / 2f);
        // Each interval is then divided into x_interval_unit steps, so 290 with a unit of 10 gives
        // 29.
        x_unit_length = x_interval / x_interval_unit;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
