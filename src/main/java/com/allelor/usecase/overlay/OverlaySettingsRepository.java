/*
 * Reads and updates overlay settings: the notification center and the four show-after flags for
 * incoming, missed and outgoing calls and incoming SMS. Each read has a matching update, and both
 * return an Observable.
 */
package com.allelor.usecase.overlay;

import com.allelor.entities.settings.NotificationCenter;

import rx.Observable;

public interface OverlaySettingsRepository {


    Observable<NotificationCenter> readNotificationCenter();

    Observable<Boolean> readShowAfterIncomingCall();

    Observable<Boolean> readShowAfterMissedCall();

    Observable<Boolean> readShowAfterOutgoingCall();

    Observable<Boolean> readShowAfterIncomingSms();

    Observable<NotificationCenter> updateNotificationCenter(NotificationCenter center);

    Observable<Boolean> updateShowAfterIncomingCall(boolean show);

    Observable<Boolean> updateShowAfterMissedCall(boolean show);

    Observable<Boolean> updateShowAfterOutgoingCall(boolean show);

    Observable<Boolean> updateShowAfterIncomingSms(boolean show);

}
