/*
 * Fills the flow layout with one view per adapter item and forwards clicks on any of them, with
 * the item's position, to a single listener.
 */
package com.dalnetor.sogiot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.internal.FlowLayout;

/**
 * 流式标签：setAdapter 按数据生成标签（放不下自动换行），点标签回调 OnTagClickListener
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        // Tags from an earlier adapter are dropped, so calling this again replaces the tags rather
        // than appending to them.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set before or after
                    // setAdapter; with none set, clicks do nothing.
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }
}
