/*
 * Formats numbers as text with a fixed count of decimal places, rounding half up and using the
 * default locale's decimal separator.
 */
package com.dalnetor.manage.utils;

public class StringUtils {

    /**
     * 保留俩位小数
     */
    public static String format(String text) {
        // Throws if the text is null or not a number; "3.14159" becomes "3.14".
        return String.format("%.2f", Double.parseDouble(text));
    }

    /**
     * 保留俩位小数
     */
    public static String format(double text) {
        return String.format("%.2f", text);
    }

    /**
     * 保留一位小数
     */
    public static String format1f(double text) {
        return String.format("%.1f", text);
    }

    /**
     * 保留俩位小数
     */
    public static String format2f(double text) {
        return String.format("%.2f", text);
    }

}
