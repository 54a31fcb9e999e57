/*
 * Shows short toasts from any thread: calls made off the main thread are posted to the main
 * looper. show reuses one static Toast and only changes its text, so rapid calls replace each
 * other instead of queuing. newToast builds a new Toast each time. Both use the application
 * context.
 */
package com.project.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.project.core.BaseApplication;

/**
 * 描述：Toast 提示，任意线程可调用；空文本不提示
 */
public class ToastUtil {
    /**
     * The field keeps only a Toast built from the application context.
     */
    @SuppressLint("StaticFieldLeak")
    private static Toast sToast;
    /**
     * Bound to the main looper when the class loads, whichever thread loads it.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 使用应用上下文提示，连续调用时复用同一个 Toast
     */
    public static void show(String msg) {
        show(BaseApplication.getInstance(), msg);
    }

    /**
     * 连续调用时复用同一个 Toast，只更新文字
     */
    public static void show(Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is taken before posting, so the runnable never holds the
        // caller's activity.
        final Context appContext = context.getApplicationContext();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Created on the first show. It is read and written only inside runnables that run
                // on the main thread.
                if (sToast == null) {
                    sToast = Toast.makeText(appContext, msg, Toast.LENGTH_SHORT);
                } else {
                    sToast.setText(msg);
                }
                sToast.show();
            }
        });
    }

    /**
     * 每次新建一个 Toast
     */
    public static void newToast(Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs right away, keeping call order. Otherwise it is
        // posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }
}
