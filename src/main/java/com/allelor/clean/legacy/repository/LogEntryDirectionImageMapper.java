/*
 * Maps a history log entry direction to the drawable resource id of its icon.
 */
package com.allelor.clean.legacy.repository;

import com.allelor.R;
import com.allelor.entities.historylog.LogEntryDirection;

public class LogEntryDirectionImageMapper {

    public static int map(LogEntryDirection direction) {
        // A null direction throws NullPointerException here.
        switch (direction) {
            case INCOMING:
                return R.drawable.ic_inbound;
            case OUTGOING:
                return R.drawable.ic_outbound;
            case MISSED:
                return R.drawable.ic_missed_in;
            case OUT_MISSED:
                return R.drawable.ic_missed_out;
            // Any other direction yields 0, which is not a valid resource id, so callers need to
            // check for it.
            default:
                return 0;
        }
    }

}
