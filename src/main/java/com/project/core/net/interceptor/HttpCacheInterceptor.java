/*
 * OkHttp interceptor that checks connectivity on every request. When offline it rewrites the
 * request to be answered only from cache; otherwise it passes the request on unchanged.
 */
package com.project.core.net.interceptor;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.project.core.net.NetConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 缓存拦截器：无网络时只读缓存（最多过期 NetConfig.CACHE_TIME 秒），没有缓存时请求直接失败(504)
 */
public class HttpCacheInterceptor implements Interceptor {
    private final Application mApplication;

    public HttpCacheInterceptor(Application application) {
        mApplication = application;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!isNetworkConnected()) {
            // only-if-cached with max-stale lets OkHttp serve a cached response up to CACHE_TIME
            // seconds past expiry; with no usable cache entry it answers 504 without touching the
            // network.
            request = request.newBuilder()
                    .cacheControl(new CacheControl.Builder()
                            .onlyIfCached()
                            .maxStale(NetConfig.CACHE_TIME, TimeUnit.SECONDS)
                            .build())
                    .build();
        }
        return chain.proceed(request);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            // Without the service the network is assumed up, so the request goes out as normal.
            return true;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
