package com.allelor.entities.historylog;

/**
 * This enum stands for the different time span where one can find an entry.
 */
public enum LogEntryDay {
    /**
     * Declared from most to least recent, so ordinal order follows recency.
     */
    TODAY, YESTERDAY, OLDER
}
