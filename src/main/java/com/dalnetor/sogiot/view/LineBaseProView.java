/*
 * Holds the state shared by horizontal progress bars: size, progress out of maxProgress, label
 * text, three paints, and the rounded paths with their corner radii. A subclass draws in onDraw
 * and adapts to the size in init(). onSizeChanged records the new size, resets progressSize to the
 * full height and then calls init(), so whatever init() sets progressSize to lasts until the next
 * resize.
 */
package com.dalnetor.sogiot.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 横向进度条的基类：保存尺寸、进度和画笔，子类在 init() 里按尺寸调整、在 onDraw 里画。
 * 尺寸确定（onSizeChanged）后 progressSize 先取整个高度，再调用 init()。
 */
public abstract class LineBaseProView extends View {

    protected int width;
    protected int height;
    /**
     * 进度条粗细
     */
    protected int progressSize;
    protected float progress;
    protected float maxProgress = 100;
    /**
     * 进度上方显示的文字
     */
    protected String text = "";

    protected Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint progressBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 轨道与进度的轮廓，子类每次绘制前 reset
     */
    protected Path pathIn = new Path();
    protected Path pathOut = new Path();
    /**
     * addRoundRect 用的 8 个圆角半径（左上、右上、右下、左下各 x/y）
     */
    protected float[] floatsIn = new float[8];
    protected float[] floatsOut = new float[8];

    public LineBaseProView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default colours; a subclass can replace them after calling super.
        progressPaint.setColor(Color.parseColor("#FE6302"));
        progressBgPaint.setColor(Color.parseColor("#E6E6E6"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(sp2px(10));
    }

    /**
     * 尺寸确定后调用
     */
    public abstract void init();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        progressSize = h;
        init();
    }

    /**
     * 轨道与进度两端都是半圆
     */
    protected void refreshRadius() {
        // Half the thickness makes the ends semicircles: a 12px bar gets radius 6 in all eight
        // entries.
        float radius = progressSize / 2f;
        for (int i = 0; i < 8; i++) {
            floatsIn[i] = radius;
            floatsOut[i] = radius;
        }
    }

    protected int dp2px(int dp) {
        // The cast truncates: 10dp at density 1.5 gives 15, and at density 1.33 gives 13.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    protected Rect getTextRect(String str) {
        Rect rect = new Rect();
        // Measures with textPaint only, whatever paint the text is later drawn with.
        textPaint.getTextBounds(str, 0, str.length(), rect);
        return rect;
    }

    /**
     * 文字在 0..boxHeight 内竖直居中时的基线
     */
    protected float getBaseline(Paint paint, int boxHeight) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative and descent positive, so this centres the glyph height: with ascent
        // -30, descent 8 and a 40px box, the baseline is 20 + 11 = 31.
        return boxHeight / 2f - (fm.ascent + fm.descent) / 2f;
    }
}
