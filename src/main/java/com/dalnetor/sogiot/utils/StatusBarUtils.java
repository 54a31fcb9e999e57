/*
 * Colours an activity's status bar and picks dark or light status bar icons to match it. with()
 * creates a short-lived builder, setColor stores the colour, and init() applies it to the window;
 * nothing changes until init() runs.
 */
package com.dalnetor.sogiot.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色：StatusBarUtils.with(activity).setColor(color).init()。
 * 不设颜色时为白色；浅色背景用深色图标，深色背景用浅色图标。
 */
public class StatusBarUtils {

    private final Activity mActivity;
    private int mColor = Color.WHITE;

    private StatusBarUtils(Activity activity) {
        mActivity = activity;
    }

    public static StatusBarUtils with(Activity activity) {
        return new StatusBarUtils(activity);
    }

    public StatusBarUtils setColor(int color) {
        mColor = color;
        return this;
    }

    public void init() {
        if (mActivity == null) {
            return;
        }
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window must draw the system bar backgrounds itself, and must not be translucent, for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mColor);
        // The light-status-bar flag exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // Reads the current flags and changes only the light-status-bar bit, keeping the
            // others.
            int flags = decorView.getSystemUiVisibility();
            if (isLight(mColor)) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * 按亮度（ITU-R BT.601）判断是否浅色
     */
    private static boolean isLight(int color) {
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        // Luminance runs from 0 to 255: white gives 255 and gets dark icons, while pure red gives
        // 76.2 and gets light icons.
        return luminance >= 160;
    }
}
