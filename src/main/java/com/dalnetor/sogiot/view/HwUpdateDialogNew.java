/*
 * Shows a firmware update dialog that downloads and flashes nothing itself: tapping update swaps
 * the buttons for the progress bar and calls BtnClickListener.update, and the caller then feeds
 * progress back through setProgress. The bar's total is fixed at 100 in init, so progress values
 * are percentages. showReUpdateRemind asks through a confirm dialog whether to run the same update
 * path again.
 */
package com.dalnetor.sogiot.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.core.util.DisplayUtils;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.HwVersionModel;
import com.dalnetor.sogiot.utils.DialogUtil;

public class HwUpdateDialogNew extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView tvRemind, tvContent, tvVersion, tvTemporary, tvUpdate;
    private View view, viewLine;
    private HwUpdateProgress huProgress;

    private LinearLayout lytUpdate;

    private BtnClickListener btnClickListener;
    private String hardVersion;

    public HwUpdateDialogNew(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_hw_update);
        this.mContext = context;
        init();
    }

    /**
     * Sets no layout and skips init, so the view fields stay null; the one-argument constructor is
     * the one that prepares the views.
     */
    public HwUpdateDialogNew(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected HwUpdateDialogNew(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is the screen width less the dp_60 dimension, on a transparent window background.
        params.width = DisplayUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.dp_60);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        tvRemind = findViewById(R.id.tv_remind);
        tvContent = findViewById(R.id.tv_content);
        tvVersion = findViewById(R.id.tv_version);
        tvTemporary = findViewById(R.id.tv_temporary);
        tvUpdate = findViewById(R.id.tv_update);
        view = findViewById(R.id.view);
        viewLine = findViewById(R.id.view_line);
        huProgress = findViewById(R.id.hu_progress);
        lytUpdate = findViewById(R.id.lyt_update);

        tvTemporary.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);

        // With the total at 100, setProgress(40) fills 40% of the bar.
        huProgress.setTotalProgress(100L);
        // Not cancelable from the start, so the back key and outside taps cannot close it;
        // setForced adds only the button hiding.
        setCancelable(false);
    }

    public void setRemindText(String text) {
        tvRemind.setText(text);
    }

    public void setHwContent(HwVersionModel versionEntity) {
        String hwVersion = versionEntity.getHardVersion();
        hardVersion = hwVersion;
        // The content text is fixed; only the version label and hardVersion come from the model.
        tvContent.setText("设备正在升级中，请勿离开！");
        tvVersion.setText(hwVersion);
    }

    public String getHardVersion() {
        return hardVersion;
    }

    public void setHardVersion(String hardVersion) {
        this.hardVersion = hardVersion;
    }

    public void updateShowView() {
        view.setVisibility(View.GONE);
        tvTemporary.setVisibility(View.GONE);
        tvUpdate.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
        lytUpdate.setVisibility(View.GONE);
        huProgress.setVisibility(View.VISIBLE);
    }

    public void setForced() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        view.setVisibility(View.GONE);
        tvTemporary.setVisibility(View.GONE);
    }

    /**
     * Expects 0 to 100 given the fixed total.
     */
    public void setProgress(int progress) {
        huProgress.setProgress(progress);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_temporary:
                if (btnClickListener != null) {
                    btnClickListener.cancel();
                }
                dismiss();
                break;
            case R.id.tv_update:
                // With no listener set, the tap changes nothing; with one, the progress bar is
                // shown before update runs so it is ready for the first progress value.
                if (btnClickListener != null) {
                    updateShowView();
                    btnClickListener.update();
                }
                break;
        }
    }

    public void showReUpdateRemind(String remind) {
        // The confirm dialog's sure callback repeats the update-button path, and its dismiss
        // callback also closes this dialog.
        DialogUtil.getDialog(mContext, remind, new CustomDialog.ClickSureListener() {
            @Override
            public void sure() {
                if (btnClickListener != null) {
                    updateShowView();
                    btnClickListener.update();
                }
            }
        }, new CustomDialog.DismissListener() {
            @Override
            public void dismiss() {
                // The qualified this refers to the outer dialog, since a bare dismiss() here would
                // call this listener method itself.
                HwUpdateDialogNew.this.dismiss();
            }
        });
    }

    public BtnClickListener getBtnClickListener() {
        return btnClickListener;
    }

    public void setBtnClickListener(BtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    public interface BtnClickListener {
        void update();

        void cancel();
    }
}
