package com.allelor.clean.presentation.viewcontact.fragments.channel;

import com.allelor.entities.channel.ChannelType;

/**
 * One channel row: its type, the data the command uses and its unread notification count.
 */
class ChannelOptionViewModel {
    final ChannelType channelType;
    final String data;
    final int notificationCount;

    ChannelOptionViewModel(ChannelType channelType, String data, int notificationCount) {
        this.channelType = channelType;
        this.data = data;
        this.notificationCount = notificationCount;
    }
}
