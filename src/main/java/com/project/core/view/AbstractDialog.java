/*
 * Base dialog whose onCreate removes the title bar, installs the view from initContentView and,
 * for full-screen subclasses, makes the window transparent and sizes it to match the parent.
 */
package com.project.core.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 描述：对话框基类，内容由 initContentView() 提供，isFullScreen() 为 true 时铺满屏幕
 */
public abstract class AbstractDialog extends Dialog {
    protected Context mContext;

    public AbstractDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(initContentView());
        Window window = getWindow();
        // isFullScreen is checked only here, in onCreate, so changing its answer later has no
        // effect on a dialog already created.
        if (window != null && isFullScreen()) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * 是否全屏
     */
    public abstract boolean isFullScreen();

    /**
     * 对话框内容
     */
    public abstract View initContentView();
}
