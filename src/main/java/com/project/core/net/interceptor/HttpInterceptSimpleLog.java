/*
 * Logs each HTTP exchange. Before the call, requestInfo copies the request's URL, method, headers
 * and a text form of its body into an InterceptModel. After the response arrives, responseInfo
 * adds a copy of the response body and the elapsed time, then writes the summary out. The same
 * model object carries state from the first step to the second, and the request itself is passed
 * on unchanged.
 */
package com.project.core.net.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpInterceptSimpleLog implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        //时间
        long startTime = System.currentTimeMillis();
        //请求
        Request request = builder.build();
        //处理请求信息
        InterceptModel interceptModel = requestInfo(request);
        // Elapsed time runs from before this call until after the response body is buffered, so it
        // includes the download.
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        if (null != responseBody) {
            // A clone is read so the caller can still consume the body; the whole body is
            // first pulled into the buffer so the clone holds all of it.
            responseBody.source().request(Long.MAX_VALUE);
            // The body is decoded as UTF-8 whatever charset the response declares.
            String bodyString = responseBody.source().buffer().clone().readString(Charset.forName("UTF-8"));
            responseInfo(interceptModel, bodyString, startTime);
        }
        return response;
    }

    /**
     * 处理请求信息
     */
    private InterceptModel requestInfo(Request request) {
        InterceptModel interceptModel = new InterceptModel();
        //地址
        interceptModel.setUrl(request.url().toString());
        //请求方式
        interceptModel.setMethod(request.method());
        //请求头
        interceptModel.setHeaders(request.headers());
        //请求内容
        RequestBody requestBody = request.body();
        if (requestBody instanceof MultipartBody) {
            MultipartBody multipartBody = (MultipartBody) requestBody;
            if (null != multipartBody) {
                interceptModel.setRequestBodyStr(requestBody.toString());
            } else {
                interceptModel.setRequestBodyStr(null);
            }
        } else if (requestBody instanceof FormBody) {
            FormBody formBody = (FormBody) requestBody;
            if (null != formBody) {
                Map<String, String> params = new HashMap<>();
                for (int i = 0; i < formBody.size(); i++) {
                    // Encoded names and values go into a HashMap, so field order is lost and a
                    // repeated name keeps only its last value; for example, a=1&a=2 logs as {a=2}.
                    params.put(formBody.encodedName(i), formBody.encodedValue(i));
                }
                interceptModel.setRequestBodyStr(params.toString());
            }
        } else {
            if (null != requestBody) {
                // For other body types, such as JSON, this is the body object's own toString,
                // which need not be its content.
                interceptModel.setRequestBodyStr(requestBody.toString());
            } else {
                interceptModel.setRequestBodyStr(null);
            }
        }
        //详细内容
        interceptModel.toStringRequest();
        return interceptModel;

    }

    /**
     * 处理响应信息
     */
    private void responseInfo(InterceptModel interceptModel, String respone, long startTime) {
        // This is only reached when the response has a body; otherwise nothing is logged for the
        // exchange.
        interceptModel.setResponseBody(respone);
        //请求耗时时间
        interceptModel.setTime(System.currentTimeMillis() - startTime);
        //详细内容
        interceptModel.toStringResponse();
    }
}
