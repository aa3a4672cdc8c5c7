/*
 * Turns a channel paired with its notification status into a notification row. The channel
 * supplies the type and, as identifier, its data; the status supplies the missed timestamp and the
 * count.
 */
package com.allelor.clean.presentation.viewcontact.fragments.historyLog;

import android.util.Pair;

import com.allelor.clean.presentation.mvp.ViewModelConverter;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.NotificationStatus;

public class HLogNotificationViewModelConverter extends ViewModelConverter<Pair<Channel, NotificationStatus>, HLogNotificationViewModel> {

    public HLogNotificationViewModelConverter(Pair<Channel, NotificationStatus> item) {
        super(item);
    }

    @Override
    public HLogNotificationViewModel convert() {
        // Both elements of the pair must be non-null. The presenter only builds this converter
        // after it has skipped channels with no status.
        return new HLogNotificationViewModel(item.first.getChannelType(), item.first.getData(), item.second.getMissedTimestamp(), item.second.getCount());
    }
}
