/*
 * Extends the edit text by drawing evenly spaced horizontal rules after the normal text drawing,
 * starting at the bottom edge and working upward. Line colour and stroke width come from
 * resources, or from the three-argument constructor.
 */
package com.dalnetor.sogiot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalnetor.sogiot.R;

public class LinedEditText extends AppCompatEditText {
    //定义画笔的颜色
    private int lineColor;
    //定义画笔的宽度
    private float lineWidth;

    //LinedEditText的构造函数，初始化了画笔的颜色和宽度
    public LinedEditText(Context context) {
        super(context);
        lineColor = context.getResources().getColor(R.color.C_F4F4F4);
        lineWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_1);
    }

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineColor = context.getResources().getColor(R.color.C_F4F4F4);
        lineWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_1);
    }

    public LinedEditText(Context context, int lineColor, float lineWidth) {
        super(context);
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
    }

    /*重写了onDraw函数，
    在该函数中，首先调用了父类的onDraw函数，
    然后创建了一个Paint对象，用于绘制横线。
    接着设置画笔的宽度、样式、颜色等属性。
    然后，通过循环遍历，
    使用canvas的drawLine()方法绘制EditText输入内容下方的横线。*/
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(lineColor);
        int height = getHeight();
        // 行高可通过dp_49+sp_14除去左右两边的冗余
        float textHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp_49) + getContext().getResources().getDimensionPixelSize(R.dimen.sp_14);
        // The count is the height left after subtracting dp_18, divided by the spacing and
        // truncated, plus one for the bottom rule; e.g. a 350 px height, a 50 px dp_18 and 100 px
        // spacing give 3 + 1 = 4 rules at y 350, 250, 150 and 50.
        int rect_top = (int) ((height - getContext().getResources().getDimensionPixelSize(R.dimen.dp_18)) / textHeight) + 1;
        for (int i = 0; i < rect_top; i++) {
            canvas.drawLine(0, getHeight() - i * textHeight, getWidth() - 0, getHeight() - i * textHeight, paint);
        }
    }

    public int getLineColor() {
        return lineColor;
    }

    /**
     * Neither setter calls invalidate, so a change appears only on the next redraw.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
