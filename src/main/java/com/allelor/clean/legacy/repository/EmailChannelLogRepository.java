/*
 * Reports the latest email exchange with a contact as a ChannelLog, read through
 * AppsMessageHistoryReader. countEntries always returns 0, whatever its arguments.
 */
package com.allelor.clean.legacy.repository;

import android.content.Context;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.appMessage.dao.AppsMessageHistoryReader;
import com.allelor.dl.local.appMessage.entity.AppsMessageHistoryEntity;
import com.allelor.entities.channel.ChannelLog;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.historylog.LogEntryDirection;
import com.allelor.usecase.channel.ChannelLogRepository;

public class EmailChannelLogRepository implements ChannelLogRepository {

    private AppsMessageHistoryReader reader;

    public EmailChannelLogRepository(Context context) {
        this.reader = new AppsMessageHistoryReader(context);
    }

    @Override
    public int countEntries(String value, long fromDateMillis) {
        return 0;
    }

    @Override
    public ChannelLog fetchMostRecentEntry(String contactId) {
        AppsMessageHistoryEntity last = null;
        try {
            last = reader.getLastEmail(contactId);
            if(last == null) {
                return new ChannelLog(
                        contactId,
                        ChannelType.EMAIL,
                        0L,
                        LogEntryDirection.OUT_MISSED);
            }
            return new ChannelLog(
                    contactId,
                    ChannelType.EMAIL,
                    last.getDate(),
                    ThirdPartyDirectionMapper.map(last.getMessageType()));
        } catch (DAOException e) {
            return null;
        }
    }
}
