/*
 * Horizontal scale wheel over strings. It turns BaseWheelView's callbacks into the two methods of
 * OnWheelItemSelectedListener: onWheelItemChanged for each new centre item during scrolling, and
 * onWheelItemSelected each time the wheel comes to rest. selectIndex follows the same pattern for
 * jumps made in code.
 */
package com.zyyoona7.wheel.horizontal;

import android.content.Context;
import android.util.AttributeSet;

import com.zyyoona7.wheel.BaseWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 水平刻度滚轮：滚动中中间条目变化时回调 onWheelItemChanged，停下或 selectIndex 后回调 onWheelItemSelected
 */
public class WheelView extends BaseWheelView {
    private List<String> items = new ArrayList<>();
    private OnWheelItemSelectedListener onWheelItemSelectedListener;

    public interface OnWheelItemSelectedListener {
        void onWheelItemChanged(WheelView wheelView, int position);

        void onWheelItemSelected(WheelView wheelView, int position);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        setWheelItems(this.items);
    }

    /**
     * 选中 index（超出范围时取边界），并回调选中
     */
    public void selectIndex(int index) {
        // moveTo fires no centre change itself, so onWheelItemChanged is sent here when the index
        // moved. onWheelItemSelected follows every call, changed or not, as long as there are
        // items and a listener.
        boolean changed = moveTo(index);
        if (items.isEmpty() || onWheelItemSelectedListener == null) {
            return;
        }
        if (changed) {
            onWheelItemSelectedListener.onWheelItemChanged(this, getSelectedIndex());
        }
        onWheelItemSelectedListener.onWheelItemSelected(this, getSelectedIndex());
    }

    public int getSelectedPosition() {
        return getSelectedIndex();
    }

    /**
     * 无数据时为 null
     */
    public String getSelectedData() {
        if (items.isEmpty()) {
            return null;
        }
        return items.get(getSelectedIndex());
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener onWheelItemSelectedListener) {
        this.onWheelItemSelectedListener = onWheelItemSelectedListener;
    }

    @Override
    protected void onCenterChanged(int index) {
        if (onWheelItemSelectedListener != null) {
            onWheelItemSelectedListener.onWheelItemChanged(this, index);
        }
    }

    @Override
    protected void onSettled(int index, boolean changed) {
        // Unlike the vertical wheel, this reports every settle, even when the index is unchanged.
        if (onWheelItemSelectedListener != null) {
            onWheelItemSelectedListener.onWheelItemSelected(this, index);
        }
    }
}
