/*
 * Full-screen, non-dismissable dialog that downloads a new app version as soon as it is created
 * and shows the progress. setAppVersion must be called before the dialog is shown, because
 * onCreate calls loadFile, which returns without downloading when no version is set. Progress
 * callbacks from DownloadManger are throttled to about 1% steps and posted as Messages to a
 * WeakHandler. The handler updates the percentage text and the ProgressView.
 */
package com.project.core.function.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.project.core.R;
import com.project.core.function.download.entities.AppVersion;
import com.project.core.net.DownloadProgressListener;
import com.project.core.util.FileUtil;
import com.project.core.util.Logger;
import com.project.core.util.WeakHandler;
import com.project.core.util.WriteLogUtil;
import com.project.core.view.AbstractDialog;
import com.project.core.view.ProgressView;

import java.io.File;

/**
 * @description: 强制更新对话框
 */
public class UpgradeDialog extends AbstractDialog {

    private static final int PROGRESS_MSG = 0;
    private AppVersion mAppVersion;
    ProgressView idProgressView;
    AppCompatTextView idDownloadProgressTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before loadFile starts the download, so progress messages never find
        // them unset.
        initView();
        loadFile();
    }

    private void initView() {
        idProgressView = findViewById(R.id.id_progress_view);
        idDownloadProgressTv = findViewById(R.id.id_download_progress_tv);
    }

    /**
     * Percentage is current divided by total, times 100, done in float. For example 3,000,000 of
     * 12,000,000 bytes shows 25%.
     */
    private WeakHandler mWeakHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case PROGRESS_MSG:
                    Bundle data = msg.getData();
                    long currentLength = data.getLong("currentLength");
                    long totalLength = data.getLong("totalLength");
                    idDownloadProgressTv.setText(mContext.getString(R.string.face_upgrade_prgoress,  String.valueOf((int) (((float) currentLength / totalLength) * 100)) + "%"));
                    idProgressView.builderProgress(currentLength).builderTotalProgress(totalLength).invalidate();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    public UpgradeDialog(Context context) {
        super(context);
    }

    /**
     * Must be called before onCreate runs, or no download starts.
     */
    public void setAppVersion(AppVersion appVersion) {
        this.mAppVersion = appVersion;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public View initContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.upgrade_version, null);
    }

    public void loadFile() {
        if (mAppVersion == null) {
            return;
        }
       // ".apk" is appended only when the name does not already contain it anywhere. For example,
       // version name 1.2.0 becomes the prefix plus "_1.2.0.apk".
       String fileName = "Samrtmirror_" + mAppVersion.getVersionName();
        if (!fileName.contains(".apk")) {
            fileName = fileName + ".apk";
        }
        Logger.e("UpgradeDialog", "强制开始下载" + fileName);
        WriteLogUtil.getInstance().writeLog("强制开始下载" + fileName);
        //下载开始之前先删除还没下载完成的apk
        deleteFile(FileUtil.getStoragePath());
        DownloadManger.getInstance().startFile(mAppVersion.getDownPath(), getContext(), fileName, new DownloadProgressListener() {
            private long mLastProgress = 0L;

            @Override
            public void progress(long read, long count) {
                //根据进度的百分比来更新Progress
                if (((count - mLastProgress) >= read * 0.01 || read == count) || (mLastProgress == 0)) {
                    mLastProgress = count;
                    Bundle bundle = new Bundle();
                    bundle.putLong("currentLength", count);
                    bundle.putLong("totalLength", read);
                    Message message = new Message();
                    message.what = PROGRESS_MSG;
                    message.setData(bundle);
                    mWeakHandler.sendMessage(message);
                }


            }
        });

    }


    /**
     * Left empty so the back key cannot close the dialog during a forced update.
     */
    @Override
    public void onBackPressed() {
        // 强制更新时屏蔽返回键
    }

    /**
     * Unlike DownloadManger.deleteFile, this removes only top-level .apk files and leaves .sbin
     * files in place.
     */
    public static void deleteFile(String path) {
        Logger.d("DownloadManger", "下载新的apk之前先删除本地apk");
        WriteLogUtil.getInstance().writeLog("下载新的apk之前先删除本地apk");
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files == null || files.length <= 0) {

        } else {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    if (files[i].getName().endsWith(".apk")) {
                        files[i].delete();
                    }
                }
            }
        }
    }
}
