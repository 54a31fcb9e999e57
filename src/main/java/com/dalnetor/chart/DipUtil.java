/*
 * Converts dp to px with the system display density, e.g. 10 dp at density 2 gives 20 px.
 */
package com.dalnetor.chart;

import android.content.res.Resources;

/**
 * dp 转 px，使用系统显示参数，不需要 Context
 */
public class DipUtil {

    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
