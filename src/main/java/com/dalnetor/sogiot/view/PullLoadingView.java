/*
 * Builds, in code, a centred row holding a small indeterminate spinner and a grey label, used as a
 * pull-up loading footer. The spinner's visibility is the only state: setTextContext hides it,
 * setLoadingVisible shows it, and isRefresh restores the loading label.
 */
package com.dalnetor.sogiot.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnetor.sogiot.R;

/**
 * TwinklingRefreshLayout 的上拉加载底部视图：转圈 + 文字。
 * 没有更多数据时 setTextContext 只留文字（如“已经到底了”），刷新后 isRefresh / setLoadingVisible 恢复转圈。
 */
public class PullLoadingView extends LinearLayout {

    private final ProgressBar mProgressBar;
    private final TextView mTvText;

    public PullLoadingView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = dp2px(12);
        // 12dp above and below; the spinner is 20dp square with 8dp of space before the text.
        setPadding(0, padding, 0, padding);

        int size = dp2px(20);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        LayoutParams barParams = new LayoutParams(size, size);
        barParams.rightMargin = dp2px(8);
        addView(mProgressBar, barParams);

        mTvText = new TextView(context);
        mTvText.setTextColor(Color.parseColor("#999999"));
        mTvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(mTvText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Starts in the loading state.
        isRefresh();
    }

    /**
     * 只显示文字，不转圈（没有更多数据）
     */
    public void setTextContext(String text) {
        // GONE rather than INVISIBLE so that the text recentres on its own.
        mProgressBar.setVisibility(View.GONE);
        mTvText.setText(text);
    }

    /**
     * 转圈并显示文字（加载中）
     */
    public void setLoadingVisible(String text) {
        mProgressBar.setVisibility(View.VISIBLE);
        mTvText.setText(text);
    }

    /**
     * 刷新后回到加载中状态
     */
    public void isRefresh() {
        setLoadingVisible(getContext().getString(R.string.pull_loading));
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
