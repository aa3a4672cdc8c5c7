/*
 * Combines two overlay settings into one Boolean: the notification center choice and the
 * show-after-incoming-SMS flag. It emits true only when the center is RIGHT_AFTER_EVENT_OCCURS and
 * the flag is true.
 */
package com.allelor.usecase.settings.overlay;

import com.allelor.entities.settings.NotificationCenter;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadShouldShowWhatsAppOverlayUsecase extends Usecase<Boolean> {

    private final ReadOverlayNotificationCenterUsecase readOverlayNotificationCenterUsecase;
    private final ReadOverlayShowAfterIncomingSmsUsecase readOverlayShowAfterIncomingSmsUsecase;

    public ReadShouldShowWhatsAppOverlayUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler,
                                                ReadOverlayNotificationCenterUsecase readOverlayNotificationCenterUsecase,
                                                ReadOverlayShowAfterIncomingSmsUsecase readOverlayShowAfterIncomingSmsUsecase) {
        super(subscribeScheduler, observeScheduler);
        this.readOverlayNotificationCenterUsecase = readOverlayNotificationCenterUsecase;
        this.readOverlayShowAfterIncomingSmsUsecase = readOverlayShowAfterIncomingSmsUsecase;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        // Calls createObservable directly on both readers rather than running them as use cases.
        // zip then pairs their emissions by position, so with one value each it emits once. For
        // example, center RIGHT_AFTER_EVENT_OCCURS with flag false gives false, and any other
        // center gives false whatever the flag.
        return Observable.zip(readOverlayNotificationCenterUsecase.createObservable(), readOverlayShowAfterIncomingSmsUsecase.createObservable()
                , (center, b) -> center == NotificationCenter.RIGHT_AFTER_EVENT_OCCURS && b);
    }
}
