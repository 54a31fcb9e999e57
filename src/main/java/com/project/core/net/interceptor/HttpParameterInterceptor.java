/*
 * Injects extra parameters into outgoing OkHttp requests. POST bodies that are forms or multipart
 * get the POST map appended as fields. Other POST bodies and PUT bodies are treated as JSON,
 * merged with the POST map and re-sent, and an access_token entry also becomes a Bearer
 * Authorization header. Every other method gets the GET map appended to its URL query. Both maps
 * live in fields that setHttpParameter can swap, and the new maps apply from the next intercepted
 * request.
 */
package com.project.core.net.interceptor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.project.core.util.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONObject;

/**
 * HTTP 参数拦截器
 */
public class HttpParameterInterceptor implements Interceptor {
    /**
     * These are extra fields for POST and PUT bodies, and also the source of the access_token used
     * for the Authorization header.
     */
    private Map<String, String> mPostParameterMap = null;
    /**
     * These are extra query parameters for requests that are neither POST nor PUT.
     */
    private Map<String, String> mGetParameterMap = null;

    public HttpParameterInterceptor(Map<String, String> postParameterMap, Map<String, String> getParameterMap) {
        // Null maps become empty ones so intercept can call size() without a null check.
        mPostParameterMap = (postParameterMap == null ? new HashMap<String, String>() : postParameterMap);
        mGetParameterMap = (getParameterMap == null ? new HashMap<String, String>() : getParameterMap);
    }

    /**
     * 设置HTTP 参数
     *
     * @param postParameterMap POST 参数
     * @param getParameterMap  GET 参数
     */
    public void setHttpParameter(Map<String, String> postParameterMap, Map<String, String> getParameterMap) {
        mPostParameterMap = postParameterMap;
        mGetParameterMap = getParameterMap;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // With both maps empty, the original request passes through untouched.
        if (mPostParameterMap.size() <= 0 && mGetParameterMap.size() <= 0) {
            return chain.proceed(originalRequest);
        }

        Request.Builder builder = originalRequest.newBuilder();

        // A POST or PUT with no body matches none of the instanceof tests below, so it is sent
        // with the builder unchanged.
        if (originalRequest.method().equals("POST")) {
            if (originalRequest.body() instanceof FormBody) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                FormBody formBody = (FormBody) originalRequest.body();
                //把原来的参数添加到新的构造器
                for (int i = 0; i < formBody.size(); i++) {
                    // name() and value() return decoded text, which FormBody.Builder.add encodes
                    // again, so the rebuilt form keeps the original fields in order.
                    formBuilder.add(formBody.name(i), formBody.value(i));
                }

                //添加新的参数
                for (String key : mPostParameterMap.keySet()) {
                    String valueStr = mPostParameterMap.get(key);
                    if (valueStr != null) {
                        // Fields are appended, not replaced: if the form already has the key, both
                        // values are sent. Null map values are skipped.
                        formBuilder.add(key, valueStr);
                    }
                }

                //新的请求体
                builder.post(formBuilder.build());
            } else if (originalRequest.body() instanceof MultipartBody) {
                MultipartBody multipartBody = (MultipartBody) originalRequest.body();
                List<MultipartBody.Part> bodyList = multipartBody.parts();

                // A new builder generates its own boundary. Each original part is reused as is,
                // and the type is forced to form-data.
                MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
                multipartBuilder.setType(MultipartBody.FORM);

                if (null != bodyList) {
                    for (int i = 0; i < bodyList.size(); i++) {
                        multipartBuilder.addPart(bodyList.get(i));
                    }
                }

                //添加新的参数
                for (String key : mPostParameterMap.keySet()) {
                    String valueStr = mPostParameterMap.get(key);
                    if (valueStr != null) {
                        multipartBuilder.addFormDataPart(key, valueStr);
                    }
                }

                //新的请求体
                builder.post(multipartBuilder.build());
            } else if (originalRequest.body() instanceof RequestBody) {
                // Any remaining non-null body is taken to be JSON. Headers.Builder.add keeps
                // existing values, so a request that already has an Authorization header ends up
                // with two.
                Headers.Builder headers = originalRequest.headers().newBuilder();
                for (String key : mPostParameterMap.keySet()) {
                    String headerStr = mPostParameterMap.get(key);
                    if (headerStr != null) {
                        if (key.equals("access_token")) {
                            headers.add("Authorization", "Bearer " + headerStr);
                        }
                    }
                }
                builder.headers(headers.build());
                // The whole body is read into memory as UTF-8 text so its fields can be merged.
                String oldParamsJson = bodyToString(originalRequest.body());
                Logger.d("HTTP =====>>" + oldParamsJson);

                Map oldParamsMap;
                try {
                    oldParamsMap = JSON.parseObject(oldParamsJson, Map.class);
                } catch (JSONException e) {
                    // If fastjson cannot parse the body as a map, the original body is sent as is,
                    // but the Authorization header is still added.
                    return chain.proceed(builder.build());
                }
                // 空请求体解析结果为 null
                if (oldParamsMap == null) {
                    oldParamsMap = new HashMap();
                }
                // putAll overwrites same-named body fields with the map's values. For example,
                // body {"page":1} plus {access_token:t} becomes {"page":1,"access_token":"t"} with
                // the header Authorization: Bearer t.
                oldParamsMap.putAll(mPostParameterMap);

                JSONObject newParams = new JSONObject(oldParamsMap);
                String newParamsJson = newParams.toString();
                // The body is re-sent as UTF-8 JSON whatever content type the original declared.
                RequestBody newBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), newParamsJson);
                builder.post(newBody);
            }
        } else if (originalRequest.method().equals("PUT")) {
            // PUT follows the same header and JSON merge logic as the POST fallback, ending in
            // builder.put instead of builder.post.
            if (originalRequest.body() instanceof RequestBody) {

                Headers.Builder headers = originalRequest.headers().newBuilder();
                for (String key : mPostParameterMap.keySet()) {
                    String headerStr = mPostParameterMap.get(key);
                    if (key.equals("access_token")) {
                        if (headerStr != null) {
                            headers.add("Authorization", "Bearer " + headerStr);
                        }
                    }
                }
                builder.headers(headers.build());
                String oldParamsJson = bodyToString(originalRequest.body());
                Logger.d("HTTP =====>>" + oldParamsJson);
                Map oldParamsMap;
                try {
                    oldParamsMap = JSON.parseObject(oldParamsJson, Map.class);
                } catch (JSONException e) {
                    return chain.proceed(builder.build());
                }
                // 空请求体解析结果为 null
                if (oldParamsMap == null) {
                    oldParamsMap = new HashMap();
                }
                oldParamsMap.putAll(mPostParameterMap);
                JSONObject newParams = new JSONObject(oldParamsMap);
                String newParamsJson = newParams.toString();
                RequestBody newBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), newParamsJson);
                builder.put(newBody);
            }
        } else {
            //获取HttpUrl对象
            HttpUrl httpUrl = originalRequest.url();
            HttpUrl.Builder newHttpUrlBuilder = httpUrl.newBuilder();
            //添加新的参数
            for (String key : mGetParameterMap.keySet()) {
                // Values are taken as already URL-encoded. A name already in the query is added
                // again rather than replaced, and a null value adds the bare name.
                newHttpUrlBuilder.addEncodedQueryParameter(key, mGetParameterMap.get(key));
            }
            builder.url(newHttpUrlBuilder.build());
        }

        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }

    private boolean canInjectIntoBody(Request request) {
        if (request == null) {
            return false;
        }
        if (!TextUtils.equals(request.method(), "POST")) {
            return false;
        }
        RequestBody body = request.body();
        if (body == null) {
            return false;
        }
        MediaType mediaType = body.contentType();
        if (mediaType == null) {
            return false;
        }
        return true;
    }

    //RequestBody转字符串
    private static String bodyToString(RequestBody requestBody) {
        try {
            final RequestBody copy = requestBody;
            final Buffer buffer = new Buffer();
            if (copy != null) {
                copy.writeTo(buffer);
            } else {
                return "";
            }
            return buffer.readUtf8();
        } catch (final IOException e) {
            // On a write failure, a fixed message string is returned in place of the body, and the
            // caller then tries to parse it as JSON.
            return "did not work";
        }
    }
}
