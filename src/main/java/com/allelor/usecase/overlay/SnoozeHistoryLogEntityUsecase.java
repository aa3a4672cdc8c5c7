/*
 * Snoozes a history log entry through the overlay notifications repository and emits the
 * repository's Boolean result. Callers store the entry, its content and a snooze choice with
 * setData, then run the use case. The fields are read only when createObservable builds the
 * Observable.
 */
package com.allelor.usecase.overlay;

import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.entities.ovelay.SnoozeEnum;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

public class SnoozeHistoryLogEntityUsecase extends Usecase<Boolean> {
    private static final String TAG = SnoozeHistoryLogEntityUsecase.class.getSimpleName();

    private final OverlayNotificationsRepository overlayNotificationsRepository;
    private HistoryLogEntity historyLogEntity;
    private String content;
    private SnoozeEnum snoozeEnum;

    public SnoozeHistoryLogEntityUsecase(ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler,
                                         OverlayNotificationsRepository overlayNotificationsRepository) {
        super(subscribeScheduler, observeScheduler);
        this.overlayNotificationsRepository = overlayNotificationsRepository;
    }

    /**
     * Returns this so the call can be chained into running the use case. The values persist, so a
     * reused instance acts on the last entry set here. Without a prior call, all three are still
     * null when passed on.
     */
    public SnoozeHistoryLogEntityUsecase setData(HistoryLogEntity historyLogEntity, String content, SnoozeEnum snoozeEnum) {
        this.historyLogEntity = historyLogEntity;
        this.content = content;
        this.snoozeEnum = snoozeEnum;
        return this;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return overlayNotificationsRepository.snoozeLogEntity(historyLogEntity, content, snoozeEnum);
    }
}
