/*
 * Sends one purchase event built from the stored id, the purchase action's string form and the
 * time since install converted from milliseconds to seconds.
 */
package com.allelor.usecase.analytics;

import com.allelor.entities.analytics.PurchaseProductEvent;
import com.allelor.entities.billing.AnalyticsPurchaseAction;
import com.allelor.usecase.app.AppTimeRepository;

import java.util.concurrent.TimeUnit;

public class AnalyticsEventPurchaseProductUsecase {

    private final EventsSender analyticsSender;
    private final AppTimeRepository appTimeRepository;

    private String id;
    private final AnalyticsPurchaseAction analyticsPurchaseAction;

    public AnalyticsEventPurchaseProductUsecase(EventsSender analyticsSender, AppTimeRepository appTimeRepository,
                                                String id, AnalyticsPurchaseAction analyticsPurchaseAction) {
        this.analyticsSender = analyticsSender;
        this.appTimeRepository = appTimeRepository;
        this.id = id;
        this.analyticsPurchaseAction = analyticsPurchaseAction;
    }

    public void execute() {
        // The id is required; execute fails with an IllegalStateException before anything is sent
        // if it was constructed as null.
        if (id == null) {
            throw new IllegalStateException("Id not set in analytics for purchase event");
        }
        // toSeconds truncates, so e.g. 90500 ms since install is reported as 90.
        analyticsSender.sendEvent(new PurchaseProductEvent(
                id,
                analyticsPurchaseAction.toString(),
                TimeUnit.MILLISECONDS.toSeconds(appTimeRepository.getTimeSinceInstall())
                )
        );
    }
}
