/*
 * Maps an SMS type code to a log direction: only MESSAGE_TYPE_INBOX gives INCOMING, while outbox
 * and every other code give OUTGOING.
 */
package com.allelor.clean.legacy.repository;

import android.provider.Telephony;

import com.allelor.entities.historylog.LogEntryDirection;

public class SmsDirectionMapper {
    public static LogEntryDirection map(int smsType) {
        switch (smsType) {
            case Telephony.Sms.MESSAGE_TYPE_INBOX:
                return LogEntryDirection.INCOMING;
            case Telephony.Sms.MESSAGE_TYPE_OUTBOX:
                return LogEntryDirection.OUTGOING;
            default:
                return LogEntryDirection.OUTGOING;
        }
    }
}
