/*
 * Hands out one shared instance, created on the first call with double-checked locking.
 */
package com.project.core.base;

import android.content.Context;

/**
 * 描述：皮肤管理单例
 */
public class ThemeManager {
    private static volatile ThemeManager sThemeManager;

    public static ThemeManager get(Context context) {
        // The volatile field makes this unlocked first check see only a fully built instance.
        if (sThemeManager == null) {
            synchronized (ThemeManager.class) {
                if (sThemeManager == null) {
                    sThemeManager = new ThemeManager();
                }
            }
        }
        return sThemeManager;
    }
}
