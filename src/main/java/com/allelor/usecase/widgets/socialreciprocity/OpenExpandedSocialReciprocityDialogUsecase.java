/*
 * Opens the expanded social reciprocity dialog through the stats widget navigator and emits the
 * navigator's Boolean result. The caller stores the widget item with setStatsWidgetItem before
 * running the use case, because createObservable reads that field when it builds the observable.
 */
package com.allelor.usecase.widgets.socialreciprocity;

import com.allelor.entities.widget.StatsWidgetItem;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.widgets.StatsWidgetNavigator;

import rx.Observable;

public class OpenExpandedSocialReciprocityDialogUsecase extends Usecase<Boolean> {

    private final StatsWidgetNavigator navigator;
    private StatsWidgetItem statsWidgetItem;

    public OpenExpandedSocialReciprocityDialogUsecase(
            ThreadScheduler subscribeScheduler, ThreadScheduler observeScheduler, StatsWidgetNavigator navigator) {
        super(subscribeScheduler, observeScheduler);
        this.navigator = navigator;
    }

    /**
     * Returns the concrete type rather than Usecase, so a chained call can set the item and then
     * run the use case. Without this call the navigator receives null.
     */
    public OpenExpandedSocialReciprocityDialogUsecase setStatsWidgetItem(StatsWidgetItem statsWidgetItem) {
        this.statsWidgetItem = statsWidgetItem;
        return this;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        return navigator.openExpandedSocialReciprocityDialog(statsWidgetItem);
    }
}
