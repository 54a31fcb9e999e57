/*
 * Plugs into OkHttp's HttpLoggingInterceptor as its logger; log discards every message it is
 * given.
 */
package com.project.core.net.interceptor;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpInterceptorDetailLog implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String s) {

    }
}
