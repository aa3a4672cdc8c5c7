/*
 * One row of the notification section. It is either a separator header, built by the no-argument
 * constructor, or a channel's unread notifications with type, identifier, timestamp and count.
 */
package com.allelor.clean.presentation.viewcontact.fragments.historyLog;

import com.allelor.entities.channel.ChannelType;

class HLogNotificationViewModel  {

    public HLogNotificationViewModel(ChannelType channelType, String idHolder, long date, int count) {
        this.channelType = channelType;
        this.idHolder = idHolder;
        this.date = date;
        this.count = count;
        this.isSeparator = false;
    }

    /**
     * A separator leaves the other fields at their defaults: a null type and identifier, and zero
     * for count and date.
     */
    public HLogNotificationViewModel() {
        this.isSeparator = true;
    }

    public final boolean isSeparator;

    public int count;
    public long date;
    public String idHolder;
    public ChannelType channelType;

}
