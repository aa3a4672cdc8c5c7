/*
 * Timing setting for the notification center, stored as an index equal to its declaration order.
 * fromIndex has no range check, so indexes outside 0 to 2 throw.
 */
package com.allelor.entities.settings;

public enum  NotificationCenter {
    NEVER(0),
    RIGHT_AFTER_EVENT_OCCURS(1),
    WHEN_RETURNING_FROM_STAND_BY(2);

    private static final NotificationCenter[] VALUES = values();

    public static NotificationCenter fromIndex(int index) {
        return VALUES[index];
    }

    private int value;

    NotificationCenter(int value) {
        this.value = value;
    }
    @Override
    public String toString() {
        return ""+value;
    }

    public int toIndexInt() {
        return value;
    }
}
