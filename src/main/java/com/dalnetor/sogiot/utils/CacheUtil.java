/*
 * Picks the directory for cached files: the app's external cache when storage is mounted and one
 * exists, otherwise the internal cache, creating it if missing.
 */
package com.dalnetor.sogiot.utils;

import android.content.Context;
import android.os.Environment;

import com.project.core.BaseApplication;

import java.io.File;

/**
 * 图片缓存目录：有外部存储时用应用外部缓存目录，否则用内部缓存目录
 */
public class CacheUtil {

    /**
     * 缓存目录（不带末尾 /），类加载时取一次
     */
    public static final String CACHE_PATH = getDiskCachePath();

    /**
     * 返回缓存目录路径，目录不存在时先建好
     */
    public static String getDiskCachePath() {
        // Needs the application instance to exist already, since CACHE_PATH runs this while the
        // class initialises.
        Context context = BaseApplication.getInstance();
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage reports mounted, so the internal
        // cache covers that case as well.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
