/*
 * Immutable record of one SMS-log entry: an integer type code, a date as a long and a read flag,
 * read back through getters; it has the same shape as CallLogDate.
 */
package com.allelor.entities.channel;

public class SmsLogDate {

    private final int type;
    private final long date;
    private final boolean read;

    public SmsLogDate(int type, long date, boolean read) {
        this.type = type;
        this.date = date;
        this.read = read;
    }

    public int getType() {
        return type;
    }

    public long getDate() {
        return date;
    }

    public boolean isRead() {
        return read;
    }
}
