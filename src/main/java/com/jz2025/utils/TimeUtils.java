/*
 * Parses server time texts into Dates and turns them, or the current time, into display texts:
 * parse reads long digit strings as epoch millis and otherwise tries fixed patterns in order, and
 * timeFormat and TimeDifference build on it. All patterns use Locale.CHINA and the device's
 * default time zone.
 */
package com.jz2025.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts. Server times are "yyyy-MM-dd HH:mm:ss" (or a leading part of it); epoch millis are
 * accepted too.
 */
public class TimeUtils {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    private static Date parse(String time) {
        if (time == null || time.trim().isEmpty()) {
            return null;
        }
        time = time.trim();
        // Any run of 10 or more digits is read as milliseconds since the epoch.
        if (time.matches("\\d{10,}")) {
            return new Date(Long.parseLong(time));
        }
        // Order matters: parsing reads from the start and need not use all the text, so the
        // longest pattern goes first; a text with only year, month and day fails the first two and
        // matches yyyy-MM-dd.
        String[] patterns = {FULL, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * Re-formats a server time with the given pattern; text that is no time is returned as is.
     */
    public static String timeFormat(String time, String pattern) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Time left until endTime, e.g. "剩余2天3小时15分", or "已截止" once it has passed.
     */
    public static String TimeDifference(String endTime) {
        Date end = parse(endTime);
        if (end == null) {
            return "";
        }
        long diff = end.getTime() - System.currentTimeMillis();
        if (diff <= 0) {
            return "已截止";
        }
        // Seconds are dropped: a gap of 2 days, 3 h, 15 min and 30 s gives 3075 minutes, so 3075 /
        // 1440 = 2天, 51 % 24 = 3小时 and 3075 % 60 = 15分.
        long minutes = diff / 60000;
        return "剩余" + minutes / (24 * 60) + "天" + minutes / 60 % 24 + "小时" + minutes % 60 + "分";
    }

    /**
     * The current time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getNowTime() {
        return new SimpleDateFormat(FULL, Locale.CHINA).format(new Date());
    }

    /**
     * The current time as epoch millis text.
     */
    public static String getNowTimes() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Epoch millis of a time text in the given pattern, 0 if it does not parse.
     */
    public static long getStringToDate(String time, String pattern) {
        try {
            // Only parse failures give 0; an invalid pattern still throws from the
            // SimpleDateFormat constructor.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Message time: "刚刚", "n分钟前", "n小时前" today, "昨天 HH:mm", else "yyyy-MM-dd".
     */
    public static String getTimeString(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis();
        // Only times from today's midnight up to now get the relative forms; e.g. now 15:30 and
        // time 09:10 give a diff of 6 h 20 min, so 6小时前.
        if (time >= startOfToday && diff >= 0) {
            if (diff < 60000) {
                return "刚刚";
            } else if (diff < 3600000) {
                return diff / 60000 + "分钟前";
            }
            return diff / 3600000 + "小时前";
        } else if (time >= startOfToday - 24 * 3600000L && time < startOfToday) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
