/*
 * A scrollable tab strip tied to a ViewPager: setupWithViewPager builds one TextView per page from
 * the adapter's titles and links clicks to setCurrentItem. The pager's scroll callbacks slide a
 * bottom line between tab centers, and selection callbacks restyle the tabs and scroll the chosen
 * one toward the middle. Every style setter rewrites the fields and then reapplies through
 * applyStyle, which ends with selectTab, so the setters work before or after setup. The tabs exist
 * only after setupWithViewPager, and their positions only after layout, which is why onLayout
 * moves the line again.
 */
package com.dalnetor.common.view.tabswitch;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 与 ViewPager 绑定的标签条：标签文字取自 adapter 的页面标题，点击标签切换页面，
 * 选中标签换颜色和字号，底部横线随页面滑动移到选中标签下方
 */
public class ModifyTabLayout extends HorizontalScrollView {
    /**
     * The tab row and the line share one FrameLayout, so the line's translationX is measured in
     * the same coordinates as each tab's getLeft.
     */
    private final LinearLayout tabsLayout;
    private final View bottomLine;
    private ViewPager viewPager;
    /**
     * Scroll events move only the line, continuously; page selection also restyles the tabs and
     * scrolls the strip.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            moveBottomLine(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    /**
     * The tab index treated as selected; it can exceed the tab count, and then the styling lookups
     * find no view and skip positioning.
     */
    private int currentPosition;
    private int viewHeight;
    private int bottomLineWidth;
    private int bottomLineHeight;
    private int bottomLineBgResId;
    private int mTextColorSelect = Color.parseColor("#333333");
    private int mTextColorUnSelect = Color.parseColor("#999999");
    private float selTextSize = 16;
    private float unSelTextSize = 16;
    /**
     * With needEqual set, equalWidth is split evenly among the tabs instead of sizing each to its
     * text.
     */
    private boolean needEqual;
    private int equalWidth;

    public ModifyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        viewHeight = dp(36);
        bottomLineWidth = dp(20);
        bottomLineHeight = dp(4);

        FrameLayout content = new FrameLayout(context);
        // A HorizontalScrollView takes a single child, so tabs and line go into one container.
        addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(tabsLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, viewHeight));
        bottomLine = new View(context);
        bottomLine.setBackgroundColor(mTextColorSelect);
        // Anchored bottom-left so moveBottomLine can place it by translation alone.
        content.addView(bottomLine, new FrameLayout.LayoutParams(bottomLineWidth, bottomLineHeight, Gravity.BOTTOM | Gravity.LEFT));
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            // Detaches from the old pager so it no longer moves this strip.
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Tabs are rebuilt only here, so a later change to the adapter's pages needs another call.
        tabsLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // Without an adapter the strip has no tabs, but it still listens to the pager.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field rather than the argument, so clicks go to whichever pager is
                    // bound at click time.
                    ModifyTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            tabsLayout.addView(tab);
        }
        currentPosition = viewPager.getCurrentItem();
        applyStyle();
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        applyStyle();
    }

    public void setBottomLineWidth(int bottomLineWidth) {
        this.bottomLineWidth = bottomLineWidth;
        applyStyle();
    }

    public void setBottomLineHeight(int bottomLineHeight) {
        this.bottomLineHeight = bottomLineHeight;
        applyStyle();
    }

    public void setBottomLineHeightBgResId(int resId) {
        this.bottomLineBgResId = resId;
        applyStyle();
    }

    public void setmTextColorSelect(int color) {
        this.mTextColorSelect = color;
        applyStyle();
    }

    public void setmTextColorUnSelect(int color) {
        this.mTextColorUnSelect = color;
        applyStyle();
    }

    /**
     * 选中与未选中的字号（sp）
     */
    public void setTextSize(int textSize) {
        this.selTextSize = textSize;
        this.unSelTextSize = textSize;
        applyStyle();
    }

    public void setSelTextSize(float selTextSize) {
        this.selTextSize = selTextSize;
        applyStyle();
    }

    public void setUnSelTextSize(float unSelTextSize) {
        this.unSelTextSize = unSelTextSize;
        applyStyle();
    }

    /**
     * @param needEqual 标签是否平分宽度
     * @param width     平分的总宽度（px）
     */
    public void setNeedEqual(boolean needEqual, int width) {
        this.needEqual = needEqual;
        this.equalWidth = width;
        applyStyle();
    }

    private void applyStyle() {
        ViewGroup.LayoutParams tabsParams = tabsLayout.getLayoutParams();
        tabsParams.height = viewHeight;
        tabsLayout.setLayoutParams(tabsParams);
        ViewGroup.LayoutParams lineParams = bottomLine.getLayoutParams();
        lineParams.width = bottomLineWidth;
        lineParams.height = bottomLineHeight;
        bottomLine.setLayoutParams(lineParams);
        // A background resource, once set, wins over the selected text color.
        if (bottomLineBgResId != 0) {
            bottomLine.setBackgroundResource(bottomLineBgResId);
        } else {
            bottomLine.setBackgroundColor(mTextColorSelect);
        }
        int count = tabsLayout.getChildCount();
        int padding = dp(12);
        for (int i = 0; i < count; i++) {
            View tab = tabsLayout.getChildAt(i);
            LinearLayout.LayoutParams params;
            if (needEqual && count > 0) {
                // An equal split rounds down: 1000 px over 3 tabs gives 333 px each, leaving 1 px
                // unused.
                params = new LinearLayout.LayoutParams(equalWidth / count, ViewGroup.LayoutParams.MATCH_PARENT);
                tab.setPadding(0, 0, 0, 0);
            } else {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                tab.setPadding(padding, 0, padding, 0);
            }
            tab.setLayoutParams(params);
        }
        // Restyles the selected tab with the new colors and sizes and repositions the line.
        selectTab(currentPosition);
    }

    private void selectTab(int position) {
        currentPosition = position;
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            // The cast holds because setupWithViewPager puts only TextViews in this row.
            TextView tab = (TextView) tabsLayout.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? mTextColorSelect : mTextColorUnSelect);
            // Sizes are sp, so a selected size larger than the unselected one enlarges the chosen
            // tab's text.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selTextSize : unSelTextSize);
        }
        moveBottomLine(position, 0);
        View tab = tabsLayout.getChildAt(position);
        if (tab != null) {
            // Centers the chosen tab in the visible area: left 500, width 100, strip 400 gives
            // scroll 350; results below zero clamp to 0.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    /**
     * 横线放在 position 与 position+1 两个标签的中心之间，offset 为滑过的比例
     */
    private void moveBottomLine(int position, float offset) {
        View tab = tabsLayout.getChildAt(position);
        if (tab == null) {
            return;
        }
        float center = tab.getLeft() + tab.getWidth() / 2f;
        View next = tabsLayout.getChildAt(position + 1);
        // Interpolates between the two centers: 50 and 150 at offset 0.25 gives 75. The last tab
        // has no next one and stays put.
        if (next != null && offset > 0) {
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            center += (nextCenter - center) * offset;
        }
        // Shifts by half the line width so the line's middle sits on the computed center.
        bottomLine.setTranslationX(center - bottomLineWidth / 2f);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // getLeft and getWidth are 0 until layout, so the line is placed again once real positions
        // exist.
        super.onLayout(changed, l, t, r, b);
        // 标签的位置在布局后才知道
        moveBottomLine(currentPosition, 0);
    }

    private int dp(float value) {
        // The cast truncates, so 0.5 dp at density 1.5 becomes 0 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
