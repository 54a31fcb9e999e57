/*
 * A dialog with a prompt label and an edit field, optionally pre-filled with a name. Confirming
 * checks the entered text and passes it to a listener. The fields are bound by ButterKnife through
 * InputDialog_ViewBinding, and clicks on both buttons arrive in onViewClicked.
 */
package com.dalnetor.sogiot.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.project.core.util.DisplayUtils;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.R;

/**
 * 输入内容弹框
 */

public class InputDialog extends Dialog {
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.edit_input)
    EditText editInput;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private Context mContext;


    private ClickSureListener mClickSureListener;

    /**
     * Instantiates a new input dialog.
     *
     * @param context the context
     */
    public InputDialog(Context context) {
        // No listener is set here; one can be supplied later with setClickSureListener.
        super(context, R.style.CustomDialog);
        mContext = context;
        initView("");
    }

    public InputDialog(Context context, String name, ClickSureListener listener) {
        super(context, R.style.CustomDialog);
        mContext = context;
        mClickSureListener = listener;
        initView(name);
    }


    /**
     * Content is set and bound before editInput is touched, since the field stays null until the
     * binding runs. The width is the screen width minus dp_80.
     */
    private void initView(String name) {
        View view = View.inflate(mContext, R.layout.dialog_input_content, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Touches outside the dialog do not close it; only the two buttons do.
        this.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.dp_80);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        editInput.setText(name);
    }

    /**
     * Changes the prompt label, not the edit field.
     */
    public void setText(String text) {
        tvRemind.setText(text);
    }


    public interface ClickSureListener {
        /**
         * On confirm button return text.
         *
         * @param text the text
         */
        void sure(String text);

    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // Empty text and text shorter than 2 characters each show a different toast and
                // leave the dialog open. So "A" is rejected and "AB" accepted. Accepted text
                // dismisses the dialog first, then goes to the listener, if there is one.
                if (TextUtils.isEmpty(editInput.getText().toString())) {
                    ToastUtil.show(mContext.getString(R.string.please_device_alias));
                } else if (editInput.getText().toString().length() < 2) {
                    ToastUtil.show(mContext.getString(R.string.please_device_alias_length));

                } else {
                    dismiss();
                    if (mClickSureListener != null) {
                        mClickSureListener.sure(editInput.getText().toString());
                    }
                }
                break;
        }
    }

    public void setClickSureListener(ClickSureListener listener) {
        mClickSureListener = listener;
    }
}
