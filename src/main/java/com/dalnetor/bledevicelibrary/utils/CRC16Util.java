package com.dalnetor.bledevicelibrary.utils;

/**
 * CRC16 校验：CRC-16/MODBUS（反序多项式 0xA001，初值 0xFFFF）。
 * 结果由调用方用 DataChangeUtil.intToByteArray(crc, 2) 写成两个字节（高位在前）。
 */
public class CRC16Util {

    /**
     * @param data 数据
     * @param len  从下标 0 起参与校验的字节数
     * @return 0 ~ 0xFFFF
     */
    public static int crc16_2(byte[] data, int len) {
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            crc ^= data[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x0001) != 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        return crc & 0xFFFF;
    }
}
