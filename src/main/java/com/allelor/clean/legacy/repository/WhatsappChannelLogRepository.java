/*
 * Reports the most recent stored WhatsApp message for a channel as a channel log entry.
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

public class WhatsappChannelLogRepository implements ChannelLogRepository {

    private AppsMessageHistoryReader reader;

    public WhatsappChannelLogRepository(Context context) {
        reader = new AppsMessageHistoryReader(context);
    }

    @Override
    public ChannelLog fetchMostRecentEntry(String channel) {
        try {
            // With no stored message the entry has date 0 and direction OUT_MISSED; otherwise it
            // carries the message's date and mapped direction. A DAOException returns null instead
            // of an entry, so callers must handle null.
            AppsMessageHistoryEntity lastWhatsapp = reader.getLastWhatsapp(channel);
            if (lastWhatsapp == null) {
                return new ChannelLog(channel, ChannelType.WHATSAPP, 0L, LogEntryDirection.OUT_MISSED);
            } else {
                return new ChannelLog(channel, ChannelType.WHATSAPP, lastWhatsapp.getDate(), ThirdPartyDirectionMapper.map(lastWhatsapp.getMessageType()));
            }
        } catch (DAOException e) {
            return null;
        }
    }

    @Override
    public int countEntries(String channel, long since) {
        return 0;
    }
}
