package com.dalnetor.bledevicelibrary.utils;

/**
 * 0xFE 握手：由设备下发的挑战数据计算应答数据
 */
public class EncryptionCalculate {

    /**
     * @param challenge 设备 0xFE 帧的数据
     * @return 应答数据：挑战数据的 MD5（16 字节），设备用同样的算法校验
     */
    public static byte[] encryption_calculate(byte[] challenge) {
        if (challenge == null) {
            challenge = new byte[0];
        }
        return MD5Util.getMD5Byte(challenge);
    }
}
