/*
 * Connection types, each carrying a fixed label. NetStateChangeReceiver treats NETWORK_UNKNOWN as
 * disconnected.
 */
package com.project.core.util;

/**
 * 描述：网络类型，toString() 作为公共参数 nwType 上传
 */
public enum NetworkType {
    NETWORK_WIFI("WiFi"),
    NETWORK_5G("5G"),
    NETWORK_4G("4G"),
    NETWORK_3G("3G"),
    NETWORK_2G("2G"),
    NETWORK_MOBILE("MOBILE"),
    NETWORK_UNKNOWN("UNKNOWN");

    private final String desc;

    NetworkType(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        // toString differs from name(): NETWORK_WIFI prints "WiFi".
        return desc;
    }
}
