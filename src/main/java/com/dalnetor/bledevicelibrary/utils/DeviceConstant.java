/*
 * Holds which frame format the library currently speaks, as one mutable static flag shared by all
 * callers, plus the handshake function code.
 */
package com.dalnetor.bledevicelibrary.utils;

/**
 * 设备协议的公共常量与状态
 */
public class DeviceConstant {
    /**
     * 当前按旧协议（帧头 55 AA）通讯；false 为新协议（帧头 53 47 "SG"）
     */
    public static boolean isOld = false;

    /**
     * 握手（读取固件版本）的功能码
     */
    public static final int CMD_HAND_FUNCTION = 0x18;

    public static boolean isIsOld() {
        return isOld;
    }

    public static void setIsOld(boolean isOld) {
        DeviceConstant.isOld = isOld;
    }
}
