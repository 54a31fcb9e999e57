/*
 * Groups fixed names and byte arrays as public static constants, with no methods or instance
 * state.
 */
package com.dalnetor.bledevicelibrary.bledevice.seyomini;

public class SeyoAESInfo {
    public static final String H4 = "H4";
    public static final String BOOTLOADER_HW_VERSION = "S1_F105_HW_V1.0";
    public static final String BinName = "H4.bin";
    /**
     * Equal to the length of KEY_HEAD and IV_PARAMETER, which are both 8 bytes.
     */
    public static final int IV_RANDOM_LENGTH = 8;
    /**
     * final fixes only the array reference; elements can still be assigned, and the change would
     * be seen by every user of the class.
     */
    public static final byte[] key = {(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00};
    public static final byte[] KEY_HEAD = {(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00};
    public static final byte[] IV_PARAMETER = {(byte)0xb2,(byte)0xb9,(byte)0xb2,(byte)0xd9,(byte)0xad,(byte)0xbe,(byte)0xbd,(byte)0xa0};
}
