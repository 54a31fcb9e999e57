/*
 * Checks each finished response for session expiry, by HTTP status or by the JSON code field, and
 * posts an EventBus event for each expired response, except for paths under the token endpoint.
 */
package com.project.core.net.interceptor;

import com.project.core.entity.MessageEvent;
import com.project.core.net.NetConfig;
import com.project.core.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * token 拦截器：登录失效（HTTP 401 或返回 code 为 NetConfig.TOKEN_EXPIRE_CODE）时发出
 * MessageEvent(TOKEN_EXPIRE_CODE)，由页面转到登录。登录/刷新 token 接口（NetConfig.TOKEN_CHECK_TOKEN）
 * 的失败由调用方自己处理，不发事件。响应原样返回。
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Prefix match on the encoded path, so every path under TOKEN_CHECK_TOKEN is skipped.
        if (!request.url().encodedPath().startsWith(NetConfig.TOKEN_CHECK_TOKEN) && isTokenExpired(response)) {
            Logger.e("TokenInterceptor", "登录失效 " + request.url().encodedPath());
            EventBus.getDefault().post(MessageEvent.getInstance(NetConfig.TOKEN_EXPIRE_CODE));
        }
        return response;
    }

    private boolean isTokenExpired(Response response) throws IOException {
        // The status is turned into a string to compare with the code constant, so a 401 status
        // becomes "401".
        if (NetConfig.TOKEN_EXPIRE_CODE.equals(String.valueOf(response.code()))) {
            return true;
        }
        ResponseBody body = response.body();
        if (body == null) {
            return false;
        }
        MediaType contentType = body.contentType();
        // A body with no content type is still parsed; one whose subtype lacks "json" is skipped.
        if (contentType != null && !contentType.subtype().contains("json")) {
            return false;
        }
        // 读取缓冲区副本，调用方仍可完整读取响应体
        BufferedSource source = body.source();
        // Long.MAX_VALUE asks for the whole body, so the check sees all of it, at the cost of
        // holding it in memory.
        source.request(Long.MAX_VALUE);
        String json = source.buffer().clone().readString(Charset.forName("UTF-8"));
        try {
            return NetConfig.TOKEN_EXPIRE_CODE.equals(new JSONObject(json).optString("code"));
        } catch (JSONException e) {
            // Non-object or malformed bodies count as not expired.
            return false;
        }
    }
}
