/*
 * Immutable record of one call-log entry: an integer type code, a date as a long and whether it
 * was read. All three are set once in the constructor and read back through getters.
 */
package com.allelor.entities.channel;

public class CallLogDate {

    private final int type;
    private final long date;
    private final boolean read;

    public CallLogDate(int type, long date, boolean read) {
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
