/*
 * Draws a horizontally scrollable line chart of DeviceOperaLineModel records. onLayout derives the
 * origin, the Y grid spacing and the scroll bounds from the view size. onDraw then paints the X
 * axis with time ticks, the per-type coloured lines and dots, the legend, the Y axis with value
 * labels and the axis titles, and it draws nothing while the list is null or empty. Data and
 * legend colours come in through setDeviceOperaData and setRemindColor. Dragging inside the plot
 * moves firstPointX between firstMinX and firstMaxX and redraws, and every point's x is
 * firstPointX + intervalX * index.
 */
package com.dalnetor.sogiot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.project.core.util.Logger;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.DeviceOperaLineModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：折线图
 */

public class MyLineChartView extends View {
    //画布宽度
    private int mWidth;
    //画布高度
    private int mHeight;
    //画笔
    private Paint paintWhite;
    private Paint paintBlue;
    private Paint paintBack;
    private Paint paintRed;
    private Paint paintText;
    private Paint paintCircle;
    private Paint paintRemindText;
    private Paint paintRemindCircle;

    //原点坐标
    private int originX;
    private int originY;

    /**
     * x轴第一个点的坐标
     */
    private int firstPointX;
    /**
     * Scroll bounds for firstPointX. firstMaxX is the resting position set at layout. firstMinX is
     * the lowest value, where the last point sits at mWidth - originX - leftRightExtra.
     */
    private int firstMinX;
    private int firstMaxX;

    //x,y轴标签
    private String labelX = "时间";
    private String labelY = "能量";

    //点与点之间的间隔
    private int intervalX = 130;
    private int intervalY = 80;

    private int xyTextSize = 24;

    //距离顶部的高度
    private int paddingTop = 140;
    private int paddingLeft = 100;
    private int paddingRight = 100;
    private int paddingDown = 50;

    private int scaleHeight = 10;
    private int textToXYAxisGap = 20;
    /**
     * Gap between the Y axis and the first point. initSize sets it to a third of intervalX, but
     * onLayout replaces it with the full intervalX before anything is drawn.
     */
    private int leftRightExtra = intervalX / 3;

    //Y轴标签数量
    private int lableCountY = 5;
    private int bigCircleR = 5;
    private int remindTexCircleR = 10;
    private int remindTextDistance = 400;
    private int remindTextTop = 40;
    private int remindTextSize = 20;
    private int smallCircleR = 5;

    //Y轴最大值
    private float maxValueY = 0;
    /**
     * Once drawBrokenLine has run, this holds maxValueY / lableCountY, the value of one grid step,
     * and drawY uses it as its lowest label.
     */
    private float minValueY;


    private GestureDetector gestureDetector;
    private int startX;
    private int shortLine = 34;

    private int backGroundColor = Color.parseColor("#FFFFFF");

    private List<DeviceOperaLineModel> dataList;
    private Context mContext;

    public MyLineChartView(Context context) {
        this(context, null);
    }

    public MyLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initSize();
        initPaint();
        gestureDetector = new GestureDetector(context, new MyOnGestureListener());
    }

    /**
     * Replaces the pixel defaults above with dimension resources so sizes follow screen density.
     * The constructor runs it before initPaint because the text paints read xyTextSize and
     * remindTextSize.
     */
    private void initSize() {
        xyTextSize = (int) mContext.getResources().getDimensionPixelSize(R.dimen.sp_12);
        paddingTop = (int) mContext.getResources().getDimensionPixelSize(R.dimen.dp_40);
        paddingLeft = (int) mContext.getResources().getDimensionPixelSize(R.dimen.dp_40);
        paddingRight = (int) mContext.getResources().getDimensionPixelSize(R.dimen.dp_40);
        paddingDown = (int) mContext.getResources().getDimensionPixelSize(R.dimen.dp_30);
        scaleHeight = (int) mContext.getResources().getDimensionPixelSize(R.dimen.dp_10);
        textToXYAxisGap = (int) mContext.getResources().getDimensionPixelSize(R.dimen.dp_5);
        intervalX = (int) mContext.getResources().getDimensionPixelSize(R.dimen.dp_50);
        intervalY = (int) mContext.getResources().getDimensionPixelSize(R.dimen.dp_30);
        leftRightExtra = intervalX / 3;

        bigCircleR = (int) mContext.getResources().getDimensionPixelSize(R.dimen.dp_2);
        remindTexCircleR = (int) mContext.getResources().getDimensionPixelSize(R.dimen.dp_4);
        remindTextDistance = (int) mContext.getResources().getDimensionPixelSize(R.dimen.dp_120);
        remindTextSize = (int) mContext.getResources().getDimensionPixelSize(R.dimen.sp_9);
        remindTextTop = (int) mContext.getResources().getDimensionPixelSize(R.dimen.dp_20);
    }

    //初始化画笔
    private void initPaint() {

        // Strokes the axes, tick marks and arrow heads in black.
        paintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintWhite.setColor(Color.BLACK);
        paintWhite.setStyle(Paint.Style.STROKE);

        // drawBrokenLine overwrites this colour for each segment before drawing, so the blue set
        // here is not what appears.
        paintBlue = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBlue.setColor(Color.parseColor("#0198cd"));
        paintBlue.setStrokeWidth(3);
        paintBlue.setStyle(Paint.Style.STROKE);

        // White fill that masks the margins left of the Y axis and right of the X axis end, hiding
        // points scrolled out of the plot.
        paintBack = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBack.setColor(Color.parseColor("#FFFFFF"));
        paintBack.setStyle(Paint.Style.FILL);

        paintRed = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRed.setColor(Color.RED);
        paintRed.setStrokeWidth(3);
        paintRed.setStyle(Paint.Style.STROKE);

        paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(Color.BLACK);
        paintText.setTextSize(xyTextSize);
        paintText.setStrokeWidth(2);

        //点的圆圈默认为白色
        paintCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCircle.setColor(Color.WHITE);

        paintRemindCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRemindCircle.setColor(Color.WHITE);
        paintRemindCircle.setStrokeWidth(6);

        paintRemindText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRemindText.setColor(Color.BLACK);
        paintRemindText.setTextSize(remindTextSize);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only a size or position change resets the geometry, and that also resets the scroll to
        // the first point.
        if (changed) {
            mWidth = getWidth();
            mHeight = getHeight();
            //原点水平方向的偏差值
            leftRightExtra = intervalX;

            originY = mHeight - paddingDown;
            originX = paddingLeft;

            //按Y轴标签数量计算间隔
            intervalY = (originY - paddingDown - paddingTop) / lableCountY;
            firstPointX = originX + leftRightExtra;

            if (dataList != null && dataList.size() > 0) {
                // This is the scroll limit that brings the last point into view. Example: width
                // 1000, originX 40, intervalX 50, 20 points, extra 50 give 1000 - 40 - 950 - 50 =
                // -40. Here it is derived only if data is present at layout time; setting data
                // also derives it.
                firstMinX = mWidth - originX - intervalX * (dataList.size() - 1) - leftRightExtra;
            }
            // The layout position is the right-hand limit, so points can never be dragged further
            // right than their starting place.
            firstMaxX = firstPointX;
            setBackgroundColor(backGroundColor);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        //画X轴
        drawX(canvas);
        //画折线
        drawBrokenLine(canvas);
        //画标记
        drawLegend(canvas);
        // drawY reads maxValueY and minValueY, which drawBrokenLine recomputes in this same pass,
        // so it must come after it. Its white right-side rectangle also covers line segments
        // scrolled past the end of the X axis.
        drawY(canvas);
        //画标签
        drawLabel(canvas);

    }

    //画X轴
    private void drawX(Canvas canvas) {
        Path path = new Path();
        path.moveTo(originX, originY);
        //画X轴
        for (int i = 0; i < dataList.size(); i++) {
            // The axis line and its arrow head do not depend on i, so each pass draws them at the
            // same place. Only the tick and the time label move with i.
            path.lineTo(mWidth - paddingRight, originY);
            canvas.drawLine(mWidth - paddingRight, originY, mWidth - paddingRight - 15, originY + 10, paintWhite);
            canvas.drawLine(mWidth - paddingRight, originY, mWidth - paddingRight - 15, originY - 10, paintWhite);

            //刻度和时间文字
            canvas.drawLine(firstPointX + intervalX * i, originY, firstPointX + intervalX * i, originY - scaleHeight, paintWhite);
            // The time text is centred under its tick, with the tick at the point's own x.
            canvas.drawText(dataList.get(i).getTime(), firstPointX + intervalX * i - getTextWidth(paintText, dataList.get(i).getTime()) / 2, originY + textToXYAxisGap + getTextHeight(paintText, dataList.get(i).getTime()), paintText);
        }
        canvas.drawPath(path, paintWhite);

        //画横向虚线
        Paint yPaint = new Paint();
        yPaint.setStyle(Paint.Style.STROKE);
        yPaint.setColor(Color.BLACK);
        Path yPath = new Path();
        // Dashes of 8 px on and 10 px off. One line is drawn per Y label, at intervalY steps above
        // the axis.
        yPaint.setPathEffect(new DashPathEffect(new float[]{8, 10, 8, 10}, 0));

        for (int i = 0; i < lableCountY; i++) {
            yPath.moveTo(originX, mHeight - paddingDown - intervalY - (intervalY * i));
            yPath.lineTo(mWidth - paddingRight, mHeight - paddingDown - intervalY - (intervalY * i));
        }
        canvas.drawPath(yPath, yPaint);
    }


    //画折线图
    private void drawBrokenLine(Canvas canvas) {
        canvas.save();

        minValueY = dataList.get(0).getPower();
        // maxValueY starts at 0, so an all-negative list keeps it at 0 and the guard below raises
        // it to 1. That keeps the divisions that follow finite.
        maxValueY = 0;

        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getPower() > maxValueY) {
                maxValueY = dataList.get(i).getPower();
            }

            if (dataList.get(i).getPower() < minValueY) {
                minValueY = dataList.get(i).getPower();
            }
        }

        if (maxValueY == 0) {
            maxValueY = 1;
        }

        minValueY = maxValueY / lableCountY;
        // Pixels per data unit, equal to intervalY * lableCountY / maxValueY. Example: max 50, 5
        // labels and intervalY 60 give a step of 10 and 6 px per unit, so a value of 50 lands 300
        // px above the axis on the top grid line.
        float chartBrokenLineHeight = intervalY / minValueY;

        //相同类型的连续点连成一条线
        pathList = new ArrayList<>();
        colorList = new ArrayList<>();
        String headType = "";

        // Consecutive points with the same getType() join into one Path. A type change starts a
        // new Path at that point with that point's colour, so types A,A,B,A give three paths and
        // no segment links points of different types. Because headType is tested with isEmpty, a
        // point with an empty or null type always starts its own path.
        for (int i = 0; i < dataList.size(); i++) {
            if (!TextUtils.isEmpty(headType)) {
                if (headType.equals(dataList.get(i).getType())) {
                    path.lineTo(firstPointX + intervalX * i, mHeight - paddingDown - dataList.get(i).getPower() * chartBrokenLineHeight);
                } else {
                    path = new Path();

                    pathList.add(path);

                    colorList.add(dataList.get(i).getColorInt());
                    headType = dataList.get(i).getType();
                    path.moveTo(firstPointX + intervalX * i, mHeight - paddingDown - dataList.get(i).getPower() * chartBrokenLineHeight);
                }
            } else {
                path = new Path();

                pathList.add(path);

                colorList.add(dataList.get(i).getColorInt());
                headType = dataList.get(i).getType();
                path.moveTo(firstPointX + intervalX * i, mHeight - paddingDown - dataList.get(i).getPower() * chartBrokenLineHeight);
            }
        }

        //画线
        for (int j = 0; j < pathList.size(); j++) {
            // getColorInt is a colour resource id, resolved here to the colour value. colorList[j]
            // belongs to pathList[j].
            paintBlue.setColor(mContext.getResources().getColor(colorList.get(j)));
            canvas.drawPath(pathList.get(j), paintBlue);
        }

        //画标记点
        for (int k = 0; k < dataList.size(); k++) {
            paintCircle.setColor(mContext.getResources().getColor(dataList.get(k).getColorInt()));
            Logger.e("drawBrokenLine: ", dataList.get(k).getPower() * chartBrokenLineHeight + "");
            canvas.drawCircle(firstPointX + intervalX * k, mHeight - paddingDown - dataList.get(k).getPower() * chartBrokenLineHeight, bigCircleR, paintCircle);
        }

        //画矩形(设置覆盖范围，超过左边框的内容不显示）
        paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawRect(new RectF(0, 0, originX, mHeight), paintBack);

        canvas.restore();
    }

    //画Y轴
    private void drawY(Canvas canvas) {
        canvas.save();
        Path path = new Path();
        //画Y轴
        path.moveTo(originX, originY);
        for (int i = 0; i < lableCountY; i++) {
            int startY;
            if (i == 0) {
                path.lineTo(originX, mHeight - paddingDown - intervalY);
                startY = mHeight - paddingDown - intervalY;
            } else {
                path.lineTo(originX, mHeight - paddingDown - intervalY - (intervalY * i));
                startY = mHeight - paddingDown - intervalY - (intervalY * i);
            }

            //箭头顶点，比最后一个刻度高半个间隔
            int endY = startY - intervalY / 2;
            //最后一个刻度之上画延长线和箭头
            if (i == lableCountY - 1) {
                canvas.drawLine(originX, startY, originX, endY, paintWhite);
                canvas.drawLine(originX, endY, originX - 10, endY + 15, paintWhite);
                canvas.drawLine(originX, endY, originX + 10, endY + 15, paintWhite);
            }
        }
        canvas.drawPath(path, paintWhite);

        //画坐标轴标签
        float ySpan = (maxValueY - minValueY) / (lableCountY - 1);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        List<String> strings = new ArrayList<>();
        for (int i = 0; i < lableCountY; i++) {
            strings.add(decimalFormat.format(minValueY + i * ySpan));
        }

        for (int j = 0; j < strings.size(); j++) {
            // The labels are right-aligned to the width of "00.00", so a longer label reaches
            // further left.
            canvas.drawText(strings.get(j), originX - textToXYAxisGap - getTextWidth(paintText, "00.00"), mHeight - paddingDown - intervalY - (intervalY * j) + getTextHeight(paintText, "00.00") / 2, paintText);
        }

        //画矩形(设置覆盖范围，超过右边框的内容不显示）
        paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // Masks everything right of the X axis end with white, the counterpart of the left mask in
        // drawBrokenLine.
        canvas.drawRect(new RectF(mWidth - paddingRight, 0, mWidth, mHeight), paintBack);

        canvas.restore();
    }

    //画图例
    private void drawLegend(Canvas canvas) {
        //X坐标
        int startX = leftRightExtra + intervalX / 2;
        int startY = 50;
        canvas.save();
        if (remindColors != null) {
            int i = 0;
            for (String key : remindColors.keySet()) {
                paintRemindCircle.setColor(mContext.getResources().getColor(remindColors.get(key)));
                canvas.drawCircle(startX + i % 2 * remindTextDistance, startY + i / 2 * remindTextTop, remindTexCircleR, paintRemindCircle);
                // The text starts 20 px right of its circle, and its baseline is lowered by about
                // half the text height so it lines up with the circle centre.
                canvas.drawText(key, startX + i % 2 * remindTextDistance + 20, startY + getTextHeight(paintText, key) / 2 + i / 2 * remindTextTop - (remindTexCircleR / 2), paintRemindText);
                i += 1;
            }
        }
        canvas.restore();
    }

    //画标签
    private void drawLabel(Canvas canvas) {
        canvas.save();
        // The Y title goes left of and above the top of the Y axis. The X title goes near the
        // right end of the X axis.
        canvas.drawText(labelY, 0 + leftRightExtra - getTextWidth(paintText, labelY), paddingTop - intervalY / 2 + getTextHeight(paintText, labelY) / 2, paintText);
        canvas.drawText(labelX, mWidth - intervalX + getTextWidth(paintText, labelX), mHeight - paddingDown + getTextHeight(paintText, labelX) / 2, paintText);
        canvas.restore();
    }

    //图例名称与颜色
    Map<String, Integer> remindColors;
    /**
     * Rebuilt on every drawBrokenLine pass. path is the group currently being extended.
     */
    List<Path> pathList;
    Path path;
    List<Integer> colorList;

    /**
     * Calls no invalidate, so the new legend shows on the next redraw.
     */
    public void setRemindColor(Map<String, Integer> mapRemind) {
        this.remindColors = mapRemind;
    }

    /**
     * xLabel  x轴标签
     * yLabel  y轴标签
     */
    public void setXyLabel(String xLabel, String yLabel) {
        // Like setRemindColor, this waits for the next redraw to show.
        this.labelX = xLabel;
        this.labelY = yLabel;
    }

    public void setDeviceOperaData(List<DeviceOperaLineModel> dataList) {
        // firstMinX is derived here as well as in onLayout, and a redraw is requested.
        this.dataList = dataList;
        if (dataList != null && dataList.size() > 0) {
            firstMinX = mWidth - originX - intervalX * (dataList.size() - 1) - leftRightExtra;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList == null) {
            return false;
        }
        //如果数据量过大就允许滚动，如果刚好就不行
        if (dataList.size() * intervalX < mWidth - paddingLeft - paddingRight) {
            return false;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }


    class MyOnGestureListener implements GestureDetector.OnGestureListener {

        @Override
        //滑动的时候调用
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Only drags that start inside the plot rectangle scroll the chart.
            if (e1.getX() > originX && e1.getX() < mWidth - paddingRight && e1.getY() > paddingTop && e1.getY() < mHeight - paddingDown) {
                //限制第一个点的移动范围
                if (firstPointX + (-distanceX) > firstMaxX) {
                    firstPointX = firstMaxX;
                } else if (firstPointX + (-distanceX) < firstMinX) {
                    firstPointX = firstMinX;
                } else {
                    firstPointX += (-distanceX);
                }
                invalidate();
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    }


    /**
     * 获取文字宽度
     */
    private int getTextWidth(Paint paint, String text) {
        // The measured width is truncated to whole pixels.
        return (int) paint.measureText(text);
    }

    /**
     * 获取文字高度
     */
    private int getTextHeight(Paint paint, String str) {
        // Uses the tight glyph bounds of this exact string, so the height differs between strings
        // with and without descenders.
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }
}
