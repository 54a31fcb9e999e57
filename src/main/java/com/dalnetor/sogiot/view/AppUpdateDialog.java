/*
 * Confirmation dialog for an app update, configured through setters and then shown by showDialog.
 * showDialog shows or hides the cancel button and the "don't remind again" row and attaches the
 * click handlers before showing. Tapping the row toggles a selection flag. When the row is
 * visible, cancel and sure pass that flag to ShowUnRemindListener; otherwise sure calls
 * ClickSureListener. Every dismissal, from a button or any other path, first calls
 * DismissListener.
 */
package com.dalnetor.sogiot.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.core.util.DisplayUtils;
import com.dalnetor.sogiot.R;

public class AppUpdateDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    TextView tvRemind;//提示信息
    /**
     * Read only in showDialog, so setShowCancel and setShowUnRemind must be called before it.
     */
    private boolean isShowCancel = true;//false隐藏取消按钮
    /**
     * When false, the row stays hidden and the listener of the cancel and sure buttons is never
     * given the flag.
     */
    private boolean isShowUnRemind = false;//false隐藏不再提醒选项
    private boolean isSelUnRemind = false;//默认未选中
    TextView tvUnremind;
    LinearLayout lytRemind;
    TextView tvCancel;
    TextView tvSure;
    View viewHorizontalLine;

    public AppUpdateDialog(Context context) {
        super(context, R.style.CustomDialog);
        // The layout is set before init because init looks up its views.
        setContentView(R.layout.dialog_app_update);
        setCanceledOnTouchOutside(false);
        this.mContext = context;
        init();
    }

    private void init() {
        tvUnremind = findViewById(R.id.tv_unremind);
        lytRemind = findViewById(R.id.lyt_remind);
        tvRemind = findViewById(R.id.tv_remind);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);
        viewHorizontalLine = findViewById(R.id.view_horizontal_line);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The window width is the screen width minus the dp_80 dimension and the height wraps the
        // content; if dp_80 resolves to 240 px, a 1080 px screen leaves 840 px.
        attributes.width = DisplayUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.dp_80);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    public void setText(String text) {
        tvRemind.setText(text);
    }

    /**
     * Use this instead of show(), since visibility and click listeners are set only here. The
     * divider line is shown and hidden together with the cancel button.
     */
    public void showDialog() {
        if (isShowCancel) {
            tvCancel.setVisibility(View.VISIBLE);
            viewHorizontalLine.setVisibility(View.VISIBLE);
            tvCancel.setOnClickListener(this);
        } else {
            tvCancel.setVisibility(View.GONE);
            viewHorizontalLine.setVisibility(View.GONE);
        }

        if (isShowUnRemind) {
            // The row gets a click listener only when it is shown, so a hidden row cannot toggle
            // the flag.
            lytRemind.setOnClickListener(this);
            lytRemind.setVisibility(View.VISIBLE);
        } else {
            lytRemind.setVisibility(View.GONE);
        }

        tvSure.setOnClickListener(this);
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.lyt_remind:
                // The flag toggles and the option text mirrors it: main colour when selected.
                if (isSelUnRemind) {
                    isSelUnRemind = false;
                } else {
                    isSelUnRemind = true;
                }
                tvUnremind.setTextColor(mContext.getResources().getColor(isSelUnRemind ? R.color.main_color : R.color.C_999999));
                break;
            case R.id.tv_cancel:
                // The listener hears about cancel only when the row is showing; with the row
                // hidden, cancel just dismisses.
                if (lytRemind.getVisibility() == View.VISIBLE && showUnRemindListener != null) {
                    showUnRemindListener.cancel(isSelUnRemind);
                }
                dismiss();
                break;
            case R.id.tv_sure:
                // The row's visibility, not isShowUnRemind, decides which listener gets the
                // confirmation; at most one of them is called.
                if (lytRemind.getVisibility() == View.VISIBLE) {
                    if (showUnRemindListener != null) {
                        showUnRemindListener.sure(isSelUnRemind);
                    }
                } else if (clickSureListener != null) {
                    clickSureListener.sure();
                }
                dismiss();
                break;

        }
    }

    @Override
    public void dismiss() {
        // The listener runs before the base dismissal, for button clicks and every other dismiss
        // path.
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
        super.dismiss();
    }

    public void setShowCancel(boolean showCancel) {
        isShowCancel = showCancel;
    }

    public void setShowUnRemind(boolean showUnRemind) {
        isShowUnRemind = showUnRemind;
    }

    private ClickSureListener clickSureListener;

    public void setClickSureListener(ClickSureListener clickSureListener) {
        this.clickSureListener = clickSureListener;
    }

    private ShowUnRemindListener showUnRemindListener;

    public void setShowUnRemindListener(ShowUnRemindListener showUnRemindListener) {
        this.showUnRemindListener = showUnRemindListener;
    }

    private DismissListener dismissListener;
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface ShowUnRemindListener {
        void cancel(boolean isSelUnRemind);

        void sure(boolean isSelUnRemind);
    }

    public interface ClickSureListener {
        void sure();
    }


    public interface DismissListener {
        void dismiss();
    }
}
