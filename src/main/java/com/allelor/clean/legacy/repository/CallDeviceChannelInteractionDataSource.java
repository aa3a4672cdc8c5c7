/*
 * Summarises a number's call history since a reference time into a ChannelInteraction. The result
 * holds counts of incoming calls, unsuccessful outgoing calls and successful outgoing calls, plus
 * the newest call's time and direction. CallsReader supplies the rows, and everything else is
 * computed in a single pass over them.
 */
package com.allelor.clean.legacy.repository;

import android.content.Context;

import com.allelor.dl.local.device.calls.data.dao.CallsReader;
import com.allelor.entities.algorithm.ChannelInteraction;
import com.allelor.entities.channel.CallLogDate;
import com.allelor.usecase.channel.DeviceChannelInteractionsRepository;

import java.util.List;

public class CallDeviceChannelInteractionDataSource implements DeviceChannelInteractionsRepository {

    private final CallsReader callsReader;

    public CallDeviceChannelInteractionDataSource(Context context) {
        this.callsReader = new CallsReader(context);
    }

    @Override
    public ChannelInteraction fetchFromDevice(String nationalNumber, long referenceTime) {

        int highestTimestampType = 0;
        long highestTimestamp = 0;

        int totalIncoming = 0;
        int totalOutgoingSuccess = 0;
        int totalOutgoingUnsuccessful = 0;

        List<CallLogDate> callLogDateList = callsReader.getCallLogDateForNumber(nationalNumber, referenceTime);
        for (CallLogDate callLogDate : callLogDateList) {

            // The strict comparison keeps the first row seen among rows that share the newest
            // timestamp. For an empty list the timestamp stays 0 and the type stays 0, which
            // CallsDirectionMapper turns into OUT_MISSED.
            if (highestTimestamp < callLogDate.getDate()) {
                highestTimestamp = callLogDate.getDate();
                highestTimestampType = callLogDate.getType();
            }

            switch (callLogDate.getType()) {
                case android.provider.CallLog.Calls.INCOMING_TYPE: {
                    totalIncoming++;
                    break;
                }
                case android.provider.CallLog.Calls.OUTGOING_TYPE:
                    totalOutgoingSuccess++;
                    break;

                // Missed calls are split by their read flag: read ones count as incoming, unread
                // ones as unsuccessful outgoing. For example, the rows OUTGOING, MISSED (read) and
                // MISSED (unread) give incoming 1, outgoing success 1 and outgoing unsuccessful 1.
                case android.provider.CallLog.Calls.MISSED_TYPE: {
                    if (callLogDate.isRead()) {
                        totalIncoming++;
                    } else {
                        totalOutgoingUnsuccessful++;
                    }
                    break;
                }
                // Every other call-log type, such as rejected or voicemail, is counted as
                // incoming.
                default:
                    totalIncoming++;
            }
        }

        return new ChannelInteraction(
                0,
                0,
                totalIncoming,
                totalOutgoingUnsuccessful,
                totalOutgoingSuccess,
                highestTimestamp,
                CallsDirectionMapper.map(highestTimestampType)
        );
    }
}
