package com.allelor.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class CanvyDateUtils {

    /**
     * Returns local midnight of the current day in the default time zone, in epoch milliseconds.
     */
    public static long today(){
        Calendar today = Calendar.getInstance();
        // Clearing first means no field survives from the fresh instance before the time is set.
        today.clear();
        today.setTime(new Date());
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTimeInMillis();
    }

    /**
     * Adds whole days of 24 hours each; a negative count moves the time back.
     */
    public static long addDaysOffset(long today, int minusDays){
        return today + TimeUnit.DAYS.toMillis(minusDays);
    }

    /**
     * Formats in the default time zone, with the numeric zone offset after the milliseconds.
     */
    public static String formattedDate(long date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");
        return sdf.format(new Date(date));
    }

    /**
     * Night test on the combined time of day: true outside the day window from..to, such as
     * sunrise to sunset. The window starts inclusive, ends exclusive and may wrap past midnight.
     */
    public static boolean isNight(int actualHour, int actualMinutes, int hourFrom, int minutesFrom, int hourTo, int minutesTo) {
        int now = actualHour * 60 + actualMinutes;
        int from = hourFrom * 60 + minutesFrom;
        int to = hourTo * 60 + minutesTo;
        return from <= to ? (now < from || now >= to) : (now < from && now >= to);
    }
}
