/*
 * Formats seconds as minutes and seconds, and packs a duration into hour, minute and second bytes.
 */
package com.dalnetor.bledevicelibrary.utils;

import java.util.Locale;

/**
 * 时间格式与时间数据转换
 */
public class TimeUtil {

    /**
     * 秒转 "分:秒"，例如 1500 为 "25:00"
     */
    public static String secondsToMinS(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Minutes are not capped at 60: 4000 s gives "66:40"; Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 毫秒转设备时间数据：时、分、秒各一个字节
     */
    public static byte[] timeToByteArray(long millis) {
        long seconds = millis / 1000;
        if (seconds < 0) {
            seconds = 0;
        }
        // 3725000 ms is 3725 s, giving {1, 2, 5}; only the low 8 bits of the hour survive the
        // cast.
        return new byte[]{(byte) (seconds / 3600), (byte) (seconds % 3600 / 60), (byte) (seconds % 60)};
    }
}
