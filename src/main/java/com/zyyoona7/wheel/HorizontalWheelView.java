/*
 * Feeds data of any type to the horizontal WheelView, which the import selects over this package's
 * vertical WheelView, by converting each element with String.valueOf; null data gives an empty
 * wheel.
 */
package com.zyyoona7.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.zyyoona7.wheel.horizontal.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 任意类型数据的水平刻度滚轮，条目显示为数据的字符串形式
 */
public class HorizontalWheelView<T> extends WheelView {

    public HorizontalWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<T> data) {
        List<String> items = new ArrayList<>();
        if (data != null) {
            for (T item : data) {
                items.add(String.valueOf(item));
            }
        }
        setItems(items);
    }
}
