/*
 * Asks the overlay notifications repository whether an overlay notification should be shown, and
 * emits its Boolean answer. The class holds no logic of its own. It passes the notification-center
 * reader and the overlay-notifications reader to the repository, and the repository decides how to
 * use them.
 */
package com.allelor.usecase.overlay;

import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.settings.overlay.ReadOverlayNotificationCenterUsecase;

import rx.Observable;

public class ShowOverlayNotificationIfExistsUsecase extends Usecase<Boolean> {
    private static final String TAG = ShowOverlayNotificationIfExistsUsecase.class.getSimpleName();
    private final OverlayNotificationsRepository overlayNotificationsRepository;
    private final ReadOverlayNotificationsUsecase readOverlayNotificationsUsecase;
    private final ReadOverlayNotificationCenterUsecase readOverlayNotificationCenterUsecase;

    public ShowOverlayNotificationIfExistsUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler,
                                                  OverlayNotificationsRepository overlayNotificationsRepository,
                                                  ReadOverlayNotificationsUsecase readOverlayNotificationsUsecase,
                                                  ReadOverlayNotificationCenterUsecase readOverlayNotificationCenterUsecase) {
        super(subscribeScheduler, observeScheduler);
        this.overlayNotificationsRepository = overlayNotificationsRepository;
        this.readOverlayNotificationsUsecase = readOverlayNotificationsUsecase;
        this.readOverlayNotificationCenterUsecase = readOverlayNotificationCenterUsecase;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        // Both read use cases are handed over without being run, so the repository controls
        // whether they run and in what order. Each call asks the repository for a new Observable.
        return overlayNotificationsRepository.showOverlayNotificationIfNeeded(readOverlayNotificationCenterUsecase, readOverlayNotificationsUsecase);
    }
}
