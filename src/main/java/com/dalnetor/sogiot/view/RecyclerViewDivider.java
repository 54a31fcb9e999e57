/*
 * Reserves space after each list item and paints a solid line into it. getItemOffsets and onDraw
 * branch on the same orientation value, so the gap and the drawn rectangle match; any value other
 * than LinearLayoutManager.HORIZONTAL gives vertical lines. The public constructors resolve a
 * colour resource and turn dp margins into px, while the protected one takes finished values.
 */
package com.dalnetor.sogiot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.project.core.util.DisplayUtils;

/**
 * 列表分割线。orientation 指线的方向：HORIZONTAL 在每项下方画横线（竖向列表），
 * VERTICAL 在每项右侧画竖线（横向列表、网格的列之间）。
 * 线宽 dividerHeight 为 px；左右留白 marginLeft/marginRight 为 dp，只用于横线。
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mDividerHeight;
    private final int mMarginLeft;
    private final int mMarginRight;
    private final Paint mPaint;

    /**
     * @param colorRes 颜色资源 id，如 R.color.C_F4F4F4
     */
    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int colorRes) {
        this(context, orientation, dividerHeight, colorRes, 0, 0);
    }

    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int colorRes,
                               int marginLeft, int marginRight) {
        this(orientation, dividerHeight, ContextCompat.getColor(context, colorRes),
                DisplayUtils.dip2px(context, marginLeft), DisplayUtils.dip2px(context, marginRight));
    }

    /**
     * @param color 已解析的颜色值；margin 为 px
     */
    protected RecyclerViewDivider(int orientation, int dividerHeight, int color, int marginLeftPx, int marginRightPx) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mMarginLeft = marginLeftPx;
        mMarginRight = marginRightPx;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // Every item gets the gap, the last one included.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw paints beneath the item views, so the lines show only in the reserved gaps.
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // Adds the bottom margin and the rounded translation so the line follows items
                // while they animate: a child ending at 200 with a 2px divider gets a line from
                // 200 to 202.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // The left and right margins inset only horizontal lines.
                c.drawRect(child.getLeft() + mMarginLeft, top, child.getRight() - mMarginRight,
                        top + mDividerHeight, mPaint);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                // Vertical lines run from the child's top down to its bottom plus its bottom
                // margin.
                c.drawRect(left, child.getTop(), left + mDividerHeight,
                        child.getBottom() + params.bottomMargin, mPaint);
            }
        }
    }
}
