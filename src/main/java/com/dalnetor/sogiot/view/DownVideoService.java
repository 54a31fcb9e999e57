/*
 * Downloads one video per intent on the IntentService worker thread, taking the address from the
 * video_url extra and saving the bytes under the app's movies directory from FileUtil. The file
 * name is the URL-encoded address, and any IOException is printed and dropped, with the finally
 * block closing whatever streams and connection are still open.
 */
package com.dalnetor.sogiot.view;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;

import com.project.core.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class DownVideoService extends IntentService {

    public static final String VIDEO_PATH = "smallVideo";

    public DownVideoService() {
        super("DownVideoService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String videoSign = intent.getStringExtra("video_url");
        String videoUrl = URLEncoder.encode(videoSign);
        String filePath = FileUtil.getFilePath(this, Environment.DIRECTORY_MOVIES);
        HttpURLConnection connection = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // The request uses the raw extra, not the encoded name.
            URL url = new URL(videoSign);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            connection.getContentLength();
            //创建输入流
            is = connection.getInputStream();
            File mFile = new File(filePath);
            //判断文件目录是否存在
            if (!mFile.exists()) {
                // mkdir creates only the last directory level.
                mFile.mkdir();
            }
            File apkFile = new File(filePath, videoUrl);
            fos = new FileOutputStream(apkFile);
            byte[] buffer = new byte[1024];

            while (true) {
                int read = is.read(buffer);
                // read returns -1 at end of stream, which ends the loop.
                if (read <= 0) {
                    break;
                }
                fos.write(buffer, 0, read);
            }
            // Nulling each stream after closing it keeps the finally block from closing it twice.
            fos.close();
            fos = null;
            is.close();
            is = null;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
