/*
 * Stamps the headers from the map given at construction onto a copy of each outgoing OkHttp
 * request before passing it down the chain.
 */
package com.project.core.net.interceptor;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * http 请求头拦截器
 */
public class HttpHeadersInterceptor implements Interceptor {

    private Map<String, String> mHeadersMap = null;

    public HttpHeadersInterceptor(Map<String, String> headersMap) {
        this.mHeadersMap = headersMap;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (mHeadersMap != null && mHeadersMap.size() > 0) {
            Set<String> keys = mHeadersMap.keySet();
            for (String headerKey : keys) {
                // header() replaces any header of the same name already on the request, so the
                // map's value wins.
                builder.header(headerKey, mHeadersMap.get(headerKey));
            }
            return chain.proceed(builder.build());
        } else {
            return chain.proceed(builder.build());
        }

    }
}
