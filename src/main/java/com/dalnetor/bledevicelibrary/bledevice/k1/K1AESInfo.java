/*
 * Holds the fixed key material, IV bytes and random-IV length that K1Device passes to its AES
 * instance, plus the K1 bootloader hardware version string.
 */
package com.dalnetor.bledevicelibrary.bledevice.k1;

public class K1AESInfo {
    //设备aes加密
    public final static byte[] key = new byte[18];
    public final static byte[] KEY_HEAD = new byte[8];

    public final static byte[] IV_PARAMETER = new byte[]{(byte) 0xb2, (byte) 0xb9, (byte) 0xb2, (byte) 0xd9,
            (byte) 0xad, (byte) 0xbe, (byte) 0xbd, (byte) 0xa0};

    /**
     * AES key随机iv的长度
     */
    public static final int IV_RANDOM_LENGTH = 8;

    /**
     * k1bootloader 硬件版本
     */
    public static final String  BOOTLOADER_HW_VERSION = "K1_F105_HW_V1.0";
}
