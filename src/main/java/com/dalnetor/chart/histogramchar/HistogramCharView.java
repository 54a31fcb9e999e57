/*
 * Draws the histogram bars for each group on top of the coordinate frame, and lets the user drag
 * them sideways. onDraw gets one x-interval coordinate per group from BaseCoordinate and draws
 * that group's bars from it. While drawing, it adds up the total width of all bars in
 * columnTotalWidth. onTouchEvent turns horizontal drags into an offset, clamps it using
 * columnTotalWidth, and applies it through setStartInterval. That shifts both the bars and the x
 * labels and triggers a redraw. moveCheck decides from the drag angle whether the parent may take
 * over the gesture.
 */
package com.dalnetor.chart.histogramchar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.dalnetor.chart.DipUtil;
import com.dalnetor.chart.IntervalCoordinates;
import com.dalnetor.chart.base.BaseCoordinate;
import com.dalnetor.chart.data.ChartData;
import com.dalnetor.chart.data.HistogramCharData;

import java.util.List;

/**
 * 圖形內容
 */
public class HistogramCharView extends BaseCoordinate {
    /**
     * The smallest horizontal movement, in raw pixels, that moveCheck will classify as a
     * direction.
     */
    protected static final float FLIP_DISTANCE = 5;
    Paint mHistogramLine;
    private Paint mTextLabelPaint;
    private int startInterval;
    /**
     * Each bar has a 20dp slot, and consecutive bars are separated by 2dp.
     */
    private int columnWidth = (int) DipUtil.dp2px(20);
    private int columnInterval = (int) DipUtil.dp2px(2);
    private boolean isDrawHistogramCharView = true;
    private List<IntervalCoordinates> x_intervalCoordinatesList;

    public HistogramCharView(Context context) {
        this(context, null);
    }

    public HistogramCharView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        mHistogramLine = new Paint();
        mHistogramLine.setAntiAlias(true);
        mHistogramLine.setStyle(Paint.Style.FILL);
        mHistogramLine.setColor(Color.parseColor("#f66b42"));
        mHistogramLine.setStrokeWidth(DipUtil.dp2px(1.6f));

        setDrawXAxisCalibration(false);
        calibration_length_2 = 0;
        head_blank = (int) DipUtil.dp2px(93);
        isDrawXAxisCalibrationLabelMiddle = false;
        float textSize = (int) DipUtil.dp2px(8);
        setTextSize(textSize);

        mTextLabelPaint = new Paint();
        mTextLabelPaint.setStrokeWidth(DipUtil.dp2px(1.6f));
        // 抗锯齿
        mTextLabelPaint.setAntiAlias(true);
        mTextLabelPaint.setTextSize(textSize);
        mTextLabelPaint.setColor(Color.BLACK);

        // The default offset is four gaps (8dp), and the labels start at half of that.
        startInterval = columnInterval * 4;

        xAxisCalibrationLabelStartLength = startInterval / 2;
        // Axes, ticks and axis labels are all turned off, so this view paints only the bars and
        // their values.
        setDrawXAxis(false);
        setDrawYAxis(false);
        setDrawXAxisCalibration(false);
        setDrawYAxisCalibration(false);
        setDrawYAxisCalibrationLabel(false);
        setdrawXAxisLabel(false);
    }

    /**
     * 初始化控件基本參數
     */
    @Override
    public void init() {
        label_height = 0;//横坐标的label具体值 高度
        X_label_height = (int) DipUtil.dp2px(30);//横坐标底下的边框高
    }

    @Override
    public void initData() {
        super.initData();
        // This uses the same split as CoordinateView but a smaller head_blank of 93dp.
        x_interval = (int) ((x_length - calibration_length_2 - head_blank) / 2f);
        x_unit_length = x_interval / x_interval_unit;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isDrawHistogramCharView) {
            return;
        }

        // columnTotalWidth is reset on every draw because drawHistogramList adds to it. For
        // example, two groups of three bars each add 3*20 + 2*2 = 64dp, giving 128dp in total.
        columnTotalWidth = 0;
        x_intervalCoordinatesList = getX_intervalCoordinatesList();

        List<ChartData> chartDataList = getChartDataList();
        if (chartDataList != null && chartDataList.size() > 0) {
            // chartDataList is indexed by the coordinate index, so it needs at least as many
            // entries as there are x intervals.
            for (int i = 0; i < x_intervalCoordinatesList.size(); i++) {
                IntervalCoordinates x_intervalCoordinates = x_intervalCoordinatesList.get(i);

                drawHistogramList(x_intervalCoordinates.getX1(), x_intervalCoordinates.getY1(),
                        chartDataList.get(i));
            }
        }

    }

    float columnTotalWidth = 0;

    /**
     * The first loop adds this group's slot widths and inner gaps to columnTotalWidth. The second
     * loop draws each bar from the shared top y down by pts[1], with its value above it.
     */
    private void drawHistogramList(float x, float y, ChartData chartData) {
        List<HistogramCharData> numberList = chartData.getNumberList();
        int size = numberList.size();

        for (int i = 0; i < size; i++) {
            columnTotalWidth += columnWidth;
            if (i == size - 1) {
                continue;
            }
            columnTotalWidth += columnInterval;
        }
        float rectLeft = 0;
        float rectTop = 0;
        for (int i = 0; i < size; i++) {
            HistogramCharData histogramCharData = numberList.get(i);
            int num = histogramCharData.getNumber();
            int color = histogramCharData.getColor();
            float[] pts = getPts(num, i);

            float rectRight;
            float rectBottom;

            if (i == 0) {
                // Only the first bar starts at the group's x plus startInterval. Each later bar
                // starts at the previous bar's right edge.
                rectLeft = x + startInterval;
                rectTop = y;
            }
            rectRight = rectLeft + columnWidth;
            rectBottom = y + pts[1];

            if (i != size) {
                // The 2dp gap is taken from inside each slot. With startInterval s, the first rect
                // spans x+s+2 to x+s+20, and the next spans x+s+22 to x+s+40.
                rectLeft += columnInterval;
            }
            RectF rect = new RectF(rectLeft, rectTop, rectRight, rectBottom);
            mHistogramLine.setColor(color);
            canvas.drawRect(rect, mHistogramLine);

            String text = String.valueOf(num);
            float textW = getW(text, mTextSize);
            // rectRight - columnWidth is the start of the slot, so the value text is centred on
            // the full 20dp slot and drawn 6.6dp above rectBottom.
            float textX = (rectRight - columnWidth) + columnWidth / 2f - textW / 2f;
            canvas.drawText(text, textX, rectBottom - DipUtil.dp2px(6.6f), mTextLabelPaint);

            rectLeft = rectRight;

        }
    }

    /**
     * The bars and the x labels share one offset, so they scroll together.
     */
    public void setStartInterval(int startInterval) {
        this.startInterval = startInterval;
        xAxisCalibrationLabelStartLength = startInterval;
    }

    public void setStartInterval(int startInterval, boolean isPostLayout) {
        this.startInterval = startInterval;
        xAxisCalibrationLabelStartLength = startInterval;
        if (isPostLayout) {
            // postInvalidate requests a redraw so the new offset is shown.
            postInvalidate();
        }
    }

    public boolean isDrawHistogramCharView() {
        return isDrawHistogramCharView;
    }

    /**
     * No redraw is requested here, so the change takes effect on the next onDraw.
     */
    public void setDrawHistogramCharView(boolean drawHistogramCharView) {
        isDrawHistogramCharView = drawHistogramCharView;
    }

    /**
     * lastX and lastY hold the raw screen position of the previous event, and offsetTotalX holds
     * the accumulated drag offset.
     */
    int lastX;
    int lastY;
    int offsetTotalX;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        int width = getWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = rawX;
                lastY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // moveCheck is called for its effect on the parent's touch interception, before
                // the offset is updated.
                moveCheck(lastX, lastY, rawX, rawY);

                // The step is measured from the previous event, not from the ACTION_DOWN point, so
                // lastX must be updated at the end of every move.
                int offsetX = rawX - lastX;
                offsetTotalX += offsetX;
                Log.e("BaseCoordinate", "offsetX：" + offsetX + "    offsetTotalX：" + offsetTotalX + "  columnTotalWidth:" + columnTotalWidth + "  x_length:" + x_length);
                // Dragging to the right stops at an 8dp offset.
                if (offsetTotalX >= (int) DipUtil.dp2px(8)) {
                    offsetTotalX = (int) DipUtil.dp2px(8);
                }
                // Once the offset falls to minus the size of x_length - X_label_height -
                // columnTotalWidth, it is held there. For example, x_length 1000, X_label_height 90
                // and columnTotalWidth 600 give -310.
                if (offsetTotalX <= -Math.abs(x_length - X_label_height - columnTotalWidth)) {
                    offsetTotalX = -(int) Math.abs(x_length - columnTotalWidth - X_label_height);
                }
                // The clamped total becomes the new startInterval and is redrawn straight away.
                setStartInterval(offsetTotalX, true);
                lastX = rawX;
                lastY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Every event is consumed, including ACTION_DOWN, which keeps the later move events coming
        // to this view.
        return true;
    }

    /**
     * These hold the start and end points of the last move that moveCheck classified.
     */
    float downY;
    float downX;
    float upX;
    float upY;

    /**
     * 僅允許左右滑動
     */
    private boolean moveCheck(float x1, float y1, float x2, float y2) {
        Log.i("TAG", "角度<--- x1:" + x1 + " y1:" + y1 + " x2:" + x2 + " y2:" + y2);
        // Moves of 5 pixels or less horizontally return false without classifying. Moves that are
        // mostly vertical but shift horizontally by 5 pixels or less are never classified either.
        if (x2 - x1 > FLIP_DISTANCE || x1 - x2 > FLIP_DISTANCE) {
            upX = x2;
            upY = y2;
            downX = x1;
            downY = y1;

            float x_interval = Math.abs(upX - downX);
            Log.d("onTouchEvent-ACTION_UP", "x_interval:" + (upX - downX));
            float y_interval = Math.abs(upY - downY);

            Log.d("onTouchEvent-ACTION_UP", "y_interval:" + (upY - downY));
            // The angle from the horizontal is asin(dy / hypot). For example, dx 10 and dy 5 give
            // about 26.6 degrees, which rounds to 27.
            double degree = Math.asin(y_interval / Math.sqrt(x_interval * x_interval + y_interval * y_interval)) / Math.PI * 180;
            int angle = Math.round((float) degree);

            // Above 45 degrees the move counts as vertical, and the parent is allowed to intercept
            // the gesture again.
            if (upY < downY && angle > 45) {
                Log.d("onTouchEvent-ACTION_UP", "角度:" + angle + ", 動作:上");
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            } else if (upY > downY && angle > 45) {
                Log.d("onTouchEvent-ACTION_UP", "角度:" + angle + ", 動作:下");
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            } else if (upX < downX && angle <= 45) {
                Log.d("onTouchEvent-ACTION_UP", "角度:" + angle + ", 動作:左");
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            } else if (upX > downX && angle <= 45) {
                Log.d("onTouchEvent-ACTION_UP", "角度:" + angle + ", 動作:右");
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
            Log.i("TAG", "right, right, go go go --->");

            return true;
        }

        return false;
    }
}
