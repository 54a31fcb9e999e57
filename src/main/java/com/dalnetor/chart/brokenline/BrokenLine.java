/*
 * Draws one data series onto a canvas supplied by a BaseCoordinate. Each ChartData is mapped to a
 * point through baseCoordinate.getPts, the points are joined by a thick line, and a square hit box
 * is recorded for each point. onDraw rebuilds the point and hit-box lists on every pass, and
 * onTouchEvent tests touches against the boxes from the last pass, so a touch before the first
 * draw finds nothing. A hit stores the point's index and asks the view to redraw, and the next
 * onDraw adds a value label and a ring marker at that point.
 */
package com.dalnetor.chart.brokenline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.MotionEvent;

import com.dalnetor.chart.DipUtil;
import com.dalnetor.chart.IntervalCoordinates;
import com.dalnetor.chart.ShadowLayer;
import com.dalnetor.chart.base.BaseCoordinate;
import com.dalnetor.chart.data.ChartData;

import java.util.ArrayList;
import java.util.List;

public class BrokenLine {
    private final static String TAG = "BrokenLine";
    private OnClickPoint onClickPoint;//点击点的回调
    /**
     * Hit boxes, one per point in chartDataList order, rebuilt by every drawLines call.
     */
    private List<IntervalCoordinates> pointBoundaryCoordinatesList = new ArrayList<>();
    /**
     * Screen points from getPts, in the same order as chartDataList, so an index into one is valid
     * for the other.
     */
    List<float[]> dataCoordinatesList = new ArrayList<>();
    /**
     * Index of the selected point; -1 means none, and a touch that hits no point leaves it
     * unchanged.
     */
    private int clickPointPostion = -1;
    public Paint mPaintLine, mLabelPaint, mTextLabelPaint;//画线的画笔,数据标签背景画笔,内容画笔
    public Canvas canvas;
    public float mTextSize = DipUtil.dp2px(12);
    public int lineColor = Color.RED;
    private int dataLabelWidth;//数据label宽度
    private float triangleHeight, rectangleHeight;//数据label三角高度和矩形高度
    private BaseCoordinate baseCoordinate;
    private String lineName;
    private String Label_unit = "/次";//数据单位

    float radiusMax;//外圆半径
    float radiusMin;//内圆半径
    public List<ChartData> chartDataList;

    public BrokenLine(BaseCoordinate baseCoordinate, int lineColor, List<ChartData> chartDataList, String lineName) {
        // Uses 41 as the label width in dp, since drawDataLabel passes it through dp2px.
        this(baseCoordinate, lineColor, chartDataList, lineName, 41);
        initView(baseCoordinate.context);
    }

    public BrokenLine(BaseCoordinate baseCoordinate, int lineColor, List<ChartData> chartDataList, String lineName, int dataLabelWidth) {
        this.baseCoordinate = baseCoordinate;
        this.chartDataList = chartDataList;
        this.lineColor = lineColor;
        this.lineName = lineName;
        this.dataLabelWidth = dataLabelWidth;

        initView(baseCoordinate.context);
    }

    /**
     * The paints copy lineColor here, so a later setLineColor changes the circles and getLineColor
     * but not the line or label background until initView runs again.
     */
    public void initView(Context context) {
        //画曲线的画笔
        mPaintLine = new Paint();
        mPaintLine.setAntiAlias(true);
        mPaintLine.setStyle(Paint.Style.FILL);
        mPaintLine.setColor(lineColor);
        mPaintLine.setStrokeWidth(DipUtil.dp2px(4.5f));
        mPaintLine.setStrokeCap(Paint.Cap.ROUND);

        //文本标签的内容画笔
        mTextLabelPaint = new Paint();
        mTextLabelPaint.setStrokeWidth(DipUtil.dp2px(2.5f));
        mTextLabelPaint.setAntiAlias(true);
        mTextLabelPaint.setTextSize(mTextSize);
        mTextLabelPaint.setColor(Color.WHITE);

        //数据标签的背景画笔
        mLabelPaint = new Paint();
        mLabelPaint.setAntiAlias(true);
        mLabelPaint.setStyle(Paint.Style.FILL);
        mLabelPaint.setColor(lineColor);
        mLabelPaint.setStrokeWidth(DipUtil.dp2px(10));
        mLabelPaint.setStrokeCap(Paint.Cap.ROUND);

        radiusMax = DipUtil.dp2px(7);
        radiusMin = DipUtil.dp2px(4);
    }

    public void clearData() {
        pointBoundaryCoordinatesList.clear();
        dataCoordinatesList.clear();
    }

    public void onDraw(Canvas canvas) {
        this.canvas = canvas;
        // Clearing first keeps the lists from growing across redraws; drawLines then refills them
        // in data order.
        clearData();
        drawLines();
        if (clickPointPostion != -1) {
            ChartData chartData = chartDataList.get(clickPointPostion);
            Log.e(TAG, chartData.toString());
            // The label and marker are drawn after every line so they sit on top.
            drawDataLabel(chartData.getNumber() + Label_unit, dataCoordinatesList.get(clickPointPostion));
            drawData(dataCoordinatesList.get(clickPointPostion), true);
        }
    }

    /**
     * canvas.drawLines treats every four floats as a separate segment, so each interior point is
     * added twice to end one segment and start the next. For points A, B, C, D the list becomes A,
     * B, B, C, C, D, giving three segments; a single point yields one lone pair, which draws
     * nothing.
     */
    public void drawLines() {
        List<float[]> xyPointFs = new ArrayList<>();
        for (int i = 0; i < chartDataList.size(); i++) {
            ChartData figureONFbean = chartDataList.get(i);
            float[] xyPoint = baseCoordinate.getPts(figureONFbean, i);
            xyPointFs.add(xyPoint);
            dataCoordinatesList.add(xyPoint);
            if (i != 0 && i < chartDataList.size() - 1) {
                //增加连接点
                xyPointFs.add(xyPoint);
            }
        }
        int pointFs = 0;
        // Sized for two floats per entry, so each array from getPts is expected to hold exactly x
        // and y.
        float[] pointPath = new float[xyPointFs.size() * 2];
        //点集合转化数组
        for (int i = 0; i < xyPointFs.size(); i++) {
            float[] pointFs1 = xyPointFs.get(i);
            for (int j = 0; j < pointFs1.length; j++) {
                pointPath[pointFs] = pointFs1[j];
                pointFs++;
            }
        }
        canvas.drawLines(pointPath, mPaintLine);

        // With fill false, drawData paints nothing and only records each point's hit box.
        for (int i = 0; i < dataCoordinatesList.size(); i++) {
            float[] pointFs1 = dataCoordinatesList.get(i);
            drawData(pointFs1, false);
        }
    }

    //画圆圈
    private void drawData(float[] pointFs1, boolean fill) {
        // When fill is true, a white circle of radiusMax with a lineColor shadow is drawn first,
        // then a lineColor circle of radiusMin over it, leaving a white ring.
        Paint mPaintCircle = new Paint();
        mPaintCircle.setColor(Color.WHITE);
        ShadowLayer shadowLayer = new ShadowLayer(DipUtil.dp2px(15), DipUtil.dp2px(2.5f), DipUtil.dp2px(2.5f), lineColor);
        mPaintCircle.setShadowLayer(shadowLayer.getRadius(), shadowLayer.getDx(), shadowLayer.getDy(), shadowLayer.getShadowColor());
        //画外圆
        if (fill) {
            canvas.drawCircle(pointFs1[0], pointFs1[1], radiusMax, mPaintCircle);
        }
        Paint mPaintBlank = new Paint();
        mPaintBlank.setColor(lineColor);
        //画内圆
        if (fill) {
            canvas.drawCircle(pointFs1[0], pointFs1[1], radiusMin, mPaintBlank);
        }
        // The hit box is the square of side 2 * radiusMax centred on the point; the stored
        // shadowLayer lets onClickPointBoundary widen it later.
        float x = pointFs1[0] - radiusMax;
        float y = pointFs1[1] - radiusMax;
        float x2 = pointFs1[0] + radiusMax;
        float y2 = pointFs1[1] + radiusMax;
        if (!fill) {
            pointBoundaryCoordinatesList.add(new IntervalCoordinates(x, y, x2, y2, shadowLayer));
            baseCoordinate.absoluteCoordinate(x, y, x2, y2);
        }

    }

    //画数据label
    private void drawDataLabel(String msgTitle, float[] pointFs) {
        // Width and height are given in dp and converted to pixels; the body is a rectangle of
        // rectangleHeight with a pointer below it.
        int mBitmapWidth = (int) DipUtil.dp2px(dataLabelWidth);
        int mBitmapHeight = (int) DipUtil.dp2px(27);
        triangleHeight = DipUtil.dp2px(6);
        rectangleHeight = mBitmapHeight - triangleHeight;
        Log.e(TAG, "mBitmapWidth=" + mBitmapWidth + " mBitmapHeight" + mBitmapHeight);
        Path path = new Path();
        // Centres the label horizontally on pointFs[0] - radiusMax and puts its box bottom 7.5 dp
        // above the top of the outer circle; mBitmapWidth / 2 is integer division.
        float x = pointFs[0] - radiusMax - mBitmapWidth / 2;
        float y = pointFs[1] - radiusMax - mBitmapHeight - DipUtil.dp2px(7.5f);
        path.moveTo(x, y);
        path.lineTo(x + mBitmapWidth, y);
        path.lineTo(x + mBitmapWidth, y + rectangleHeight);
        // The pointer uses integer fractions of the width: for a 100 px label its right base is at
        // x + 80, its tip at x + 64 and mBitmapHeight / 4 below the rectangle, and its left base 5
        // dp left of the tip.
        path.lineTo(x + mBitmapWidth - mBitmapWidth / 5, y + rectangleHeight);
        path.lineTo(x + mBitmapWidth - mBitmapWidth / 5 - mBitmapWidth / 6, y + rectangleHeight + mBitmapHeight / 4);
        path.lineTo(x + mBitmapWidth - mBitmapWidth / 5 - mBitmapWidth / 6 - DipUtil.dp2px(5), y + rectangleHeight);
        path.lineTo(x, y + rectangleHeight);
        canvas.drawPath(path, mLabelPaint);
        // The text is offset by half of getW from the same centre as the label, and its baseline
        // sits at mid-height plus one sixth of getH.
        canvas.drawText(msgTitle, pointFs[0] - radiusMax - baseCoordinate.getW(msgTitle, mTextSize) / 2, y + mBitmapHeight / 2 + baseCoordinate.getH(msgTitle, mTextSize) / 6, mTextLabelPaint);
    }

    public void onTouchEvent(MotionEvent event) {
        Log.e("TAG", "X=" + event.getX() + "  y" + event.getY());
        onClickPointBoundary(event);
    }

    /**
     * 检查点击的是否圆点中
     */
    private void onClickPointBoundary(MotionEvent event) {
        // Boxes are tested in data order and the loop stops at the first hit, so where boxes
        // overlap the lower index wins.
        for (int i = 0; i < pointBoundaryCoordinatesList.size(); i++) {
            IntervalCoordinates intervalCoordinates = pointBoundaryCoordinatesList.get(i);
            // Widening by the shadow radius makes the touch target larger than the marker: each
            // side reaches radiusMax plus 15 dp from the point's centre.
            float radius = intervalCoordinates.getShadowLayer().getRadius();
            float x1 = intervalCoordinates.getX1() - radius;
            float y1 = intervalCoordinates.getY1() - radius;
            float x2 = intervalCoordinates.getX2() + radius;
            float y2 = intervalCoordinates.getY2() + radius;
            float[] position = baseCoordinate.absoluteCoordinate(x1, y1, x2, y2);
            boolean isClickPointBoundary = baseCoordinate.onClickCheck(position, event);
            if (isClickPointBoundary) {
                Log.e("TAG", "点击圆点中");
                // Only the index is recorded here; the label appears on the redraw requested next,
                // and the callback gets the same index with its ChartData.
                clickPointPostion = i;
                baseCoordinate.postInvalidate();
                if (this.onClickPoint != null)
                    onClickPoint.onClickPoint(i, chartDataList.get(i));
                break;
            }

        }

    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setLabel_unit(String Label_unit) {
        this.Label_unit = Label_unit;
    }

    public void setOnClickPoint(OnClickPoint onClickPoint) {
        this.onClickPoint = onClickPoint;
    }

    public interface OnClickPoint {
        void onClickPoint(int position, ChartData chartData);
    }
}
