/*
 * Offers an update either for the app, downloaded as an apk and handed to the system installer, or
 * for device firmware, downloaded as an sbin file and sent over BlueConnectUtil. One of
 * setContent, setAppContent or setHwContent fills the download address, type and file name. The
 * update button then calls loadFile, which clears old apk and sbin files, swaps the buttons for
 * the progress bar and starts DownloadManger. Its progress callback throttles redraws and, on
 * completion, installs the apk or starts the firmware transfer, whose own progress drives the same
 * bar. Errors bring the buttons back for a retry.
 */
package com.dalnetor.sogiot.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.project.core.config.AppConstant;
import com.project.core.function.download.DownloadManger;
import com.project.core.net.DownloadProgressListener;
import com.project.core.util.DisplayUtils;
import com.project.core.util.FileUtil;
import com.project.core.util.Logger;
import com.project.core.util.WriteLogUtil;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.AppVersionModel;
import com.dalnetor.sogiot.entity.HwVersionModel;
import com.dalnetor.sogiot.utils.BlueConnectUtil;

import java.io.File;

public class HwUpdateDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    /**
     * Set by one of the content setters; loadFile calls mType.equals, so a setter must run first,
     * and mType apk or sbin picks what happens when the download completes.
     */
    private String mLoadUrl,mType,mFileName;

    private TextView tvRemind, tvContent, tvVersion, tvTemporary, tvUpdate;
    private View view, viewLine;
    private HwUpdateProgress huProgress;

    private LinearLayout lytUpdate;

    /**
     * Set by setForced; when true, a download error brings back only the update button, not the
     * later button.
     */
    private boolean isForced = false;
    private boolean isUpdate = false;
    /**
     * Counts sbin completion callbacks per download: loadFile resets it, the first callback with
     * current equal to total only bumps it, and the firmware transfer starts on a later one.
     */
    private int i = 0;

    private BtnClickListener btnClickListener;

    public HwUpdateDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_hw_update);
        this.mContext = context;
        init();
    }

    /**
     * Unlike the one-argument constructor, this one and the protected one below set no layout and
     * skip init, so the view fields stay null and the setters that touch views cannot be used.
     */
    public HwUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected HwUpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init(){
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is the screen width less the dp_60 dimension, and the window background is made
        // transparent so only the layout's own background shows.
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
    }

    public void setRemindText(String text){
        tvRemind.setText(text);
    }

    public void setContent(String Content,String Version,String fileUrl,String type,String fileName ){
        mLoadUrl = fileUrl;
        mType = type;
        mFileName = fileName;
        tvContent.setText(Content);
        // The version label is the version-number string resource followed directly by Version.
        tvVersion.setText(mContext.getString(R.string.hw_version_number) + Version);
    }

    public void setAppContent(AppVersionModel appVersionEntity){
        // Joins the three version parts with dots: parts 2, 1 and 5 give 2.1.5, the file name
        // APP_2.1.5 and a label ending in V2.1.5.
        String appVersion = appVersionEntity.getAppVersionFront() + "." + appVersionEntity.getAppVersionMid() + "." + appVersionEntity.getAppVersionBack();
        mLoadUrl = appVersionEntity.getUrl();
        mType = "apk";
        mFileName = "APP_" + appVersion;
        tvContent.setText(appVersionEntity.getUpdateIns());
        tvVersion.setText(mContext.getString(R.string.hw_version_number) + "V" + appVersion);
    }

    public void setHwContent(HwVersionModel versionEntity,BlueConnectUtil blueConnectUtil){
        String hwVersion = versionEntity.getHardVersion();
        mLoadUrl = versionEntity.getUrl();
        mType = "sbin";
        mFileName = hwVersion;
        tvContent.setText(versionEntity.getUpdateIns());
        tvVersion.setText(hwVersion);
        // The only place blueConnectUtil is set; sbin completion calls it, so hardware updates
        // need this setter rather than setContent.
        this.blueConnectUtil = blueConnectUtil;
    }

    /**
     * 下载文件
     */
    public void loadFile() {
        isUpdate = false;
        i = 0;
        // The contains checks add each extension only once, so APP_2.1.5 becomes APP_2.1.5.apk and
        // a second loadFile leaves it as is.
        if(mType.equals("apk") && !mFileName.contains(".apk")){
            mFileName = mFileName + ".apk";
        }
        if(mType.equals("sbin") && !mFileName.contains(".sbin")){
            mFileName = mFileName + ".sbin";
        }
        Logger.e("UpgradeDialog","强制开始下载" + mFileName);
        WriteLogUtil.getInstance().writeLog("强制开始下载" + mFileName);
        //先删除本地旧的版本
        deleteFile(FileUtil.getStoragePath());
        //先隐藏取消及立即更新按钮
        updateShowView();
        //开始下载
        DownloadManger.getInstance().startFile(mLoadUrl, getContext(), mFileName, new DownloadProgressListener() {
            // A fresh listener is built on each loadFile, so throttling restarts from zero for
            // every download.
            private long mLastProgress = 0;

            // Restores the button row through runOnUiThread, which requires mContext to be an
            // Activity.
            @Override
            public void onError() {
                // The update button comes back so that the download can be tried again.
                ((Activity) mContext).runOnUiThread(() -> {
                    huProgress.setVisibility(View.GONE);
                    lytUpdate.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvUpdate.setVisibility(View.VISIBLE);
                    if (!isForced) {
                        view.setVisibility(View.VISIBLE);
                        tvTemporary.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void progress(final long totalLength, final long currentProgress) {
                if (!HwUpdateDialog.this.isShowing()) {
                    return;
                }
                // Skips a redraw when less than 1% of the total has arrived since the last one,
                // except for the first update and the final one: with a total of 10,000,000 and
                // 2,000,000 last drawn, 2,050,000 is skipped and 2,100,000 is drawn.
                if (currentProgress - mLastProgress < totalLength * 0.01 && (totalLength != currentProgress) && (mLastProgress) != 0) {
                    return;
                }
                mLastProgress = currentProgress;
                Bundle bundle = new Bundle();
                bundle.putLong("currentLength", currentProgress);
                bundle.putLong("totalLength", totalLength);

                //更新进度条
                huProgress.setProgress(currentProgress,totalLength);
                Logger.e("progress: ", totalLength + "  currentLength = " + currentProgress);
                // Apk files go to the installer once current equals total, read from
                // FileUtil.getStoragePath() under the same name passed to the download.
                if (mFileName.contains(".apk") && currentProgress == totalLength) {
                    File file = new File(FileUtil.getStoragePath() + "/" + mFileName);
                    //已完成下载，直接执行安装操作
                    Logger.d("FileUtil", "apk下载完成  安装");
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    // 得到安装文件的Uri
                    Uri apkFileUri;
                    // 区分7.0版本
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        apkFileUri = FileProvider.getUriForFile(mContext, AppConstant.FILE_PROVIDER, file);
                        //授予该Uri临时读取权限
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        install.setDataAndType(apkFileUri, "application/vnd.android.package-archive");
                        //以新任务启动
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        install.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
                    }
                    // 启动安装
                    mContext.startActivity(install);
                    // The dialog closes once the installer activity has been launched.
                    dismiss();
                } else if (mFileName.contains(".sbin") && currentProgress == totalLength){
                    if (i == 0) {
                        i++;
                        return;
                    }
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvContent.setText(mContext.getString(R.string.device_update));
                        }
                    });
                    // Resetting to zero lets the same bar track the firmware transfer, whose total
                    // comes from setTotal.
                    huProgress.setProgress(0L);
                    String firmwarePath = FileUtil.getStoragePath()+ "/" + mFileName;
                    // Firmware callbacks: a completion closes the dialog, then success calls
                    // updateSuccess and failure detaches this listener from blueConnectUtil.
                    blueConnectUtil.setBlueUpdateListener(new BlueConnectUtil.BlueUpdateListener() {
                        @Override
                        public void setTotal(long totalProgress) {
                            huProgress.setTotalProgress(totalProgress);
                        }

                        @Override
                        public void setProgress(long progress) {
                            // Shows one more than reported, so a report of 99 against a total of
                            // 100 fills the bar.
                            huProgress.setProgress((progress + 1));
                        }

                        @Override
                        public void setComplete(boolean isComplete) {
                            dismiss();
                            if(isComplete){
                                if(btnClickListener != null){
                                    btnClickListener.updateSuccess();
                                }
                            }else {
                                blueConnectUtil.setBlueUpdateListener(null);
                            }
                        }
                    });
                    blueConnectUtil.updateFirmware(firmwarePath);
                }
            }
        });
    }

    // 删除指定目录下的apk及sbin文件
    public static void deleteFile(String filePath) {
        Logger.d("DownloadManger", "下载新的apk之前先删除本地apk");
        WriteLogUtil.getInstance().writeLog("下载新的apk之前先删除本地apk");
        // Removes only regular files ending in .apk or .sbin directly inside filePath, ignoring
        // failed deletes; listFiles returns null for a path that is not a directory or cannot be
        // read, which ends the call.
        File file = new File(filePath);
        File[] files = file.listFiles();
        if (null == files) {
            return;
        } else if (files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile() && (files[i].getName().endsWith(".apk") || files[i].getName().endsWith(".sbin"))) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * Hides both buttons, their dividers and the button row and shows the progress bar; onError
     * undoes this.
     */
    public void updateShowView(){
        view.setVisibility(View.GONE);
        tvTemporary.setVisibility(View.GONE);
        tvUpdate.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
        lytUpdate.setVisibility(View.GONE);
        huProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Blocks back-key and outside-tap cancelling and hides the later button, and the isForced flag
     * keeps it hidden after a download error.
     */
    public void setForced(){
        isForced = true;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        view.setVisibility(View.GONE);
        tvTemporary.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The cancel callback runs before the dialog closes.
            case R.id.tv_temporary:
                if(btnClickListener != null){
                    btnClickListener.cancel();
                }
                dismiss();
                break;
            case R.id.tv_update:
                // The dialog stays open while the download runs.
                loadFile();
                break;
        }
    }

    public BtnClickListener getBtnClickListener() {
        return btnClickListener;
    }

    public void setBtnClickListener(BtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    private BlueConnectUtil blueConnectUtil;

    public interface BtnClickListener{
        void updateSuccess();
        void cancel();
    }

    public void setCurrentLength(long currentLength) {

    }

    public void setTotalLength(long totalLength) {

    }
}
