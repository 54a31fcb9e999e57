/*
 * Manages app-private storage paths, writes streams to files, reads whole files, splits byte
 * arrays, sums directory sizes, clears directories recursively, and formats byte counts. The
 * download directory path is cached in sStoragePath. getStoragePath fills it lazily through
 * initPath, which needs BaseApplication.getInstance() to be non-null; until then the path stays
 * null and getStoragePath returns null.
 */
package com.project.core.util;

import android.content.Context;
import android.os.Environment;

import com.project.core.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * 描述：文件与目录工具
 */
public class FileUtil {
    /**
     * 下载文件（apk、固件）保存目录
     */
    private static String sStoragePath;

    /**
     * 初始化下载目录：应用外部私有目录下的 download，没有外部存储时用内部目录
     */
    public static void initPath() {
        Context context = BaseApplication.getInstance();
        if (context == null) {
            return;
        }
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files directory is used instead.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        sStoragePath = dir.getAbsolutePath();
    }

    /**
     * 下载目录（不带末尾 /），未初始化时先初始化
     */
    public static String getStoragePath() {
        // While the path is still null, each call retries initPath, for example before the
        // application instance exists.
        if (sStoragePath == null) {
            initPath();
        }
        return sStoragePath;
    }

    /**
     * 应用私有的 type 目录（如 Environment.DIRECTORY_MOVIES），末尾带 /
     */
    public static String getFilePath(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            // The fallback keeps the same type name as a subfolder of internal storage.
            dir = new File(context.getFilesDir(), type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 拍照图片目录
     */
    public static String getExternalPicturesPath(Context context) {
        return getFilePath(context, Environment.DIRECTORY_PICTURES);
    }

    /**
     * 把输入流写入文件（下载进度由下载拦截器回调），写完关闭流
     */
    public static void writeFile(InputStream inputStream, File file, long totalLength, Context context) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long written = 0;
        // Try-with-resources closes both the caller's input stream and the output file, even when
        // a read or write throws.
        try (InputStream in = inputStream; FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                // written counts the bytes actually copied, for the completeness check below.
                written += len;
            }
            out.flush();
        }
        // The check runs only when totalLength is positive, so an unknown length of 0 or -1 is
        // accepted. On a short copy the partial file stays on disk and IOException is thrown.
        if (totalLength > 0 && written != totalLength) {
            throw new IOException("下载不完整 " + written + "/" + totalLength);
        }
    }

    /**
     * 读取整个文件，失败返回 null
     */
    public static byte[] getBytesFromFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            // read may return fewer bytes than asked for, so the loop continues until the buffer
            // is full or the stream ends.
            while (offset < data.length) {
                int read = in.read(data, offset, data.length - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
            // If the stream ended early, for example because the file shrank, only the bytes
            // actually read are returned.
            return offset == data.length ? data : Arrays.copyOf(data, offset);
        } catch (IOException e) {
            Logger.e("FileUtil", "读取文件失败 " + e.getMessage());
            return null;
        }
    }

    /**
     * 把数组按 subSize 分包，最后一包可能不足 subSize；元素为 byte[]
     */
    public static Object[] splitAry(byte[] ary, int subSize) {
        // Ceiling division: 10 bytes with subSize 4 gives 3 packets of 4, 4 and 2 bytes. An empty
        // array gives 0 packets. A subSize of 0 throws ArithmeticException.
        int count = (ary.length + subSize - 1) / subSize;
        Object[] result = new Object[count];
        for (int i = 0; i < count; i++) {
            int from = i * subSize;
            result[i] = Arrays.copyOfRange(ary, from, Math.min(from + subSize, ary.length));
        }
        return result;
    }

    /**
     * 目录（或文件）大小，字节
     */
    public static long getCacheSize(String path) {
        return getFolderSize(new File(path));
    }

    /**
     * Recursively adds up file lengths. A missing path counts as 0, and so does a directory whose
     * listFiles returns null.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 删除目录下的所有文件和子目录（保留目录本身）
     */
    public static void deleteDirectoryWithFile(String path) {
        File dir = new File(path);
        // listFiles returns null when the path is not a directory or cannot be listed, and the
        // method then does nothing.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A subdirectory is emptied first because File.delete cannot remove a non-empty
                // directory.
                deleteDirectoryWithFile(file.getAbsolutePath());
            }
            file.delete();
        }
    }

    /**
     * 字节数转可读大小，如 0B、512B、1.50KB、2.00MB
     */
    public static String formatFileSize(long size) {
        // Sizes below 1024 print as whole bytes, such as "1023B". Above that, two decimals are
        // used: 1536 gives "1.50KB".
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
