package com.project.core.base;

import android.content.Context;

/**
 * 描述：皮肤管理，持有应用上下文的单例
 */
public class ThemeManager {
    private static volatile ThemeManager sThemeManager;
    private final Context mContext;

    private ThemeManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ThemeManager get(Context context) {
        if (sThemeManager == null) {
            synchronized (ThemeManager.class) {
                if (sThemeManager == null) {
                    sThemeManager = new ThemeManager(context);
                }
            }
        }
        return sThemeManager;
    }
}
