/*
 * Downloads a file from a URL through a Retrofit download service and writes it into the storage
 * directory, reporting failures to the caller's listener. One shared instance is created lazily
 * through a holder class and returned by getInstance. startFile first clears old package files,
 * then maps the response body to a DownloadModel and writes the stream to disk off the main
 * thread. A second path, downloadApkThread, reads a URL with HttpURLConnection into
 * mSavePath/apkName in 1 KB chunks, stopping when cancelUpdate is set. That path shares
 * downloadUrl, mSavePath, apkName, cancelUpdate and progressListener with the handler, which opens
 * the package installer on DOWNLOAD_FINISH.
 */
package com.project.core.function.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.project.core.net.AbstractObserver;
import com.project.core.net.DefaultRetrofit;
import com.project.core.net.DownloadProgressListener;
import com.project.core.util.FileUtil;
import com.project.core.util.Logger;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.ResponseBody;

public class DownloadManger {

    /**
     * DOWNLOAD is sent once per chunk read by downloadApkThread, and the handler ignores it;
     * DOWNLOAD_FINISH is the only code the handler acts on.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private DownloadProgressListener progressListener;
    /**
     * Checked after each chunk written in downloadApkThread, so setting it to true stops the copy
     * after the current chunk.
     */
    private boolean cancelUpdate;
    private Context mContext;
    private String downloadUrl;
    /**
     * The no-argument Handler binds to the Looper of the thread that first touches the singleton,
     * and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_FINISH:
                    // mSavePath is set only inside downloadApkThread. FLAG_ACTIVITY_NEW_TASK is
                    // required because mContext may be a non-Activity context.
                    File file = new File(mSavePath + "/" + apkName);
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    mContext.startActivity(i);
                    break;
            }
        }
    };


    /**
     * The JVM initialises this holder class on the first getInstance call and does so once, so the
     * instance is created lazily and only one ever exists.
     */
    private static class DownloadMangerFactory {
        static DownloadManger mDownloadManger = new DownloadManger();
    }

    private DownloadManger() {
    }

    public static DownloadManger getInstance() {
        return DownloadMangerFactory.mDownloadManger;
    }

    /**
     * Returns silently, without calling the listener, when the storage path is null or empty.
     */
    public void startFile(String url, Context context, String fileName, DownloadProgressListener listener) {

        if (FileUtil.getStoragePath() == null || FileUtil.getStoragePath().equals("")) {
            return;
        }
        //下载开始之前先删除还没下载完成的apk
        deleteFile(FileUtil.getStoragePath());

        File file = new File(FileUtil.getStoragePath() + "/" + fileName);
        Logger.e("ConfirmBuyPresenter", "下载apk文件 name =>" + fileName);
        Logger.e("ConfirmBuyPresenter", "下载apk文件 url =>" + url);

        DownloadService request = DefaultRetrofit.createHttpDownloadRequest(DownloadService.class, listener);

        // The map step only captures the content length and the still-unread byte stream. The
        // stream is consumed later in onNext after observeOn switches to the computation
        // scheduler, so disk writes stay off the main thread. OkHttp reports a length of -1 when
        // the server sends none.
        request.downloadApk(url)
                .unsubscribeOn(Schedulers.io())
                .map((Function<ResponseBody, DownloadModel>) responseBody -> {
                    DownloadModel model = new DownloadModel();
                    model.setTotalLength(responseBody.contentLength());
                    model.setInputStream(responseBody.byteStream());
                    return model;
                })
                .observeOn(Schedulers.computation())
                .subscribe(
                        new AbstractObserver<DownloadModel>(context) {
                            @Override
                            public void onNext(DownloadModel downloadModel) {
                                super.onNext(downloadModel);
                                try {
                                    if (downloadModel == null) {
                                        Logger.e("DownloadManger", "下载apk文件 DownloadModel=null");
                                        return;
                                    }
                                    // The whole stream is written to the target file inside
                                    // onNext, together with the total length and the context.
                                    FileUtil.writeFile(downloadModel.getInputStream(), file, downloadModel.getTotalLength(), context);
                                } catch (IOException e) {
                                    Logger.e("DownloadManger", "下载apk文件 异常 e=>" + e.toString());
                                    e.printStackTrace();
                                    // Routes write failures through the same onError as network
                                    // errors, so the listener sees one failure callback for both
                                    // cases.
                                    onError(e);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                Logger.e("DownloadManger", "下载apk文件 网络错误");
                                // Every failure path ends here and notifies the caller's listener.
                                listener.onError();
                            }
                        }
                );

    }


    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            try {
                // Does nothing, and sends no message, when external storage is not mounted.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    mSavePath = sdpath + "Smartmirror";
                    Logger.d("downloadApkThread", "downloadUrl="+downloadUrl);
                    URL url = new URL(downloadUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // getContentLength returns -1 when the server does not send a length.
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();

                    File file = new File(mSavePath);
                    if (!file.exists()) {
                        // mkdir creates only the last directory level, so the parent must already
                        // exist.
                        file.mkdir();
                    }
                    Logger.d("downloadApkThread", "mSavePath="+mSavePath);
                    Logger.d("downloadApkThread", "apkName="+apkName);
                    File apkFile = new File(mSavePath, apkName);
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    byte buf[] = new byte[1024];
                    do {
                        int numread = is.read(buf);
                        count += numread;
                        mHandler.sendEmptyMessage(DOWNLOAD);
                        if (progressListener != null) {
                            // Progress is reported against a fixed total of 100 as a percentage,
                            // for example 512 of 2048 bytes gives 25.
                            progressListener.progress(100, (int) (((float) count / length) * 100));
                        }
                        // This check comes after the progress report, so the final read at end of
                        // stream still triggers one last update.
                        if (numread <= 0) {
                            break;
                        }
                        fos.write(buf, 0, numread);
                    } while (!cancelUpdate);
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only regular files directly inside the directory are checked, and subdirectories are left
     * alone. When the path is missing or not a directory, listFiles returns null and nothing
     * happens.
     */
    public static void deleteFile(String path) {
        Logger.d("DownloadManger", "下载新的apk之前先删除本地apk");
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files == null || files.length <= 0) {

        } else {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    if (files[i].getName().endsWith(".apk") || files[i].getName().endsWith(".sbin")) {
                        files[i].delete();
                    }
                }
            }
        }
    }

    /**
     * Null until downloadApkThread assigns it.
     */
    private String mSavePath;
    private String apkName = "Smartmirror.apk";
}
