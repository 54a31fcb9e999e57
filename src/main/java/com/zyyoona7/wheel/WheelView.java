/*
 * Vertical picker over typed data. setData passes the list to BaseWheelView as its items, and the
 * listener hears of a new selection only when the index actually changes, either after a scroll
 * settles or after setSelectedItemPosition.
 */
package com.zyyoona7.wheel;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：拖动或惯性滑动选中中间的条目，选中位置改变时回调 OnItemSelectedListener
 */
public class WheelView<T> extends BaseWheelView {
    private List<T> data = new ArrayList<>();
    /**
     * This type is the nested interface below, which hides the package-level
     * OnItemSelectedListener inside this class.
     */
    private OnItemSelectedListener<T> onItemSelectedListener;

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }

    public void setData(List<T> data) {
        // The same list object is kept here and in the base class, so getData returns what was
        // passed in, or an empty list for null.
        this.data = data == null ? new ArrayList<T>() : data;
        setWheelItems(this.data);
    }

    public List<T> getData() {
        return data;
    }

    /**
     * 无数据时为 null
     */
    public T getSelectedItemData() {
        if (data.isEmpty()) {
            return null;
        }
        return data.get(getSelectedIndex());
    }

    /**
     * 直接选中 position（超出范围时取边界），位置改变时回调
     */
    public void setSelectedItemPosition(int position) {
        // No callback when the clamped position equals the current selection.
        if (moveTo(position)) {
            notifySelected();
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    protected void onSettled(int index, boolean changed) {
        if (changed) {
            notifySelected();
        }
    }

    private void notifySelected() {
        // No callback without a listener or without data, so getSelectedItemData never yields null
        // here.
        if (onItemSelectedListener != null && !data.isEmpty()) {
            onItemSelectedListener.onItemSelected(this, getSelectedItemData(), getSelectedIndex());
        }
    }
}
