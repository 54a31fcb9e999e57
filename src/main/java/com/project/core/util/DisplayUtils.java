/*
 * Reads screen metrics: dp-to-px conversion, the app display width and height, the full physical
 * size including system bars, and the status bar height taken from the platform's dimension
 * resource.
 */
package com.project.core.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 描述：屏幕尺寸相关工具
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding as CommonHelper.dip2px: add 0.5, then truncate.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px，不含系统装饰）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕真实尺寸（含状态栏和导航栏）
     */
    public static Point getScreenRealityPoint(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            // getRealMetrics covers the whole display, including the areas that the resource
            // display metrics leave out.
            wm.getDefaultDisplay().getRealMetrics(metrics);
            point.set(metrics.widthPixels, metrics.heightPixels);
        } else {
            // Without a window manager this falls back to the app metrics, which can be smaller
            // than the real screen.
            point.set(getScreenWidth(context), getScreenHeight(context));
        }
        return point;
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStateBar(Context context) {
        // Looks up the framework's own dimension by name. An id of 0 means it was not found, so
        // the method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
