/*
 * Log entry directions; ALL sits beside four concrete kinds.
 */
package com.allelor.entities.historylog;

public enum LogEntryDirection {
    ALL, INCOMING, OUTGOING, MISSED, OUT_MISSED;
}
