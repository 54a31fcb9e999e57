/*
 * Formats the MD5 digest from the parent class as lowercase hex text of the UTF-8 bytes; getPwdMD5
 * is the same call.
 */
package com.dalnetor.sogiot.utils;

import java.nio.charset.StandardCharsets;

/**
 * MD5 摘要：字节摘要由 BLE 库的 MD5Util 计算，这里加上 32 位小写十六进制文本
 */
public class MD5Util extends com.dalnetor.bledevicelibrary.utils.MD5Util {

    public static String getMD5String(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : getMD5Byte(text.getBytes(StandardCharsets.UTF_8))) {
            // Masking with 0xff makes each byte unsigned so it prints as exactly two digits; for
            // example, -1 becomes ff.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 登录、修改密码时提交的密码摘要
     */
    public static String getPwdMD5(String pwd) {
        return getMD5String(pwd);
    }
}
