/*
 * Stand-in for the unserved TwinklingRefreshLayout library (com.lcodecore:tkrefreshlayout):
 * a plain pull-to-refresh header, one line of text that TwinklingRefreshLayout switches between
 * "pull down", "release" and "refreshing" as the user pulls.
 */
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SinaRefreshView extends FrameLayout {

    /** States that TwinklingRefreshLayout shows through {@link #showState(int)}. */
    public static final int STATE_PULL = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_REFRESHING = 2;

    private final TextView textView;

    public SinaRefreshView(Context context) {
        super(context);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        showState(STATE_PULL);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /** Shows the text for one of the STATE_ values. */
    public void showState(int state) {
        switch (state) {
            case STATE_RELEASE:
                textView.setText("释放刷新");
                break;
            case STATE_REFRESHING:
                textView.setText("正在刷新...");
                break;
            default:
                textView.setText("下拉刷新");
                break;
        }
    }
}
