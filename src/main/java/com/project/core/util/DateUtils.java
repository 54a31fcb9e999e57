/*
 * Formats and parses dates with SimpleDateFormat in the default locale, builds day strings for
 * today, the first of the month and six days ago, and turns second counts into text. All parsing
 * goes through dateStrToDate, which turns empty input or a parse failure into null. The
 * string-reshaping methods fall back to returning their input in that case.
 */
package com.project.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：日期与时长的格式化
 */
public class DateUtils {
    /**
     * Output pattern for every day-level string, and the input pattern StringToDay parses with.
     */
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    /**
     * Date 按 pattern 格式化；date 为 null 时返回空串
     */
    public static String dateFormat(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new formatter is built on each call, so no formatter state is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 按 pattern 解析日期字符串；空串或格式不符时返回 null
     */
    public static Date dateStrToDate(String dateStr, String pattern) {
        if (dateStr == null || dateStr.isEmpty()) {
            return null;
        }
        try {
            // parse(String) reads only as much as the pattern needs and ignores trailing text,
            // which is how stringToDate drops the time part. It throws only when the start of the
            // string does not match.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Calendar dateToCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        // A null date leaves the calendar at the current time instead of failing.
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    /**
     * 毫秒时间戳按 pattern 格式化
     */
    public static String timeStampToDate(long timeStamp, String pattern) {
        return dateFormat(new Date(timeStamp), pattern);
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getCurrentDay() {
        return dateFormat(new Date(), DAY_PATTERN);
    }

    /**
     * 本月第一天，yyyy-MM-dd
     */
    public static String getFirstDay() {
        Calendar calendar = Calendar.getInstance();
        // Only the day of the month changes; the time of day stays but is not part of DAY_PATTERN
        // output.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return dateFormat(calendar.getTime(), DAY_PATTERN);
    }

    /**
     * 统计默认区间（含今天共7天）的开始日期，yyyy-MM-dd
     */
    public static String getStateTime() {
        Calendar calendar = Calendar.getInstance();
        // Going back 6 days plus today spans 7 days: on the 10th this gives the 4th. add rolls
        // back across month and year boundaries.
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        return dateFormat(calendar.getTime(), DAY_PATTERN);
    }

    /**
     * 按 pattern 解析后再按 pattern 输出，去掉多余部分，如 "2020-05-06 10:00:00" 得 "2020-05-06"；
     * 无法解析时原样返回
     */
    public static String stringToDate(String dateStr, String pattern) {
        Date date = dateStrToDate(dateStr, pattern);
        return date == null ? dateStr : dateFormat(date, pattern);
    }

    /**
     * yyyy-MM-dd 日期换成 pattern 格式，如 "2020-05-06" 与 "dd日" 得 "06日"；无法解析时原样返回
     */
    public static String StringToDay(String dateStr, String pattern) {
        Date date = dateStrToDate(dateStr, DAY_PATTERN);
        return date == null ? dateStr : dateFormat(date, pattern);
    }

    /**
     * 秒数转 mm:ss，如 1200 得 "20:00"；超过一小时时分钟继续累加
     */
    public static String secondsToFormat(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Minutes are not capped at 59: 3725 seconds gives "62:05". Negative input has already
        // been clamped to "00:00".
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 秒数转 "x分x秒"
     */
    public static String secondsToMinS(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // 125 seconds gives "2分5秒". Minutes are not capped here either.
        return seconds / 60 + "分" + seconds % 60 + "秒";
    }

    /**
     * 秒数转 "x小时x分钟"（不足一小时为 "x分钟"）
     */
    public static String getSecondsToTime(Long seconds) {
        long total = seconds == null || seconds < 0 ? 0 : seconds;
        long hours = total / 3600;
        // For 3725: hours = 1, 3725 % 3600 = 125, 125 / 60 = 2, giving "1小时2分钟". Leftover seconds
        // are dropped.
        long minutes = total % 3600 / 60;
        return hours > 0 ? hours + "小时" + minutes + "分钟" : minutes + "分钟";
    }

    /**
     * 从 yyyy-MM-dd HH:mm:ss 时间到现在经过的秒数；无法解析时为 0
     */
    public static long timeSub(String startTime) {
        Date start = dateStrToDate(startTime, "yyyy-MM-dd HH:mm:ss");
        if (start == null) {
            return 0;
        }
        // A start time in the future gives a negative value. Integer division truncates toward
        // zero.
        return (System.currentTimeMillis() - start.getTime()) / 1000;
    }
}
