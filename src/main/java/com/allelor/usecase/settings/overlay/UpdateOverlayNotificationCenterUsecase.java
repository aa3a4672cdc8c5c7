/*
 * Writes a new notification center choice through the overlay settings repository and emits the
 * value the repository returns. The choice must be stored with setNotificationCenter before the
 * use case runs.
 */
package com.allelor.usecase.settings.overlay;

import com.allelor.entities.settings.NotificationCenter;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.overlay.OverlaySettingsRepository;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class UpdateOverlayNotificationCenterUsecase extends Usecase<NotificationCenter> {

    private final OverlaySettingsRepository repository;
    private NotificationCenter notificationCenter;

    public UpdateOverlayNotificationCenterUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler,
                                                  OverlaySettingsRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    /**
     * Returns this typed as the raw Usecase, so a caller can chain straight into running it. The
     * value stays set for later runs, and if it is never set the repository receives null.
     */
    public Usecase setNotificationCenter(NotificationCenter notificationCenter) {
        this.notificationCenter = notificationCenter;
        return this;
    }

    @Override
    protected Observable<NotificationCenter> createObservable() {
        return repository.updateNotificationCenter(notificationCenter);
    }
}
