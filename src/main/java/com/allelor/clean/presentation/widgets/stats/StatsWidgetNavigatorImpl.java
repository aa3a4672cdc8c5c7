/*
 * Forwards each stats-widget navigation request to NavigatorViews with the activity held from
 * construction, returning the resulting Observable<Boolean> as is. Two methods open expanded
 * dialogs from a StatsWidgetItem, while the two preview variants take a product item type, an item
 * id and a title instead.
 */
package com.allelor.clean.presentation.widgets.stats;

import android.support.v7.app.AppCompatActivity;

import com.allelor.clean.presentation.navigator.NavigatorViews;
import com.allelor.entities.billing.ProductItemType;
import com.allelor.entities.widget.StatsWidgetItem;
import com.allelor.usecase.widgets.StatsWidgetNavigator;

import rx.Observable;

public class StatsWidgetNavigatorImpl implements StatsWidgetNavigator {

    /**
     * Host activity shared by all four launches; set once in the constructor.
     */
    private final AppCompatActivity activity;

    public StatsWidgetNavigatorImpl(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<Boolean> openExpandedSocialReciprocityDialog(StatsWidgetItem item) {
        return NavigatorViews.openExpandedSocialReciprocityDialog(activity, item);
    }

    @Override
    public Observable<Boolean> openExpandedEfficacyDialog(StatsWidgetItem item) {
        return NavigatorViews.openExpandedEfficacyDialog(activity, item);
    }

    @Override
    public Observable<Boolean> openPreviewExpandedSocialReciprocityDialog(ProductItemType productItemType, String itemId, String title) {
        return NavigatorViews.openPreviewExpandedSocialReciprocityDialog(activity, productItemType, itemId, title);
    }

    @Override
    public Observable<Boolean> openPreviewExpandedEfficacyDialog(ProductItemType productItemType, String itemId, String title) {
        return NavigatorViews.openPreviewExpandedEfficacyDialog(activity, productItemType, itemId, title);
    }
}
