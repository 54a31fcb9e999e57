/*
 * Holds K3 encryption constants: an 18-byte key, an 8-byte key head, an 8-byte IV parameter, an IV
 * random length of 8, and a bootloader hardware version string.
 */
package com.dalnetor.bledevicelibrary.bledevice.k3;

public class K3AESInfo {
    public static final byte[] key = new byte[]{0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00,};

    public static final byte[] KEY_HEAD = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00};

    public static final byte[] IV_PARAMETER = new byte[]{(byte) 0xB2, (byte) 0xB9, (byte) 0xB2, (byte) 0xD9,
            (byte) 0xAD, (byte) 0xBE, (byte) 0xBD, (byte) 0xA0,};

    public static final int IV_RANDOM_LENGTH = 8;

    public static final String BOOTLOADER_HW_VERSION = "K3_F105_HW_V1.0";
}
