/*
 * Answers channel-log queries for phone calls by reading the device call log through CallsReader.
 * fetchMostRecentEntry turns the latest call for a number into a ChannelLog, and countEntries
 * passes its query straight to the reader.
 */
package com.allelor.clean.legacy.repository;

import android.content.Context;
import android.support.annotation.Nullable;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.device.calls.data.dao.CallsReader;
import com.allelor.dl.local.device.calls.data.entity.DeviceCallEntity;
import com.allelor.entities.channel.ChannelLog;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.historylog.LogEntryDirection;
import com.allelor.usecase.channel.ChannelLogRepository;

public class CallChannelLogRepository implements ChannelLogRepository {

    private CallsReader reader;

    public CallChannelLogRepository(Context context) {
        this.reader = new CallsReader(context);
    }

    @Nullable
    @Override
    public ChannelLog fetchMostRecentEntry(String nationalNumber) {
        try {

            DeviceCallEntity lastCall = reader.getLastCallForNumber(nationalNumber);
            // With no call on record, a placeholder log with date 0 and direction OUT_MISSED is
            // returned. Null is left to mean a DAOException while reading.
            if (lastCall == null) {
                return new ChannelLog(nationalNumber, ChannelType.CALL, 0, LogEntryDirection.OUT_MISSED);
            }

            return new ChannelLog(
                    nationalNumber,
                    ChannelType.CALL,
                    lastCall.getDate(),
                    CallsDirectionMapper.map(lastCall.getType())
            );

        } catch (DAOException e) {
            return null;
        }
    }

    @Override
    public int countEntries(String nationalNumber, long mostRecent) {
        return reader.countEntries(nationalNumber, mostRecent);
    }
}
