/*
 * Answers SMS history questions for one address through an SmsReader built from the context: the
 * latest message as a ChannelLog, and the number of entries since a given time.
 */
package com.allelor.clean.legacy.repository;

import android.content.Context;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.device.sms.data.dao.SmsReader;
import com.allelor.dl.local.device.sms.data.entity.DeviceSmsEntity;
import com.allelor.entities.channel.ChannelLog;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.historylog.LogEntryDirection;
import com.allelor.usecase.channel.ChannelLogRepository;

public class SmsChannelLogRepository implements ChannelLogRepository {

    private SmsReader reader;

    public SmsChannelLogRepository(Context context) {
        reader = new SmsReader(context);
    }

    @Override
    public ChannelLog fetchMostRecentEntry(String address) {
        try {
            DeviceSmsEntity sms = reader.getLastSmsForNumber(address);
            // With no message on record the result is a placeholder log with time 0 and direction
            // OUT_MISSED rather than null; only a DAOException yields null, so callers must handle
            // both cases.
            if (sms == null) {
                return new ChannelLog(address, ChannelType.SMS, 0L, LogEntryDirection.OUT_MISSED);
            } else {
                return new ChannelLog(address, ChannelType.SMS, sms.getDate(), SmsDirectionMapper.map(sms.getType()));
            }
        } catch (DAOException e) {
            return null;
        }
    }

    @Override
    public int countEntries(String address, long lastCheck) {
        return reader.countEntries(address, lastCheck);
    }
}
