/*
 * A message dialog from a layout resource whose text is set with setText and whose acknowledge
 * view dismisses it.
 */
package com.dalnetor.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalnetor.sogiot.R;

/**
 * 消息提醒对话框：显示一段文字，点“知道了”关闭
 */
public class MsgRemindDialog extends Dialog {
    private TextView tvMsg;

    public MsgRemindDialog(Context context) {
        super(context, R.style.CommonViewDialog);
        setContentView(R.layout.dialog_common_msg_remind);
        tvMsg = findViewById(R.id.tv_common_msg);
        findViewById(R.id.tv_common_msg_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Same sizing as the delete dialog: screen width less 80 dp, with height from content.
        params.width = context.getResources().getDisplayMetrics().widthPixels
                - (int) (80 * context.getResources().getDisplayMetrics().density);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    public void setText(String text) {
        tvMsg.setText(text);
    }
}
