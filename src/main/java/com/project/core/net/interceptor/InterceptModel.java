/*
 * Holds the details of one HTTP exchange gathered by the logging interceptor and formats them.
 * Setters fill it in two steps: request fields first, then the response body and elapsed time.
 * toStringResponse then writes one block to the file log through WriteLogUtil, and writes the same
 * fields line by line to Logger under the tag Http.
 */
package com.project.core.net.interceptor;

import com.project.core.util.Logger;
import com.project.core.util.WriteLogUtil;

import java.util.Set;

import okhttp3.Headers;

public class InterceptModel {

    //请求体
    private String mRequestBodyStr = null;
    //响应体
    private String mResponseStr;
    //请求方式
    private String mMethod;
    //请求头
    private Headers mHeaders;
    //请求接口
    private String mUrl;
    //请求耗时
    private long mTime = 0;

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public String getResponseBodyString() {
        return mResponseStr;
    }

    public void setResponseBody(String responseBody) {
        mResponseStr = responseBody;
    }

    public String getRequestBodyStr() {
        return mRequestBodyStr;
    }

    public void setRequestBodyStr(String requestBodyStr) {
        mRequestBodyStr = requestBodyStr;
    }

    public String getMethod() {
        return mMethod;
    }

    public void setMethod(String method) {
        mMethod = method;
    }

    public Headers getHeaders() {
        return mHeaders;
    }

    public void setHeaders(Headers headers) {
        mHeaders = headers;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void toStringRequest() {

    }

    public void toStringResponse() {
        String responseBody = "";
        // A null or empty response body is printed as an empty string, while a null request body
        // or URL prints as the text null through string concatenation.
        if (null != getResponseBodyString() && !getResponseBodyString().equals("")) {
            responseBody = getResponseBodyString();
        }
        // The whole summary goes to the log file as a single entry; the Logger calls below repeat
        // the same fields as separate entries.
        WriteLogUtil.getInstance().writeLog("========================\n" +
                "|\t请求地址\t\t" + getUrl() +
                "\n" + "|\t请求内容\t\t" + getRequestBodyStr() +
                "\n" + "|\t请求方式\t\t" + (getMethod() == null ? "" : getMethod()) +
                "\n" + "|\t请求头信息\t" + analysisHeaders(getHeaders()) +
                "\n" + "|\t请求耗时\t\t" + String.valueOf(getTime()) +
                "\n" + "|\t响应结果\t\t" + responseBody + "\n" +
                "========================");

        Logger.d("Http", "========================================================================================================");
        Logger.d("Http", "|\t请求地址\t\t" + getUrl());
        Logger.d("Http", "|\t请求内容\t\t" + getRequestBodyStr());
        Logger.d("Http", "|\t请求方式\t\t" + (getMethod() == null ? "" : getMethod()));
        Logger.d("Http", "|\t请求头信息\t" + analysisHeaders(getHeaders()));
        Logger.d("Http", "|\t请求耗时\t\t" + String.valueOf(getTime()));
        Logger.d("Http", "|\t响应结果\t\t" + responseBody);
        Logger.d("Http", "========================================================================================================");
    }

    /**
     * Formats each header name once as {key:name，value=[v1, v2]} from the list that values
     * returns; for example, Accept: a gives {key:Accept，value=[a]}. Authorization is matched
     * case-insensitively and shown as *** so its token is not logged. A null Headers yields an
     * empty string.
     */
    private String analysisHeaders(Headers headers) {
        if (headers == null) {
            return "";
        }
        Set<String> set = headers.names();
        StringBuilder stringBuilder = new StringBuilder();
        for (String name : set) {
            stringBuilder.append("{");
            stringBuilder.append("key:");
            stringBuilder.append(name);
            stringBuilder.append("，");
            stringBuilder.append("value=");
            if ("Authorization".equalsIgnoreCase(name)) {
                stringBuilder.append("***");
            } else {
                stringBuilder.append(headers.values(name));
            }
            stringBuilder.append("}");
        }
        return stringBuilder.toString();
    }

}
