/*
 * Wraps an API response; isSuccess holds only when code is the string "0", so a null or "401" code
 * counts as failure.
 */
package com.project.core.net;

/**
 * 描述：接口统一返回 {"code": 0, "msg": "...", "data": ...}，code 为 0 表示成功
 */
public class BaseResult<T> {
    /**
     * 成功码
     */
    private static final String SUCCESS_CODE = "0";

    private String code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(code);
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
