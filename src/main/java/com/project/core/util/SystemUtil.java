/*
 * Reports the default locale's language and country, plus the OS release and device model from
 * Build.
 */
package com.project.core.util;

import android.os.Build;

import java.util.Locale;

/**
 * 描述：手机系统信息
 */
public class SystemUtil {

    /**
     * 当前系统语言，如 zh
     */
    public static String getSystemLanguage() {
        // Read on every call and never cached, so a change to the default locale is picked up.
        return Locale.getDefault().getLanguage();
    }

    /**
     * 当前系统国家/地区，如 CN
     */
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * 系统版本号，如 10
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
