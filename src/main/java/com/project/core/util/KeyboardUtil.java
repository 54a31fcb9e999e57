/*
 * Detects the soft keyboard by listening to every global layout pass of the activity's decor view.
 * Each pass measures how far the visible window frame ends above the decor bottom and calls the
 * listener when that distance changes. The layout listener is never removed in this code, so it
 * stays attached for as long as the decor view's tree observer lives.
 */
package com.project.core.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 描述：软键盘显示/隐藏监听
 */
public class KeyboardUtil {

    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyBoardChange(int softKeybardHeight, boolean visible);
    }

    /**
     * 监听 activity 的软键盘状态，状态改变时回调（高度为被键盘遮住的像素数）
     */
    public static void observeSoftKeyboard(Activity activity, final OnSoftKeyboardChangeListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1 so that the first layout pass normally reports the initial state.
            private int previousKeyboardHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.bottom - rect.top;
                int height = decorView.getHeight();
                // Pixels between the bottom of the visible frame and the bottom of the decor view.
                int keyboardHeight = height - rect.bottom;
                if (previousKeyboardHeight != keyboardHeight) {
                    // 可见区域不足整体高度的 3/4 时视为键盘弹出
                    boolean hide = (double) displayHeight / height > 0.75;
                    listener.onSoftKeyBoardChange(keyboardHeight, !hide);
                }
                // Updated on every pass, so the next callback fires only when the height changes
                // again.
                previousKeyboardHeight = keyboardHeight;
            }
        });
    }
}
