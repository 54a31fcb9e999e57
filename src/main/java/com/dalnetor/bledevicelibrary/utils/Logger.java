/*
 * Thin wrappers over android.util.Log that default the tag to the library name.
 */
package com.dalnetor.bledevicelibrary.utils;

import android.util.Log;

/**
 * 蓝牙库日志
 */
public class Logger {
    private static final String TAG = "bledevicelibrary";

    public static void e(String msg) {
        // String.valueOf turns a null message into "null", so Log never receives null.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
