/*
 * Holds the constant inputs that K2Device passes to its AES instance (key, key head, IV bytes and
 * a random IV length), plus a bootloader hardware version string.
 */
package com.dalnetor.bledevicelibrary.bledevice.k2;

public class K2AESInfo {
    /**
     * 秘钥
     */
    public static final byte[] key = {
            (byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,
            (byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,
            (byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00
    };

    /**
     * Given to the AES constructor as its last argument, after the three arrays here.
     */
    public static final int IV_RANDOM_LENGTH = 8;

    public static final byte[] KEY_HEAD = new byte[]{
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte)0x00, (byte)0x00
    };

    public static final byte[] IV_PARAMETER = new byte[]{
            (byte) 0xB2, (byte) 0xB9, (byte) 0xB2, (byte) 0xD9, (byte) 0xAD, (byte) 0xBE, (byte)0xBD, (byte)0xA0
    };

    public static final String BOOTLOADER_HW_VERSION = "S1_F105_HW_V1.0";
}
