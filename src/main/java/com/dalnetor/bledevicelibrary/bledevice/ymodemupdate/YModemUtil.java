/*
 * Holds the static hello bytes that each YModem sends before its first packet, shared by all
 * transfers, and the CRC its packets carry.
 */
package com.dalnetor.bledevicelibrary.bledevice.ymodemupdate;

/**
 * YModem 公共数据：进入升级的握手数据与数据包的 CRC
 */
public class YModemUtil {
    private static byte[] yModelHello;

    /**
     * 设置开始传输前发给设备的握手数据（例如 "MCU1A"）
     */
    public static void setYModelHello(byte[] hello) {
        yModelHello = hello;
    }

    public static byte[] getYModelHello() {
        return yModelHello;
    }

    /**
     * 数据包校验 CRC-16/XMODEM（多项式 0x1021，初值 0）
     */
    public static int crc16(byte[] data, int offset, int length) {
        int crc = 0;
        for (int i = offset; i < offset + length; i++) {
            // Each byte enters the high half, then eight shifts apply the polynomial; the final
            // mask keeps 16 bits.
            crc ^= (data[i] & 0xFF) << 8;
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x8000) != 0) {
                    crc = (crc << 1) ^ 0x1021;
                } else {
                    crc = crc << 1;
                }
            }
        }
        return crc & 0xFFFF;
    }
}
