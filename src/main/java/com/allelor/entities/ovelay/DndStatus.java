/*
 * Maps do-not-disturb modes to and from integer codes. Each constant has a read code and an update
 * code, and the two are equal in every constant. Lookups by code fall back to TOTAL_SILENCE, while
 * lookup by position falls back to AVAILABLE.
 */
package com.allelor.entities.ovelay;

public enum DndStatus {
    NONE(0, 0),
    AVAILABLE(1, 1),
    MOST_POPULAR_ONLY(2, 2),
    ALARMS_ONLY(4, 4),
    TOTAL_SILENCE(3, 3);

    private int readStatus;
    private int updateStatus;


    DndStatus(int readStatus, int updateStatus) {
        this.readStatus = readStatus;
        this.updateStatus = updateStatus;
    }

    private static final DndStatus[] VALUES = values();

    /**
     * Selects by declaration position, not by code, so index 3 returns ALARMS_ONLY (code 4) and
     * index 4 returns TOTAL_SILENCE (code 3).
     */
    public static DndStatus fromIndex(int index) {
        if (index >= 0 && index < VALUES.length) return VALUES[index];
        else return AVAILABLE;
    }

    /**
     * Any code other than 1, 2 or 4, including 0, yields TOTAL_SILENCE, so NONE is never returned
     * here.
     */
    public static DndStatus fromReadStatus(int readStatus) {
        if (AVAILABLE.readStatus == readStatus) return AVAILABLE;
        else if (MOST_POPULAR_ONLY.readStatus == readStatus) return MOST_POPULAR_ONLY;
        else if (ALARMS_ONLY.readStatus == readStatus) return ALARMS_ONLY;
        else return TOTAL_SILENCE;
    }

    public static DndStatus fromUpdateStatus(int updateStatus) {
        if (AVAILABLE.updateStatus == updateStatus) return AVAILABLE;
        else if (MOST_POPULAR_ONLY.updateStatus == updateStatus) return MOST_POPULAR_ONLY;
        else if (ALARMS_ONLY.updateStatus == updateStatus) return ALARMS_ONLY;
        else return TOTAL_SILENCE;
    }

    public int toReadStatus() {
        return readStatus;
    }

    public int toUpdateStatus() {
        return updateStatus;
    }
}
