/*
 * Maps a stored message type to a log direction: Notification becomes INCOMING, and every other
 * type, null included, becomes OUTGOING.
 */
package com.allelor.clean.legacy.repository;

import com.allelor.dl.local.appMessage.entity.AppsMessageHistoryEntity;
import com.allelor.entities.historylog.LogEntryDirection;

public class ThirdPartyDirectionMapper {

    public static LogEntryDirection map(AppsMessageHistoryEntity.MessageType type) {
        return type == AppsMessageHistoryEntity.MessageType.Notification
                ? LogEntryDirection.INCOMING
                : LogEntryDirection.OUTGOING;
    }
}
