/*
 * Pages a fixed list of ready-made views in a ViewPager. Each page's key object is the view
 * itself, and isViewFromObject compares by identity.
 */
package com.dalnetor.manage.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 收益页头部的翻页：每页是一个现成的 View
 */
public class RevenuePageAdapter extends PagerAdapter {

    private final List<View> mViews;

    public RevenuePageAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViews.get(position);
        // Adding a view that already has a parent would throw IllegalStateException, so it is
        // added only when detached. destroyItem removes it so it can be added again later.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
