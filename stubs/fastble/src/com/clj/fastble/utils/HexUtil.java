/*
 * Stand-in for com.clj.fastble.utils.HexUtil (FastBle, not served): byte[] to and from hex text.
 */
package com.clj.fastble.utils;

public class HexUtil {

    /**
     * Lower-case hex without separators, e.g. {0x0A, 0x00} gives "0a00".
     */
    public static String encodeHexStr(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            builder.append(Character.forDigit((b >> 4) & 0x0F, 16));
            builder.append(Character.forDigit(b & 0x0F, 16));
        }
        return builder.toString();
    }

    /**
     * Hex text (either case) to bytes; a trailing odd digit is dropped, null gives null.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not hex: " + hex);
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /**
     * Hex text with a space between bytes, for logs.
     */
    public static String formatHexString(byte[] data) {
        String hex = encodeHexStr(data);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(hex, i, i + 2);
        }
        return builder.toString();
    }
}
