/*
 * Navigation actions offered to the overlay notifications, each returning an Observable of
 * Boolean. Most are wrapped one-to-one by a small usecase in this package.
 */
package com.allelor.usecase.overlay;

import rx.Observable;

public interface OverlayNotificationNavigator {
    Observable<Boolean> showSms(String phoneNumber, String content);

    Observable<Boolean> showWhatsAppMessage(String phoneNumber, String content);

    Observable<Boolean> callPhoneNumber(String phoneNumber);

    Observable<Boolean> openCallHistory();

    Observable<Boolean> openSettings(int openFragmentIndex);

    Observable<Boolean> openContactCallLogHistory(long contactId);

    Observable<Boolean> openAskPermission();
}
