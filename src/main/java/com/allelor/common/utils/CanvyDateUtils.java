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
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.Z");
        return sdf.format(new Date(date));
    }

    /**
     * Intended as a night-window test; the hour and minute conditions are applied separately
     * rather than as a combined time of day.
     */
    public static boolean isNight(int actualHour, int actualMinutes, int hourFrom, int minutesFrom, int hourTo, int minutesTo) {
        return (actualHour < hourFrom && actualMinutes < minutesFrom)
                || (actualHour > hourTo &&  actualMinutes < minutesTo);
    }
}
