/*
 * Holds fixed network settings: logging switches and tags, cache size and lifetime, timeouts,
 * redirect handling, and the token check paths and expiry code.
 */
package com.project.core.net;

/**
 * CACHE_SIZE is 10 MiB, CACHE_TIME is 86,400 seconds (one day), and each timeout is 180,000 ms
 * (three minutes). BasicsRetrofit passes the timeouts to OkHttp as milliseconds.
 */
public final class NetConfig {
    /**
     * 网络请求打印关闭或开启
     */
    public static final boolean IS_REQUEST_PRINTING = true;
    /**
     * 网络响应打印关闭或开启
     */
    public static final boolean IS_RESPONSE_PRINTING = true;

    /**
     * OKHTTP详细信息tag标示
     */
    public static final String OK_HTTP_DETAIL_INFO = "HttpDetailInfo";

    /**
     * OKHTTP简单信息tag标示
     */
    public static final String OK_HTTP_SIMPLE_INFO = "HttpSimpleInfo";
    /**
     * 请求缓存大小
     */
    public static final int CACHE_SIZE = 10 * 1024 * 1024;
    /**
     * 请求缓存时间（秒）
     */
    public static final int CACHE_TIME = 24 * 60 * 60;
    /**
     * https设置开关
     */
    static final boolean SUPPORT_HTTPS = true;
    /**
     * 连接超时时间
     */
    static final int CONNECT_TIMEOUT = 3 * 60 * 1000;
    /**
     * 读取超时时间
     */
    static final int READ_TIMEOUT = 3 * 60 * 1000;
    /**
     * 写的超时时间
     */
    static final int WRITE_TIMEOUT = 3 * 60 * 1000;

    /**
     * 是否开启网络重定向
     */
    static final boolean FOLLOW_REDIRECTS = true;

    /**
     * token 验证的url
     */
    public static final String TOKEN_CHECK_URL = "/personal/userinfo";
    /**
     * token 验证的url
     */
    public static final String TOKEN_CHECK_TOKEN = "/api-auth/oauth";
    /**
     * token 过期 返回的状态码
     */
    public static final String TOKEN_EXPIRE_CODE = "401";
}
