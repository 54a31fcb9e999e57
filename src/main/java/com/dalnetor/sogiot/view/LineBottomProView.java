/*
 * Draws a progress track along the bottom of the view, with a text label placed over the end of
 * the fill. Box sizes come from attributes, and init fills any that are missing from the view
 * height. Each onDraw rebuilds the track and a fill clipped to it, using LineBaseProView state. It
 * then adds a small circle near the right end of the track and draws the label centred over the
 * fill end.
 */
package com.dalnetor.sogiot.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.dalnetor.sogiot.R;

public class LineBottomProView extends LineBaseProView {

    private static int[] SECTION_COLORS;
    protected int boxWidth;
    protected int boxHeight;
    protected int boxRadius;
    protected Paint boxPaint = new Paint();
    private Paint mPainCircle;
    private Context mContext;

    public LineBottomProView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        // Indices 2, 0 and 1 of the LineBottomProView styleable give width, height and radius; -1
        // marks a missing attribute so init can fill it in.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LineBottomProView);
        boxWidth = ta.getDimensionPixelOffset(2, -1);
        boxHeight = ta.getDimensionPixelOffset(0, -1);
        boxRadius = ta.getDimensionPixelOffset(1, -1);
        ta.recycle();

        mPainCircle = new Paint();
        mPainCircle.setColor(context.getResources().getColor(R.color.white));
    }

    public LineBottomProView(Context context) {
        this(context, null);
    }

    public LineBottomProView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void init() {
        boxPaint.setAntiAlias(true);
        boxPaint.setColor(progressPaint.getColor());
        // A track as tall as the view shrinks to two fifths of the height with integer division,
        // e.g. height 52 gives 52 / 5 * 2 = 20; an unset box height follows the same rule, and an
        // unset box width doubles it to 40.
        if (progressSize == height)
            progressSize = height / 5 * 2;
        if (boxHeight == -1)
            boxHeight = height / 5 * 2;
        if (boxWidth == -1)
            boxWidth = boxHeight * 2;
        if (boxRadius == -1)
            boxRadius = dp2px(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        pathIn.reset();
        pathOut.reset();
        // The fill end travels over width minus boxWidth so the box centred on it stays inside the
        // view, e.g. half progress, width 300 and boxWidth 40 give progressX 130 and a box centre
        // at 150.
        int progressX = (int) ((progress / maxProgress) * (width - boxWidth));
        int progressY = height - progressSize;
        refreshRadius();

        pathIn.addRoundRect(new RectF(boxWidth / 2, progressY, width - boxWidth / 2, progressY + progressSize), floatsIn, Path.Direction.CW);
        pathOut.addRoundRect(new RectF(boxWidth / 2, progressY, progressX + boxWidth / 2, progressY + progressSize), floatsOut, Path.Direction.CW);
        // Intersecting with the track trims the fill to the track's rounded outline.
        pathOut.op(pathIn, Path.Op.INTERSECT);
        canvas.drawPath(pathIn, progressBgPaint);
        // Drawn after the track but before the fill, so the fill covers the circle once progress
        // reaches it.
        canvas.drawCircle(width - boxWidth / 2 - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_8), getHeight() / 2, mContext.getResources().getDimensionPixelOffset(R.dimen.dp_5) / 2, mPainCircle);
        canvas.drawPath(pathOut, progressPaint);
        drawText(canvas, progressX);
    }

    //绘制盒子
    public void drawBox(Canvas canvas, int progressX) {
        //定义一个方形
        RectF rectF = new RectF(progressX, 0, progressX + boxWidth, boxHeight);
        //绘制圆角矩形，传入方形和圆角半径,画笔
        canvas.drawRoundRect(rectF, boxRadius, boxRadius, boxPaint);
        //定义一个路径
        Path path = new Path();
        //以path绘制尖角
        path.moveTo(progressX + boxWidth / 2 - sp2px(4), boxHeight);//第一个点
        path.lineTo(progressX + boxWidth / 2 + sp2px(4), boxHeight);//第二个点
        // The pointer tip stops two pixels above the top of the track.
        path.lineTo(progressX + boxWidth / 2, height - progressSize - 2);//第三个点
        path.close();
        //绘制path，传入画笔
        canvas.drawPath(path, boxPaint);
    }

    //绘制文本
    public void drawText(Canvas canvas, int progressX) {
        canvas.drawText(text, progressX + boxWidth / 2 - getTextRect(text).width() / 2, getBaseline(textPaint, boxHeight), textPaint);
    }

    public Paint getBoxPaint() {
        return boxPaint;
    }

    /**
     * Unlike the size setters, this does not call invalidate, so the new paint shows only on the
     * next redraw.
     */
    public void setBoxPaint(Paint boxPaint) {
        this.boxPaint = boxPaint;
    }

    public int getBoxWidth() {
        return boxWidth;
    }

    public void setBoxWidth(int boxWidth) {
        this.boxWidth = boxWidth;
        invalidate();
    }

    public int getBoxRadius() {
        return boxRadius;
    }

    public void setBoxRadius(int boxRadius) {
        this.boxRadius = boxRadius;
        invalidate();
    }
}
