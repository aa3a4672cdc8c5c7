/*
 * History range setting stored as an index equal to its declaration order, which toDays turns into
 * a day count. Out-of-range indexes fall back to THREE_MONTHS.
 */
package com.allelor.entities.settings;

import java.util.Calendar;

public enum DaysOffset {
    ONE_WEEK(0), ONE_MONTH(1), THREE_MONTHS(2), SIX_MONTHS(3), ONE_YEAR(4), THIS_YEAR(5), ALL(6);

    private static final DaysOffset[] VALUES = values();

    public static DaysOffset fromValue(int index) {
        if (index >= 0 &&  index < VALUES.length) return VALUES[index];
        else return THREE_MONTHS;
    }

    private int value;

    DaysOffset(int value) {
        this.value = value;
    }

    public String toString() {
        return  ""+value;
    }

    public int toIndexInt() {
        return value;
    }

    public int toDays() {
        switch (this) {
            case ONE_WEEK:    return 7;
            case ONE_MONTH:   return 30;
            case THREE_MONTHS:return 91;
            case SIX_MONTHS:  return 183;
            case ONE_YEAR:    return 365;
            // The result varies with the current date, e.g. 32 on the first of February.
            case THIS_YEAR:   return getDayOfYear();
            // ALL returns a fixed 1000 days rather than an unbounded range.
            case ALL:         return 1000;
        }
        return 91;
    }

    private int getDayOfYear() {
        // Uses the default time zone and locale of Calendar.getInstance.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.DAY_OF_YEAR);
    }
}
