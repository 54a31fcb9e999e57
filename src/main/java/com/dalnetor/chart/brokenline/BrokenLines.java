/*
 * Chart view that holds any number of BrokenLine series over the axes drawn by BaseCoordinate.
 * Each draw pass paints the base first and then every series in list order, so later series sit on
 * top. Touches go to every series before the base class handles them, so each series keeps its own
 * selected point. Adding or removing a series requests a redraw.
 */
package com.dalnetor.chart.brokenline;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.dalnetor.chart.DipUtil;
import com.dalnetor.chart.base.BaseCoordinate;
import com.dalnetor.chart.data.ChartData;

import java.util.ArrayList;
import java.util.List;

public class BrokenLines extends BaseCoordinate {

    List<BrokenLine> brokenLineList = new ArrayList<>();

    public BrokenLines(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrokenLines(Context context) {
        this(context, null);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        // Set after super.initView so this value replaces the base one.
        calibration_length_2 = (int) DipUtil.dp2px(30);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < brokenLineList.size(); i++) {
            BrokenLine brokenLine = brokenLineList.get(i);
            brokenLine.onDraw(canvas);
        }
        Log.e("BaseCoordinate", "size:" + brokenLineList.size());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // No series consumes the event; each tests it against its own hit boxes.
        for (int i = 0; i < brokenLineList.size(); i++) {
            BrokenLine brokenLine = brokenLineList.get(i);
            brokenLine.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void clearData() {
        super.clearData();
    }

    public BrokenLine addBrokenLine(List<ChartData> chartData, int color, String name) {
        BrokenLine brokenLine = new BrokenLine(this, color, chartData, name);
        brokenLineList.add(brokenLine);
        postInvalidate();
        return brokenLine;
    }

    public BrokenLine addBrokenLine(List<ChartData> chartData, int color, String name, int dataLabelWidth) {
        BrokenLine brokenLine = new BrokenLine(this, color, chartData, name, dataLabelWidth);

        brokenLineList.add(brokenLine);
        postInvalidate();
        return brokenLine;
    }

    /**
     * Reaches only series already in the list; series added later keep their own unit.
     */
    public void setLabel_unit(String Label_unit) {
        for (int i = 0; i < brokenLineList.size(); i++) {
            BrokenLine brokenLine = brokenLineList.get(i);
            brokenLine.setLabel_unit(Label_unit);
        }
    }

    public void removeBrokenLine(BrokenLine brokenLine) {
        brokenLineList.remove(brokenLine);
        postInvalidate();
    }

    /**
     * Re-adds an existing instance at the end of the drawing order; adding one already present
     * draws it twice.
     */
    public void addBrokenLine(BrokenLine brokenLine) {
        brokenLineList.add(brokenLine);
        postInvalidate();
    }
}
