/*
 * Notification data source. Per-contact status reads come as observables or, through readAsList,
 * as a plain list, and the four date-list reads, one per channel kind, feed the per-channel
 * counting use case.
 */
package com.allelor.usecase.notifications;

import com.allelor.entities.channel.NotificationDate;
import com.allelor.entities.channel.NotificationStatus;

import java.util.List;

import rx.Observable;

public interface NotificationsRepository {

    Observable<List<NotificationStatus>> readAll(long contactId);
    Observable<List<NotificationStatus>> read(long contactId);
    List<NotificationStatus> readAsList(long contactId);
    List<NotificationDate> readAllCallNotificationsDate();
    List<NotificationDate> readAllSmsNotificationsDate();
    List<NotificationDate> readAllWhatsappNotificationsDate();
    List<NotificationDate> readAllEmailNotificationsDate();

}
