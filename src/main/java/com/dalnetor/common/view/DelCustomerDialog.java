/*
 * A delete-confirmation dialog from a layout resource: its cancel view dismisses, while the
 * confirm view only calls OnDelListener, leaving the caller to decide whether to dismiss.
 * setRemind replaces the prompt text.
 */
package com.dalnetor.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalnetor.sogiot.R;

/**
 * 删除确认对话框：点“取消”关闭，点“删除”回调 OnDelListener（是否关闭由调用方决定）
 */
public class DelCustomerDialog extends Dialog implements View.OnClickListener {
    private TextView tvRemind;
    private OnDelListener onDelListener;

    public interface OnDelListener {
        void onDel();
    }

    public DelCustomerDialog(Context context, OnDelListener onDelListener) {
        super(context, R.style.CommonViewDialog);
        setContentView(R.layout.dialog_common_del);
        this.onDelListener = onDelListener;
        tvRemind = findViewById(R.id.tv_common_del_remind);
        findViewById(R.id.tv_common_del_cancel).setOnClickListener(this);
        findViewById(R.id.tv_common_del_sure).setOnClickListener(this);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window is the screen width minus 80 dp, leaving 40 dp each side at any density, with
        // height from content.
        params.width = context.getResources().getDisplayMetrics().widthPixels
                - (int) (80 * context.getResources().getDisplayMetrics().density);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    public void setRemind(String remind) {
        tvRemind.setText(remind);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_common_del_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_common_del_sure) {
            // Confirm does not dismiss; a listener that never calls dismiss leaves the dialog
            // open.
            if (onDelListener != null) {
                onDelListener.onDel();
            }
        }
    }
}
