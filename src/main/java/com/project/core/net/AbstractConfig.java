package com.project.core.net;

import java.util.Map;

/**
 * 描述：网络框架配置：基础地址、固定请求头、GET/POST 公共参数
 */
public abstract class AbstractConfig {

    /**
     * 每个请求都带的请求头
     */
    public abstract Map<String, String> getHeaders();

    /**
     * GET 等请求追加到 url 的公共参数
     */
    public abstract Map<String, String> getGetRequestParameter();

    /**
     * POST/PUT 请求追加到请求体的公共参数
     */
    public abstract Map<String, String> getPostRequestParameter();

    /**
     * 接口基础地址
     */
    public abstract String getBaseUrl();
}
