package com.dalnetor.bledevicelibrary.bledevice.t1;

/**
 * T1/S3 设备 AES 的默认参数
 */
public class T1AESInfo {
    /**
     * AES加解密 默认秘钥（补零到 32 字节）
     */
    public static final byte[] key = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * 会话秘钥的文头，后接设备ID
     */
    public static final byte[] KEY_HEAD = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * 初始偏移量的固定部分
     */
    public static final byte[] IV_PARAMETER = new byte[]{(byte) 0xB2, (byte) 0xB9, (byte) 0xB2, (byte) 0xD9,
            (byte) 0xAD, (byte) 0xBE, (byte) 0xBD, (byte) 0xA0};
}
