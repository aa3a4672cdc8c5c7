/*
 * Answers time questions for the use-case layer by implementing TimeRepository over the device
 * clock and default time zone. It uses java.util.Calendar for date arithmetic, and Android
 * DateUtils plus DateHelper to produce text; the Context given at construction is needed only by
 * the two formatting methods.
 */
package com.allelor.data.time;

import android.content.Context;
import android.text.format.DateUtils;

import com.allelor.common.utils.DateHelper;
import com.allelor.usecase.time.TimeRepository;

import java.util.Calendar;
import java.util.TimeZone;

public class DateTimeDataSource implements TimeRepository {

    private final Context context;

    public DateTimeDataSource(Context context) {
        this.context = context;
    }

    @Override
    public long getCurrentTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public boolean isToday(long date) {
        return DateUtils.isToday(date);
    }

    @Override
    public boolean isYesterday(long date) {
        // Both calendars start at now in the default zone. Shifting one back a day lets Calendar
        // roll the month and year, so on the first of a month "yesterday" lands on the previous
        // month's last day before year, month and day are compared.
        Calendar yesterday = Calendar.getInstance();
        Calendar compare = Calendar.getInstance();
        compare.setTimeInMillis(date);
        yesterday.add(Calendar.DATE, -1);
        return yesterday.get(Calendar.YEAR) == compare.get(Calendar.YEAR)
                && yesterday.get(Calendar.MONTH) == compare.get(Calendar.MONTH)
                && yesterday.get(Calendar.DATE) == compare.get(Calendar.DATE);
    }

    @Override
    public TimeZone getTimeZone() {
        return TimeZone.getDefault();
    }

    @Override
    public CharSequence getRelativeDateTimeString(long milliseconds,
                                                  long minResolution,
                                                  long transitionResolution,
                                                  int flags) {
        return DateUtils.getRelativeDateTimeString(context, milliseconds, minResolution, transitionResolution, flags);
    }

    @Override
    public String getShortFormattedDate(long milliseconds) {
        return DateHelper.formatHour(context, milliseconds);
    }
}
