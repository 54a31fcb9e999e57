/*
 * Static AES parameters that S5Device passes into its AES wrapper, plus two mutable static flags
 * that record whether a version check found that the C105 or R105 board needs upgrading.
 */
package com.dalnetor.bledevicelibrary.bledevice.s5;

/**
 * H5 设备 AES 的默认参数与升级标记
 */
public class S5AESInfo {
    public static final byte[] key = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public static final byte[] KEY_HEAD = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};

    public static final byte[] IV_PARAMETER = new byte[]{(byte) 0xB2, (byte) 0xB9, (byte) 0xB2, (byte) 0xD9,
            (byte) 0xAD, (byte) 0xBE, (byte) 0xBD, (byte) 0xA0};

    public static final int IV_RANDOM_LENGTH = 8;

    /**
     * 版本检查结果：C105 板需要升级
     */
    public static boolean isUpgrade_H5_C105 = false;
    /**
     * 版本检查结果：R105 板需要升级
     */
    public static boolean isUpgrade_H5_R105 = false;
}
