/*
 * Holds the access token and the refresh token from a login as two strings, readable through
 * getters only, with no setters.
 */
package com.dalnetor.sogiot.entity;

/**
 * 登录返回的令牌: access_token 用于请求, refresh_token 用于启动时刷新.
 */
public class LoginModel {
    private String access_token;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

}
