/*
 * Appends timestamped lines to a daily file in the app's internal files/log directory, only when
 * the SAVE_HTTPDATA build flag is on and the application instance exists. writeLog on the
 * singleton is synchronized, so lines written from different threads in this process do not
 * interleave. Each call opens, writes and closes the file.
 */
package com.project.core.util;

import android.content.Context;

import com.project.core.BaseApplication;
import com.project.core.BuildConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：把日志追加写入应用私有目录 log/yyyy-MM-dd.log；
 * 只在 BuildConfig.SAVE_HTTPDATA 打开时写入（日志含请求和响应内容）
 */
public class WriteLogUtil {
    private static volatile WriteLogUtil sWriteLogUtil;

    private WriteLogUtil() {
    }

    public static WriteLogUtil getInstance() {
        if (sWriteLogUtil == null) {
            synchronized (WriteLogUtil.class) {
                if (sWriteLogUtil == null) {
                    sWriteLogUtil = new WriteLogUtil();
                }
            }
        }
        return sWriteLogUtil;
    }

    public synchronized void writeLog(String content) {
        Context context = BaseApplication.getInstance();
        if (!BuildConfig.SAVE_HTTPDATA || context == null) {
            return;
        }
        // One Date serves both the file name and the line timestamp, so a line written near
        // midnight lands in the file that matches its time.
        Date now = new Date();
        File dir = new File(context.getFilesDir(), "log");
        // If the directory cannot be created, the line is dropped without logging.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now) + ".log");
        // The second FileOutputStream argument opens the file in append mode. Text is written as
        // UTF-8.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), Charset.forName("UTF-8"))) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(now));
            writer.write(" ");
            // String.valueOf writes "null" for null content instead of throwing.
            writer.write(String.valueOf(content));
            writer.write("\n");
        } catch (IOException e) {
            Logger.e("WriteLogUtil", "写日志失败 " + e.getMessage());
        }
    }
}
