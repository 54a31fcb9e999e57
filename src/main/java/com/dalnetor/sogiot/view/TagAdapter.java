/*
 * Holds the list behind a tag layout and turns each item into a view through the abstract getView.
 */
package com.dalnetor.sogiot.view;

import android.view.View;

import com.google.android.material.internal.FlowLayout;

import java.util.List;

/**
 * TagFlowLayout 的数据源：每条数据由 getView 生成一个标签
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        // A null list reads as zero items, so the layout builds no tags.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
