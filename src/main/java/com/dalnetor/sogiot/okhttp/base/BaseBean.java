/*
 * Common response model: Gson fills business fields from the reply JSON, and httpCustom then sets
 * the HTTP fields; httpCode 200 with code 0 counts as success.
 */
package com.dalnetor.sogiot.okhttp.base;

import java.io.Serializable;

import okhttp3.Headers;

public class BaseBean implements Serializable {
    /**
     * Computed per instance from the runtime class, so each subclass reports its own simple name.
     */
    public final String TAG = getClass().getSimpleName();
    public int httpCode;//HTTP请求的状态码，200-->请求成功
    public String msg;
    public int code;//根据Http请求返回的数据，得到的业务逻辑的状态码，具体跟具体的服务有关
    public String detailMessage;//根据Http请求返回的数据，得到的业务逻辑的描述
    public String response;//HTTP请求返回的数据，JSON格式
    public String httpUrl;//请求的url
    public Headers httpHeader;//响应头
    public String data;//根据Http请求返回的数据

    public BaseBean() {
    }

    /**
     * Used by httpCustom for failure results, so code stays 0 and detailMessage stays null in
     * those beans.
     */
    public BaseBean(int httpCode, String msg,
                    String response, String httpUrl, Headers httpHeader, String data) {
        this.httpCode = httpCode;
        this.msg = msg;
        this.response = response;
        this.httpUrl = httpUrl;
        this.httpHeader = httpHeader;
        this.data = data;
    }
}
