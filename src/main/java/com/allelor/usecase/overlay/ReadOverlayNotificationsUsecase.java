/*
 * Reads the notifications to show in the overlay. It wraps a ReadNotificationsUsecase: the since
 * date is written into that wrapped usecase, and the same instance is handed to the repository.
 * The repository therefore receives the date through the wrapped usecase, not as a separate
 * argument.
 */
package com.allelor.usecase.overlay;

import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.notifications.ReadNotificationsUsecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import java.util.List;

import rx.Observable;

public class ReadOverlayNotificationsUsecase extends Usecase<List<HistoryLogEntity>> {

    private static final String TAG = "ReadOverlayNotificationsUsecase";
    private final ReadNotificationsUsecase readNotificationsUsecase;
    private final OverlayNotificationsRepository overlayNotificationsRepository;

    public ReadOverlayNotificationsUsecase(
            ThreadScheduler mainThreadScheduler,
            ThreadScheduler workerScheduler,
            ReadNotificationsUsecase readNotificationsUsecase,
            OverlayNotificationsRepository overlayNotificationsRepository
    ) {
        super(mainThreadScheduler, workerScheduler);
        this.readNotificationsUsecase = readNotificationsUsecase;
        this.overlayNotificationsRepository = overlayNotificationsRepository;
    }

    public ReadOverlayNotificationsUsecase setSinceDate(long sinceDate){
        // Changes the wrapped usecase itself. If that instance is shared with other code, they see
        // the new date too.
        readNotificationsUsecase.setSinceDate(sinceDate);
        return this;
    }

    @Override
    protected Observable<List<HistoryLogEntity>> createObservable() {
        // Hands over the wrapped usecase as a whole, so the date from setSinceDate must be set
        // before this runs.
        return overlayNotificationsRepository.readOverlayNotifications(readNotificationsUsecase);
    }
}
