package com.allelor.clean.legacy.repository;

import android.content.Context;
import android.provider.Telephony;

import com.allelor.dl.local.device.sms.data.dao.SmsReader;
import com.allelor.entities.algorithm.ChannelInteraction;
import com.allelor.entities.channel.SmsLogDate;
import com.allelor.usecase.channel.DeviceChannelInteractionsRepository;

import java.util.List;

public class SmsDeviceChannelInteractionDataSource implements DeviceChannelInteractionsRepository {

    private final SmsReader smsReader;

    public SmsDeviceChannelInteractionDataSource(Context context) {
        smsReader = new SmsReader(context);
    }

    @Override
    public ChannelInteraction fetchFromDevice(String address, long lastCheck) {
        int mostRecentInteractionType = 0;
        long mostRecentInteractionDate = 0L;
        int readMessageCount = 0;
        int unreadMessageCount = 0;
        int outMessageCount = 0;
        List<SmsLogDate> smsDateList = smsReader.getSmsLogDateForAddress(address, lastCheck);

        for (SmsLogDate smsDate : smsDateList) {
            // The comparison is strict, so with equal dates the earlier item in the list keeps its
            // type.
            if (mostRecentInteractionDate < smsDate.getDate()) {
                mostRecentInteractionDate = smsDate.getDate();
                mostRecentInteractionType = smsDate.getType();
            }
            switch (smsDate.getType()) {
                case Telephony.Sms.MESSAGE_TYPE_INBOX: {
                    if (smsDate.isRead()) readMessageCount++;
                    else unreadMessageCount++;
                    break;
                }
                case Telephony.Sms.MESSAGE_TYPE_OUTBOX: {
                    outMessageCount++;
                    break;
                }
            }
        }

        ChannelInteraction interaction = new ChannelInteraction(
                0L,
                0L,
                readMessageCount,
                unreadMessageCount,
                outMessageCount,
                mostRecentInteractionDate,
                SmsDirectionMapper.map(mostRecentInteractionType)
        );

        return interaction;
    }
}
