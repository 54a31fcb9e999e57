/*
 * Converts between bytes and unsigned big-endian integers, formats bytes as spaced lowercase hex,
 * and copies an array's tail after a header.
 */
package com.dalnetor.bledevicelibrary.utils;

/**
 * 字节与数值、十六进制字符串的转换。多字节数值一律高位在前（大端）。
 */
public class DataChangeUtil {

    /**
     * 小写十六进制，字节之间一个空格，例如 {0x55, (byte) 0xAA} 为 "55 aa"
     */
    public static String toHexString(byte[] data) {
        // A null array prints as an empty string rather than throwing.
        if (data == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            // The mask is needed because a byte is sign-extended: (byte) 0xAA >> 4 is -6, and &
            // 0x0F turns it into 10, printed as 'a'.
            builder.append(Character.forDigit((data[i] >> 4) & 0x0F, 16));
            builder.append(Character.forDigit(data[i] & 0x0F, 16));
        }
        return builder.toString();
    }

    /**
     * 整数转 length 个字节，高位在前；length 为 1 时取最低字节
     */
    public static byte[] intToByteArray(int value, int length) {
        byte[] bytes = new byte[length];
        // Fills from the last index, so 0x1234 with length 2 gives {0x12, 0x34}; bytes above
        // length are dropped, so length 1 keeps 0x34.
        for (int i = length - 1; i >= 0; i--) {
            bytes[i] = (byte) (value & 0xFF);
            value = value >> 8;
        }
        return bytes;
    }

    /**
     * 字节数组（高位在前）转无符号整数，intToByteArray 的逆运算
     */
    public static int byteArrayToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            // With more than four bytes only the last four survive, and four bytes whose first has
            // its top bit set give a negative int.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * 单个字节的无符号值，例如 (byte) 0xC8 为 200
     */
    public static int byteArrayToInt(byte b) {
        return b & 0xFF;
    }

    /**
     * 高位在前的字节数组转整数（计数值等）
     */
    public static int heightByteArrayToInt(byte[] bytes) {
        return byteArrayToInt(bytes);
    }

    /**
     * 整数转高位在前的 length 个字节（时间等）
     */
    public static byte[] intToHeightByteArray(int value, int length) {
        return intToByteArray(value, length);
    }

    /**
     * 取 src 从 start 开始到末尾的字节（设备ID）
     */
    public static byte[] getDeviceId(byte[] src, int start) {
        return getValidData(src, start);
    }

    /**
     * 取 src 从 start 开始到末尾的字节（去掉前面的指令字节后的有效数据）
     */
    public static byte[] getValidData(byte[] src, int start) {
        // start equal to src.length yields an empty array; a larger start makes the array size
        // negative and throws.
        byte[] data = new byte[src.length - start];
        System.arraycopy(src, start, data, 0, data.length);
        return data;
    }
}
