/*
 * Shows an in-progress dialog from the dialog_progress layout with a transparent window
 * background, and lets callers change its caption text.
 */
package com.project.core.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.project.core.R;

public class LoadingDialog extends Dialog {
    TextView tvTitle;

    /**
     * Only this constructor applies the LoadingDialog style and blocks dismissal by touches
     * outside the dialog.
     */
    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialog);
        setContentView(R.layout.dialog_progress);
        setCanceledOnTouchOutside(false);
        init();
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_progress);
        init();
    }

    protected LoadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setContentView(R.layout.dialog_progress);
        init();
    }

    /**
     * Must run after setContentView, because tv_title is looked up in the content view; without
     * it, setText would fail on a null view.
     */
    private void init(){
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tvTitle = findViewById(R.id.tv_title);
    }

    public void setText(String str){
        tvTitle.setText(str);
    }
}
