/*
 * Maps Android CallLog.Calls type constants to LogEntryDirection. Incoming, outgoing and missed
 * map to their namesakes; every other value, including 0 and other call-log types, becomes
 * OUT_MISSED. The call repositories use it to turn a call row's type into a direction.
 */
package com.allelor.clean.legacy.repository;

import android.provider.CallLog.Calls;

import com.allelor.entities.historylog.LogEntryDirection;

public class CallsDirectionMapper {

    public static LogEntryDirection map(int callDirection) {
        switch (callDirection) {
            case Calls.INCOMING_TYPE:
                return LogEntryDirection.INCOMING;
            case Calls.OUTGOING_TYPE:
                return LogEntryDirection.OUTGOING;
            case Calls.MISSED_TYPE:
                return LogEntryDirection.MISSED;
            default:
                return LogEntryDirection.OUT_MISSED;
        }
    }
}
