/*
 * Draws a first-quadrant axis frame. Each onDraw empties the tick lists, runs the init() hook, and
 * has initData derive the origin and spacing from the view size. It then translates the canvas to
 * that origin and draws the axes, ticks and labels; negative y points up. The label methods read
 * the tick lists filled while the ticks are drawn, so that order must hold. getPts maps data into
 * the same translated space using the unit lengths set by initData.
 */
package com.dalnetor.chart.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dalnetor.chart.DipUtil;
import com.dalnetor.chart.IntervalCoordinates;
import com.dalnetor.chart.data.ChartData;

import java.util.ArrayList;
import java.util.List;

/**
 * 现只支持 正 x,y轴
 */
public class BaseCoordinate extends BaseChart {
    public static final String TAG = "BaseCoordinate";
    /**
     * The 33.5 is replaced by dp2px(8) in initView. getW and getH measure with this value, which
     * setTextSize also updates.
     */
    public float mTextSize = 33.5f;
    public int width;
    public int height;
    public Paint mPaint;
    public Paint mTextPaint;
    /**
     * This field hides BaseChart.context; the constructor path sets both.
     */
    public Context context;
    //x轴在view中占的长度
    public float x_length;
    //y轴在view中占的长度
    public float y_length;
    //x轴间隔样式
    public IntervalCoordinates x_axis;
    //x轴反方向间隔样式
    public IntervalCoordinates x_reverse_axis;
    //y轴间隔样式
    public IntervalCoordinates y_axis;
    //x轴间隔长度
    public float x_interval;
    //y轴间隔长度
    public float y_interval;
    /**
     * Pixels per data unit along x: x_interval / x_interval_unit, recomputed by initData on every
     * draw.
     */
    public float x_unit_length;
    public float y_unit_length;
    //头 空距离
    public int head_blank;
    //x轴分成的份数
    private int x_size = 6;
    //x轴一个单位是多少 目前每个度的单位都固定为1
    public int x_interval_unit = 1;
    //y轴分成的份数
    private int y_size = 10;
    //y轴一个单位是多少 可以调整一个比如1 就是1 5 就是5 10 就是10
    public int y_interval_unit = 10;
    /**
     * Tick length in pixels. x ticks point up into the plot and y ticks point left of the axis.
     */
    public int calibration_length = (int) DipUtil.dp2px(9f);
    /**
     * Serves as the left margin (centerX), the right margin of the x axis, the length of the
     * reverse stub (half), and the gap between y tick labels and the axis.
     */
    public int label_height = (int) DipUtil.dp2px(30);
    /**
     * Serves as both the bottom and top margin of the y axis; x tick labels sit half of it below
     * the axis.
     */
    public int X_label_height = (int) DipUtil.dp2px(30);
    /**
     * Tick endpoints from the latest draw, in translated coordinates, in the order they were
     * drawn.
     */
    public List<IntervalCoordinates> x_intervalCoordinatesList = new ArrayList<>();
    public List<IntervalCoordinates> y_intervalCoordinatesList = new ArrayList<>();
    public String x_axis_Label = "时间";
    public String y_axis_Label = "次数";
    public int xAxisCalibrationLabelStartLength;
    public boolean isDrawXAxisCalibrationLabelMiddle = true;
    /**
     * This hides BaseChart.canvas; onDraw here assigns only this field.
     */
    public Canvas canvas;
    //是否画x轴
    public boolean isDrawXAxis = true;
    //是否画y轴
    public boolean isDrawYAxis = true;
    //是否绘画 x刻度
    private boolean isDrawXAxisCalibration = true;
    //是否绘画 y刻度
    public boolean isDrawYAxisCalibration = true;

    //是否绘画 x轴刻度 数字
    public boolean isdrawXAxisCalibrationLabel = true;
    //是否绘画 y轴刻度 数字
    public boolean isdrawYAxisCalibrationLabel = true;
    //是否画 x轴 label
    public boolean isdrawXAxisLabel = true;

    /**
     * Entry i supplies the date label for x tick i.
     */
    public List<ChartData> chartDataList = new ArrayList<>();

    public BaseCoordinate(Context context) {
        this(context, null);
    }

    public BaseCoordinate(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public void initView(Context context) {
        this.context = context;
        //画坐标系
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(DipUtil.dp2px(1.5f));
        //画文字
        mTextPaint = new Paint();
        mTextPaint.setStrokeWidth(DipUtil.dp2px(2.5f));
        mTextPaint.setAntiAlias(true);
        mTextSize = DipUtil.dp2px(8);
        mTextPaint.setTextSize(mTextSize);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.canvas = canvas;
        // Without clearing, every frame would append ticks to the previous ones and the label
        // loops would run over stale entries.
        clearData();
        // Runs before initData, so values a subclass sets here (sizes, head_blank,
        // calibration_length_2) feed the spacing.
        init();
        initData();
        //图表移动到中间
        canvas.translate(centerX, centerY);
        //x轴
        drawXAxis();
        //x刻度
        drawXAxisCalibration();
        //y轴
        drawYAxis();
        //y刻度
        drawYAxisCalibration();
        //x刻度label
        drawXAxisCalibrationLabel();
        //y刻度label
        drawYAxisCalibrationLabel();
    }

    /**
     * 一般用不到 但是需不需refresh 全部数据可能会出问题，默认全部清空
     */
    public void clearData() {
        x_intervalCoordinatesList.clear();
        y_intervalCoordinatesList.clear();
    }

    /**
     * 绘制前调用的初始化，子类可重写
     */
    public void init() {

    }

    /**
     * x轴,反方向轴
     */
    private void drawXAxis() {
        // x_axis is also read later by drawXAxisCalibrationLabel to place the axis title.
        x_axis = new IntervalCoordinates(0, 0, x_length, 0);
        if (isDrawXAxis)
            canvas.drawLine(x_axis.getX1(), x_axis.getY1(), x_axis.getX2(), x_axis.getY2(), mPaint);
        // Example: label_height 90 gives a stub from 0 to -45, through integer division.
        x_reverse_axis = new IntervalCoordinates(0, 0, -label_height / 2, 0);
        if (isDrawXAxis)
            canvas.drawLine(x_reverse_axis.getX1(), x_reverse_axis.getY1(), x_reverse_axis.getX2(), x_reverse_axis.getY2(), mPaint);

    }

    /**
     * x轴刻度
     */
    private void drawXAxisCalibration() {
        // Draws x_size intervals, which means x_size + 1 ticks. A tick is recorded even when
        // hidden, so its label still has a position.
        for (int i = 0; i <= x_size; i++) {
            IntervalCoordinates point = new IntervalCoordinates(i * x_interval, 0, i * x_interval, -calibration_length);
            if (isDrawXAxisCalibration)
                canvas.drawLine(point.getX1(), point.getY1(), point.getX2(), point.getY2(), mPaint);
            x_intervalCoordinatesList.add(point);
        }

    }

    /**
     * x轴刻度 label
     */
    public void drawXAxisCalibrationLabel() {
        for (int i = 0; i < x_intervalCoordinatesList.size(); i++) {
            IntervalCoordinates point = x_intervalCoordinatesList.get(i);
            // Only ticks that have a data entry get a label. Example: 7 ticks with 5 entries
            // labels ticks 0 to 4, and any entries beyond the tick count are ignored.
            if (i < chartDataList.size()) {
                String s = chartDataList.get(i).getDate();
                float draw_x = point.getX1();
                float draw_y = point.getY1() + X_label_height / 2;
                if (isDrawXAxisCalibrationLabelMiddle && s != null) {
                    // Centers the text on the tick. Example: a text width of 41 shifts it left by
                    // 20 (integer division).
                    draw_x = point.getX1() - getW(s, mTextSize) / 2;
                }
                // The offset is applied after centering, in both modes.
                draw_x += xAxisCalibrationLabelStartLength;
                if (isdrawXAxisCalibrationLabel && s != null) {
                    canvas.drawText(s, draw_x, draw_y, mTextPaint);
                }
            }
        }
        if (isdrawXAxisLabel)
            canvas.drawText(x_axis_Label, x_axis.getX2() + X_label_height / 3, x_axis.getY2(), mTextPaint);
    }

    /**
     * y 轴
     */
    private void drawYAxis() {
        y_axis = new IntervalCoordinates(0, 0, 0, -y_length);
        if (isDrawYAxis)
            canvas.drawLine(y_axis.getX1(), y_axis.getY1(), y_axis.getX2(), y_axis.getY2(), mPaint);

    }

    /**
     * y刻度
     */
    private void drawYAxisCalibration() {
        for (int i = 0; i <= y_size; i++) {
            // Ticks run upward from the origin at steps of y_interval and extend left by
            // calibration_length.
            IntervalCoordinates point = new IntervalCoordinates(0, -i * y_interval, -calibration_length, -i * y_interval);
            if (isDrawYAxisCalibration)
                canvas.drawLine(point.getX1(), point.getY1(), point.getX2(), point.getY2(), mPaint);
            y_intervalCoordinatesList.add(point);
        }
    }

    /**
     * y轴刻度 label
     */
    public void drawYAxisCalibrationLabel() {
        for (int i = 0; i < y_intervalCoordinatesList.size(); i++) {
            IntervalCoordinates point = y_intervalCoordinatesList.get(i);
            // Tick i reads i * y_interval_unit, for example 0, 10, … 100 with the defaults. The
            // baseline is lowered by half the text height to center the label on the tick.
            if (isdrawYAxisCalibrationLabel)
                canvas.drawText(String.valueOf(i * y_interval_unit), point.getX1() - label_height, point.getY1() + getH(String.valueOf(i * y_interval_unit), mTextSize) / 2, mTextPaint);
        }
        // The y-axis title is centered over the top of the axis and shares the tick-label flag.
        if (isdrawYAxisCalibrationLabel)
            canvas.drawText(y_axis_Label, y_axis.getX2() - getW(y_axis_Label, mTextSize) / 2, y_axis.getY2() - label_height / 3, mTextPaint);
    }


    /**
     * 初始化
     */
    public void initData() {
        // width and height are read from the view only after this line, so the log shows the
        // previous draw's values (0 on the first draw).
        Log.e(TAG, "初始化 宽：" + width + " 高：" + height);
        width = getWidth();
        height = getHeight();
        //图标移到中间去
        centerX = label_height;
        // Example: with a 1080×600 view and both margins at 90, the origin is (90, 510).
        centerY = height - X_label_height;
        x_intervalCoordinatesList.clear();
        y_intervalCoordinatesList.clear();

        //x轴的距离
        x_length = (width - label_height * 2);
        // Continuing the example with head_blank and calibration_length_2 at 0: 900 / 6 gives 150.
        // The cast drops fractions, so the last tick can fall short of the axis end.
        x_interval = (int) ((x_length - calibration_length_2 - head_blank) / x_size);
        //y轴的距离
        y_length = height - X_label_height * 2;
        // Example: 600 - 180 = 420 and 420 / 10 gives 42.
        y_interval = (int) ((y_length - calibration_length_2) / y_size);

        x_unit_length = x_interval / x_interval_unit;
        // Example: 42 / 10 gives 4.2 pixels per value unit. The division is in float because
        // y_interval is a float.
        y_unit_length = y_interval / y_interval_unit;
    }

    public List<ChartData> getChartDataList() {
        return chartDataList;
    }

    public void setChartDataList(List<ChartData> chartDataList) {
        this.chartDataList = chartDataList;
        // invalidate, unlike postInvalidate below, must be called on the UI thread.
        invalidate();
    }

    public void clearDataList() {
        chartDataList.clear();
        postInvalidate();
    }

    /**
     * 根据数据获取坐标  底部为0， 数值越大 越靠近顶部 ，只关系中间
     */
    public float[] getPts(ChartData data, int i) {
        float[] pts = new float[2];
        int data1 = data.getNumber();
        // With x_interval_unit 1, x equals tick i's position. Example: a value of 50 maps to y =
        // -210, five ticks up. The result is valid only after initData has run in the same draw.
        pts[0] = i * x_unit_length;
        pts[1] = -data1 * y_unit_length;
        return pts;
    }

    /**
     * 根据Y数据 获取坐标  底部为0， 数值越大 越靠近顶部 ，只关系中间
     */
    public float[] getPts(int data1, int i) {
        float[] pts = new float[2];
        pts[0] = i * x_unit_length;
        pts[1] = -data1 * y_unit_length;
        return pts;
    }


    /**
     * Pixels held back from both axis lengths before they are split into intervals; 0 unless set.
     */
    public int calibration_length_2;


    public void setTextSize(float size) {
        // The change appears on the next redraw, since this method does not invalidate.
        mTextSize = size;
        mTextPaint.setTextSize(size);
    }

    /**
     * Returns the live list, which each draw empties and rebuilds.
     */
    public List<IntervalCoordinates> getX_intervalCoordinatesList() {
        return x_intervalCoordinatesList;
    }

    public boolean isDrawXAxisCalibration() {
        return isDrawXAxisCalibration;
    }

    public void setDrawXAxisCalibration(boolean drawXAxisCalibration) {
        isDrawXAxisCalibration = drawXAxisCalibration;
    }

    public void setX_axis_Label(String x_axis_Label) {
        this.x_axis_Label = x_axis_Label;
    }

    public void setY_axis_Label(String y_axis_Label) {
        this.y_axis_Label = y_axis_Label;
    }

    public int getX_size() {
        return x_size;
    }

    public void setX_size(int x_size) {
        // Stores one less than passed, so passing 7 gives 7 ticks and getX_size then returns 6.
        this.x_size = x_size - 1;
    }

    public int getY_size() {
        return y_size;
    }

    public void setY_size(int y_size) {
        this.y_size = y_size;
    }

    public int getY_interval_unit() {
        return y_interval_unit;
    }

    public void setY_interval_unit(int y_interval_unit) {
        this.y_interval_unit = y_interval_unit;
    }

    /**
     * one is compared against max; when it reaches max, max rises to the next leading-digit round
     * number. Example: 372 becomes 400, and 950 becomes 1000.
     */
    public void setY_interval_unit(int one, int y_size, int max) {

        if (one >= max) {
            String s = String.valueOf(one);
            max = (int) ((Integer.parseInt(s.substring(0, 1)) + 1) * Math.pow(10, s.length() - 1));
            Log.e(TAG, "setY_interval_unit: " + max);
        }
        // This rounds up: 400 / 7 gives 58, so the top label reads 406, at or above max. A y_size
        // of 0 throws ArithmeticException.
        this.y_interval_unit = (max + y_size - 1) / y_size;
        this.y_size = y_size;
    }

    public void setxAxisCalibrationLabelStartLength(int xAxisCalibrationLabelStartLength) {
        // Added to every x tick label's x after centering.
        this.xAxisCalibrationLabelStartLength = xAxisCalibrationLabelStartLength;
    }

    public boolean isDrawXAxis() {
        return isDrawXAxis;
    }

    public void setDrawXAxis(boolean drawXAxis) {
        isDrawXAxis = drawXAxis;
    }

    public boolean isDrawYAxis() {
        return isDrawYAxis;
    }

    public void setDrawYAxis(boolean drawYAxis) {
        isDrawYAxis = drawYAxis;
    }

    public boolean isDrawXAxisCalibrationLabelMiddle() {
        return isDrawXAxisCalibrationLabelMiddle;
    }

    public void setDrawXAxisCalibrationLabelMiddle(boolean drawXAxisCalibrationLabelMiddle) {
        isDrawXAxisCalibrationLabelMiddle = drawXAxisCalibrationLabelMiddle;
    }

    public boolean isDrawYAxisCalibration() {
        return isDrawYAxisCalibration;
    }

    public void setDrawYAxisCalibration(boolean drawYAxisCalibration) {
        isDrawYAxisCalibration = drawYAxisCalibration;
    }

    public boolean isDrawXAxisCalibrationLabel() {
        return isdrawXAxisCalibrationLabel;
    }

    public void setDrawXAxisCalibrationLabel(boolean drawXAxisCalibrationLabel) {
        isdrawXAxisCalibrationLabel = drawXAxisCalibrationLabel;
    }

    public boolean isdrawYAxisCalibrationLabel() {
        return isdrawYAxisCalibrationLabel;
    }

    public void setDrawYAxisCalibrationLabel(boolean drawYAxisCalibrationLabel) {
        isdrawYAxisCalibrationLabel = drawYAxisCalibrationLabel;
    }

    public boolean isdrawXAxisLabel() {
        return isdrawXAxisLabel;
    }

    public void setdrawXAxisLabel(boolean drawXAxisLabel) {
        isdrawXAxisLabel = drawXAxisLabel;
    }

}
