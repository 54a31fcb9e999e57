/*
 * ViewPager with swiping turned off and page changes made without the slide animation.
 */
package com.dalnetor.manage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 滑动冲突
 * 对ViewPager的改造
 */

public class NoScrollViewPager extends ViewPager {

    //是否禁止滑动的变量
    private boolean noScroll = true;


    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // noScroll is private, starts true and has no setter, so the pager never consumes touches
        // itself.
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets child views keep receiving the whole gesture.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    /**
     * Only this single-argument form is overridden; setCurrentItem(item, true) still animates.
     */
    @Override
    public void setCurrentItem(int item) {
        //去除页面切换时的滑动翻页效果
        super.setCurrentItem(item, false);

    }

}
