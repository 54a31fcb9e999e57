package com.dalnetor.bledevicelibrary.bledevice.k13;

/**
 * AES的默认参数
 */
public class K13AESInfo {
    /**
     * AES加解密 秘钥
     */
    public static final byte[] key = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * aes秘钥的明文文头
     */
    public static final byte[] KEY_HEAD = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * AES加解密 初始偏移量 ivParameter
     */
    public static final byte[] IV_PARAMETER = new byte[]{-78, -71, -78, -39, -83, -66, -67, -96};

    /**
     * 初始偏移量的随机部分的长度
     */
    public static final int IV_RANDOM_LENGTH = 8;
    /**
     * 硬件版本号
     */
    public static final String BOOTLOADER_HW_VERSION = "K13_F105_HW_V1.0";
}
