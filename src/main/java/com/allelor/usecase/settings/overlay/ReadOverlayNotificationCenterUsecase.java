/*
 * Reads the stored notification center choice from the overlay settings repository and emits it.
 */
package com.allelor.usecase.settings.overlay;

import com.allelor.entities.settings.NotificationCenter;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.overlay.OverlaySettingsRepository;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class ReadOverlayNotificationCenterUsecase extends Usecase<NotificationCenter> {
    private final OverlaySettingsRepository repository;

    public ReadOverlayNotificationCenterUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler,
                                                OverlaySettingsRepository repository) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
    }

    @Override
    protected Observable<NotificationCenter> createObservable() {
        // ReadShouldShowWhatsAppOverlayUsecase also calls this method directly and zips the result
        // with the incoming-SMS flag. Changing what it emits therefore changes that combined
        // result too.
        return repository.readNotificationCenter();
    }
}
