/*
 * Shows short toasts from any thread using BleManager's context: work is posted to a main-looper
 * Handler unless already on the main thread. show() keeps one static Toast and cancels it before
 * the next, while newToast() lets toasts queue.
 */
package com.dalnetor.bledevicelibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.clj.fastble.BleManager;

/**
 * 蓝牙库内的提示，使用 BleManager 持有的应用 Context；可在任意线程调用
 */
public class ToastUtil {
    private static Toast toast;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 复用同一个 Toast，新的提示替换还在显示的旧提示
     */
    public static void show(final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Context context = BleManager.getInstance().getContext();
                // Without a context from BleManager the message is silently dropped.
                if (context == null) {
                    return;
                }
                if (toast != null) {
                    // Cancelling the previous toast replaces it at once instead of waiting for it
                    // to expire.
                    toast.cancel();
                }
                toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    /**
     * 每次新建一个 Toast
     */
    public static void newToast(final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Context context = BleManager.getInstance().getContext();
                if (context != null) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // Runs inline on the main thread so the toast appears without a Handler round trip.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
