/*
 * Summarizes the stored app messages for one contact channel into interaction counts, the latest
 * message date and that message's direction. The channel type is fixed per instance, and each call
 * reads the messages since the given time.
 */
package com.allelor.clean.legacy.repository;

import android.content.Context;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.local.appMessage.dao.AppsMessageHistoryReader;
import com.allelor.dl.local.appMessage.entity.AppsMessageHistoryEntity;
import com.allelor.entities.algorithm.ChannelInteraction;
import com.allelor.entities.channel.ChannelType;
import com.allelor.usecase.channel.DeviceChannelInteractionsRepository;
import com.allelor.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartyDeviceChannelInteractionDataSource implements DeviceChannelInteractionsRepository {

    private final ChannelType channelType;

    private final AppsMessageHistoryReader appsMessageHistoryReader;

    public ThirdPartyDeviceChannelInteractionDataSource(Context context, ChannelType channelType) {
        appsMessageHistoryReader = new AppsMessageHistoryReader(context);
        this.channelType = channelType;
    }

    @Override
    public ChannelInteraction fetchFromDevice(String channel, long since) {
        // Stays Notification when no message is read, so an empty history reports INCOMING with a
        // last date of 0.
        AppsMessageHistoryEntity.MessageType type = AppsMessageHistoryEntity.MessageType.Notification;
        List<AppsMessageHistoryEntity> interactions = new ArrayList<>();
        // A DAOException is logged and the summary is built from the empty list, so callers get
        // zero counts rather than an error.
        try {
            interactions = appsMessageHistoryReader.getAppsMessagesHistory(since, this.channelType, channel);
        } catch (DAOException e) {
            Log.e(ThirdPartyDeviceChannelInteractionDataSource.class.getSimpleName(), "fetchFromDevice", e);
        }
        int incoming = 0;
        int missed = 0;
        int outgoing = 0;

        long lastInteractionDate = 0L;

        for (AppsMessageHistoryEntity interaction : interactions) {
            // The strict comparison keeps the first of several messages that share the latest
            // date.
            if (lastInteractionDate < interaction.getDate()) {
                lastInteractionDate = interaction.getDate();
                type = interaction.getMessageType();
            }

            switch (interaction.getMessageType()) {
                // Read notifications count as incoming and unread ones as missed. Other message
                // types are left out of the counts but can still set the latest type above.
                case Notification:
                    if (interaction.isRead()) {
                        incoming++;
                    } else {
                        missed++;
                    }
                    break;
                case Outgoing:
                    outgoing++;
                    break;
                default:
                    break;
            }
        }

        return new ChannelInteraction(
                0L,
                0L,
                incoming,
                missed,
                outgoing,
                lastInteractionDate,
                ThirdPartyDirectionMapper.map(type)
        );
    }
}
