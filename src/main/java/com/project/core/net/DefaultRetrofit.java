/*
 * Process-wide singleton that owns the BasicsRetrofit built in initialize. The static create
 * methods go through checkInitialized, so they throw until initialize has run.
 */
package com.project.core.net;

import android.app.Application;

/**
 * 描述：网络框架入口，持有 BasicsRetrofit 单例
 */
public final class DefaultRetrofit {
    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built object.
     */
    private static volatile DefaultRetrofit sDefaultRetrofit;
    private BasicsRetrofit mBasicsRetrofit;

    private DefaultRetrofit() {
    }

    public static DefaultRetrofit getInstance() {
        if (sDefaultRetrofit == null) {
            synchronized (DefaultRetrofit.class) {
                if (sDefaultRetrofit == null) {
                    sDefaultRetrofit = new DefaultRetrofit();
                }
            }
        }
        return sDefaultRetrofit;
    }

    /**
     * 初始化网络框架，基础地址等取自 abstractConfig
     */
    public void initialize(Application application, AbstractConfig abstractConfig) {
        // A later call replaces the earlier BasicsRetrofit; services already created from it keep
        // using the old one.
        mBasicsRetrofit = new BasicsRetrofit(application);
        mBasicsRetrofit.initialize(abstractConfig);
    }

    /**
     * 未初始化时为 null
     */
    public BasicsRetrofit getmBasicsRetrofit() {
        return mBasicsRetrofit;
    }

    /**
     * 创建接口请求服务
     */
    public static <T> T createHttpRequest(Class<T> service) {
        return getInstance().checkInitialized().getRetrofit().create(service);
    }

    /**
     * 创建文件下载服务，进度回调到 listener
     */
    public static <T> T createHttpDownloadRequest(Class<T> service, DownloadProgressListener listener) {
        return getInstance().checkInitialized().getDownloadRetrofit(listener).create(service);
    }

    private BasicsRetrofit checkInitialized() {
        if (mBasicsRetrofit == null) {
            // Thrown instead of a NullPointerException so that a missing initialize call is named
            // in the error.
            throw new IllegalStateException("请先调用 DefaultRetrofit.initialize");
        }
        return mBasicsRetrofit;
    }
}
