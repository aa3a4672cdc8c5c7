/*
 * Declares the time lookups that callers depend on: day checks for a timestamp, relative and short
 * date text, the time zone, and the current clock in milliseconds.
 */
package com.allelor.usecase.time;

import java.util.TimeZone;

public interface TimeRepository {
  boolean isToday(long observationTime);

  boolean isYesterday(long observationTime);

  CharSequence getRelativeDateTimeString(long observationTime, long currentTime, long minResolution,
      int flags);

  String getShortFormattedDate(long observationTime);

  TimeZone getTimeZone();

  long getCurrentTimeMillis();
}
