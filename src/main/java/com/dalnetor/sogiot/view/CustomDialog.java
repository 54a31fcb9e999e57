/*
 * Shows a confirm dialog with a main message, an optional second message, an optional cancel
 * button and an optional tappable remind row that toggles a flag. Callers set texts, flags and
 * listeners, then call showDialog, which turns the stored flags into view visibility and wires the
 * buttons; plain show() skips that step. On sure, the choice goes to ShowUnRemindListener with the
 * toggle state when the remind row is visible, otherwise to ClickSureListener. Cancel reports the
 * toggle when the row is visible, then fires DismissListener, and both buttons close the dialog.
 */
package com.dalnetor.sogiot.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.core.util.DisplayUtils;
import com.dalnetor.sogiot.R;

public class CustomDialog extends Dialog implements View.OnClickListener{

    private Context mContext;

    LinearLayout lytRemind;
    TextView tvRemind,tvSecondRemind,tvUnremind,tvCancel,tvSure;
    View viewHorizontalLine;

    private ClickSureListener clickSureListener;
    private ShowUnRemindListener showUnRemindListener;
    private DismissListener dismissListener;
    private boolean isShowCancel = true;
    private boolean isShowUnRemind = false;
    /**
     * Starts false and flips on each tap of the remind row; its value is passed to both
     * ShowUnRemindListener callbacks.
     */
    private boolean isSelUnRemind = false;
    /**
     * Only setSecondText turns this on, and nothing here turns it back off.
     */
    private boolean isShowSecond = false;

    public CustomDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_layout);
        setCanceledOnTouchOutside(false);
        this.mContext = context;
        init();
    }

    private void init(){
        tvUnremind = findViewById(R.id.tv_unremind);
        lytRemind = findViewById(R.id.lyt_remind);
        tvRemind = findViewById(R.id.tv_remind);
        tvSecondRemind = findViewById(R.id.tv_second_remind);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);
        viewHorizontalLine = findViewById(R.id.view_horizontal_line);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is the screen width less the dp_80 dimension; with a 1080 px screen and a 240 px
        // dimension the dialog is 840 px wide.
        params.width = DisplayUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.dp_80);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    public void setText(String text){
        tvRemind.setText(text);
    }

    public void setCancelText(String text){
        tvCancel.setText(text);
    }

    /**
     * Must be called after the setters, since the show flags only take effect here; the cancel
     * button gets its click listener only when it is shown.
     */
    public void showDialog(){

        if(isShowCancel){
            tvCancel.setVisibility(View.VISIBLE);
            viewHorizontalLine.setVisibility(View.VISIBLE);
            tvCancel.setOnClickListener(this);
        }else {
            tvCancel.setVisibility(View.GONE);
            viewHorizontalLine.setVisibility(View.GONE);
        }

        if(isShowUnRemind){
            lytRemind.setOnClickListener(this);
            lytRemind.setVisibility(View.VISIBLE);
        }else {
            lytRemind.setVisibility(View.GONE);
        }

        if(isShowSecond){
            tvSecondRemind.setVisibility(View.VISIBLE);
        }else {
            tvSecondRemind.setVisibility(View.GONE);
        }

        tvSure.setOnClickListener(this);
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                // The branch tests the row's current visibility, which showDialog set from
                // isShowUnRemind.
                if(lytRemind.getVisibility() == View.VISIBLE){
                    if (showUnRemindListener != null) {
                        showUnRemindListener.cancel(isSelUnRemind);
                    }
                }
                // Only the cancel path calls DismissListener, and it runs before the dialog
                // closes.
                if (dismissListener != null) {
                    dismissListener.dismiss();
                }
                dismiss();
                break;
            case R.id.tv_sure:
                if(lytRemind.getVisibility() == View.VISIBLE){
                    if (showUnRemindListener != null) {
                        showUnRemindListener.sure(isSelUnRemind);
                    }
                }else {
                    if (clickSureListener != null) {
                        clickSureListener.sure();
                    }
                }
                dismiss();
                break;
            case R.id.lyt_remind:
                if(isSelUnRemind){
                    isSelUnRemind = false;
                }else {
                    isSelUnRemind = true;
                }
                // Tints the label to show the new state: the main color when selected, grey
                // otherwise.
                tvUnremind.setTextColor(mContext.getResources().getColor(isSelUnRemind ? R.color.main_color : R.color.C_999999));
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public void setShowCancel(boolean showCancel) {
        isShowCancel = showCancel;
    }

    public void setShowUnRemind(boolean showUnRemind) {
        isShowUnRemind = showUnRemind;
    }

    public void setSecondText(String text){
        // Setting a second text also makes the second line visible at the next showDialog.
        isShowSecond = true;
        tvSecondRemind.setText(text);
    }

    public void setClickSureListener(ClickSureListener clickSureListener) {
        this.clickSureListener = clickSureListener;
    }

    public void setShowUnRemindListener(ShowUnRemindListener showUnRemindListener) {
        this.showUnRemindListener = showUnRemindListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface ClickSureListener{
        void sure();
    }

    public interface ShowUnRemindListener{
        void sure(boolean isSelUnRemind);
        void cancel(boolean isSelUnRemind);
    }

    public interface DismissListener{
        void dismiss();
    }
}
