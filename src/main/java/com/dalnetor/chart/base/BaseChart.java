/*
 * Base Android View for the charts: it keeps the canvas from the latest onDraw and an origin
 * (centerX, centerY) that subclasses set. absoluteCoordinate shifts a rectangle given relative to
 * that origin into view coordinates, in the four-value order that onClickCheck tests a touch
 * against; getW and getH measure text for layout.
 */
package com.dalnetor.chart.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BaseChart extends View {
    public float centerX;
    public float centerY;
    public Canvas canvas;
    public Context context;

    public BaseChart(Context context) {
        this(context, null);
    }

    public BaseChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
    }

    /**
     * @param absolut 原始坐标
     * @param point   点击位置
     * @return 点击位置是否在区域内
     */
    public boolean onClickCheck(float[] absolut, MotionEvent point) {
        // The comparisons are strict, so a touch exactly on an edge is not a hit. A rectangle
        // whose start is not above and left of its end never matches.
        float sx = absolut[0];
        float sy = absolut[1];
        float ex = absolut[2];
        float ey = absolut[3];
        float clickX = point.getX();
        float clickY = point.getY();
        if (clickX > sx && clickX < ex && clickY > sy && clickY < ey)
            return true;
        else return false;
    }

    /**
     * 转绝对位置
     */
    public float[] absoluteCoordinate(float startX, float startY, float endX, float endY) {
        float[] f = new float[4];
        // Example: start (10, -20) with origin (90, 510) becomes (100, 490).
        f[0] = startX + centerX;
        f[1] = startY + centerY;
        f[2] = endX + centerX;
        f[3] = endY + centerY;
        return f;
    }

    /**
     * @return 文字宽度
     */
    public int getW(String text, float mTextSize) {
        // A new default Paint is built on each call, so only the given size affects the result.
        // The bounds are tight around the glyphs, so they vary with the characters.
        Paint p = new Paint();
        p.setTextSize(mTextSize);
        Rect bound = new Rect();
        p.getTextBounds(text, 0, text.length(), bound);//测量文字获得矩形区域
        return bound.width();
    }

    /**
     * @return 文字高度
     */
    public int getH(String text, float mTextSize) {
        Paint p = new Paint();
        p.setTextSize(mTextSize);
        Rect bound = new Rect();
        p.getTextBounds(text, 0, text.length(), bound);//测量文字获得矩形区域
        return bound.height();
    }

}
