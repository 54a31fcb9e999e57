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

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

}
