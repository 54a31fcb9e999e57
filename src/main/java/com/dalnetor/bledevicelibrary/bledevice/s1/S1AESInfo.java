/*
 * Constant key material, IV parameter, random-IV length and bootloader hardware version string
 * that S1Device feeds into its AES and HardwareSetup construction.
 */
package com.dalnetor.bledevicelibrary.bledevice.s1;

public class S1AESInfo {
    public static final byte[] key = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public static final byte[] KEY_HEAD = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
    public static final byte[] IV_PARAMETER = new byte[]{-78, -71, -78, -39, -83, -66, -67, -96};
    public static final String BOOTLOADER_HW_VERSION = "S1_F105_HW_V1.0";
    public static final int IV_RANDOM_LENGTH = 8;

}
