/*
 * Formats a timestamp as a short label. Timestamps from today become the time of day, in 12- or
 * 24-hour form to match the device setting. Older ones become a numeric date whose day/month order
 * follows the device's date format order, and the year is dropped for dates in the current year.
 * formatHour chooses among six shared formatters by calling isToday, isMonthFirst and isThisYear.
 * Both calendar checks compare against the current clock in the default time zone.
 */
package com.allelor.common.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DateHelper {

    private static final SimpleDateFormat onlyDateWithoutYearMonthFirst = new SimpleDateFormat(
            "MM/dd");
    private static final SimpleDateFormat onlyDateWithYearMonthFirst = new SimpleDateFormat(
            "MM/dd/yyyy");
    private static final SimpleDateFormat onlyDateWithoutYearDayFirst = new SimpleDateFormat(
            "dd/MM");
    private static final SimpleDateFormat onlyDateWithYearDayFirst = new SimpleDateFormat(
            "dd/MM/yyyy");
    private static final SimpleDateFormat onlyHourFormat12h = new SimpleDateFormat(
            "hh:mm a");
    private static final SimpleDateFormat onlyHourFormat24h = new SimpleDateFormat(
            "HH:mm");

    /**
     * Example: on a 24-hour device a timestamp from earlier today gives "14:05". One from another
     * day this year on a month-first device gives "03/07", and the same day in an earlier year
     * gives the MM/dd/yyyy form.
     */
    public static String formatHour(Context context, long timestamp) {
        if (isToday(timestamp)) {
            if (DateFormat.is24HourFormat(context)) {
                return onlyHourFormat24h.format(timestamp);
            } else {
                return onlyHourFormat12h.format(timestamp);
            }
        } else {
            if (isMonthFirst(context)) {
                if (isThisYear(timestamp)) {
                    return onlyDateWithoutYearMonthFirst.format(timestamp);
                } else {
                    return onlyDateWithYearMonthFirst.format(timestamp);
                }
            } else {
                if (isThisYear(timestamp)) {
                    return onlyDateWithoutYearDayFirst.format(timestamp);
                } else {
                    return onlyDateWithYearDayFirst.format(timestamp);
                }
            }
        }
    }

    /**
     * Scans the locale's date order, and the first 'd' or 'M' found decides: an order of M, d, y
     * gives true and d, M, y gives false. A null, empty or failing lookup, and an order with
     * neither letter, all give false, which means day first.
     */
    public static boolean isMonthFirst(Context context) {
        try {
            char[] format = DateFormat.getDateFormatOrder(context);
            if (format != null && format.length > 0) {
                for (int i = 0; i < format.length; i++) {
                    if (format[i] == 'd') {
                        return false;
                    } else if (format[i] == 'M') {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            Log.e("CanvyUtils", "error trying to get format order", t);
        }
        return false;
    }

    /**
     * Same day means equal year, month and day of month in the default time zone, not within 24
     * hours of now.
     */
    public static boolean isToday(long timestamp) {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        return (cal.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && cal.get(Calendar.MONTH) == today
                .get(Calendar.MONTH) && cal
                .get(Calendar.DAY_OF_MONTH) == today
                .get(Calendar.DAY_OF_MONTH));
    }

    public static boolean isThisYear(long timestamp) {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        return (cal.get(Calendar.YEAR) == today.get(Calendar.YEAR));
    }

}
