/*
 * Counts notifications per channel for calls, SMS, email and WhatsApp, and packs the four count
 * maps into a store object with a flag saying whether any notification exists. Each source list is
 * read once, in that order, synchronously on the calling thread.
 */
package com.allelor.usecase.notifications;

import com.allelor.entities.channel.NotificationDate;
import com.allelor.entities.channel.NotificationsChannelsStore;

import java.util.HashMap;
import java.util.Map;

public class NotificationsChannelsStoreUsecase {

    private final NotificationsRepository notificationsRepository;

    public NotificationsChannelsStoreUsecase(NotificationsRepository notificationsRepository) {
        this.notificationsRepository = notificationsRepository;
    }

    public NotificationsChannelsStore execute() {
        // Keys are each notification's channel data string and values are how many notifications
        // share it. For example, call entries with channel data x, x and y give {x=2, y=1}.
        Map<String, Integer> hashCallsData = new HashMap<>();

        for(NotificationDate notificationDate : notificationsRepository.readAllCallNotificationsDate()) {
            // A null lookup means the key is new, so it starts at 1; otherwise the stored count is
            // replaced by count plus one. The same pattern repeats below for each remaining
            // channel.
            if(hashCallsData.get(notificationDate.getChannelData()) != null) {
                hashCallsData.put(notificationDate.getChannelData(), hashCallsData.get(notificationDate.getChannelData()) + 1);
            } else {
                hashCallsData.put(notificationDate.getChannelData(), 1);
            }
        }

        Map<String, Integer> hashSmsData = new HashMap<>();

        for(NotificationDate notificationDate : notificationsRepository.readAllSmsNotificationsDate()) {
            if(hashSmsData.get(notificationDate.getChannelData()) != null) {
                hashSmsData.put(notificationDate.getChannelData(), hashSmsData.get(notificationDate.getChannelData()) + 1);
            } else {
                hashSmsData.put(notificationDate.getChannelData(), 1);
            }
        }

        Map<String, Integer> hashEmailData = new HashMap<>();

        for(NotificationDate notificationDate : notificationsRepository.readAllEmailNotificationsDate()) {
            if(hashEmailData.get(notificationDate.getChannelData()) != null) {
                hashEmailData.put(notificationDate.getChannelData(), hashEmailData.get(notificationDate.getChannelData()) + 1);
            } else {
                hashEmailData.put(notificationDate.getChannelData(), 1);
            }
        }

        Map<String, Integer> hashWhatsappData = new HashMap<>();

        for(NotificationDate notificationDate : notificationsRepository.readAllWhatsappNotificationsDate()) {
            if(hashWhatsappData.get(notificationDate.getChannelData()) != null) {
                hashWhatsappData.put(notificationDate.getChannelData(), hashWhatsappData.get(notificationDate.getChannelData()) + 1);
            } else {
                hashWhatsappData.put(notificationDate.getChannelData(), 1);
            }
        }

        // True as soon as any of the four maps is non-empty, that is, when any source returned at
        // least one entry; four empty lists give false.
        boolean isPoolNeeded = hashCallsData.size() > 0 || hashSmsData.size() > 0 || hashEmailData.size() > 0 || hashWhatsappData.size() > 0;
        return new NotificationsChannelsStore(isPoolNeeded, hashCallsData, hashSmsData, hashEmailData, hashWhatsappData);
    }
}
