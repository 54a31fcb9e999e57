package com.dalnetor.manage.view;

import android.content.Context;

import com.dalnetor.sogiot.view.RecyclerViewDivider;

/**
 * 与 RecyclerViewDivider 相同的分割线，只是颜色直接给颜色值（不是资源 id）
 */
public class RecycleViewDivider extends RecyclerViewDivider {

    /**
     * @param dividerHeight px
     * @param color         颜色值，如 getResources().getColor(R.color.white)
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int color) {
        super(orientation, dividerHeight, color, 0, 0);
    }
}
