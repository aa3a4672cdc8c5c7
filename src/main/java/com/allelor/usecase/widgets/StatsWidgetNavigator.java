/*
 * Declares navigation to the efficacy and social reciprocity dialogs, either expanded for an
 * existing StatsWidgetItem or as a preview built from product type, item id and price.
 */
package com.allelor.usecase.widgets;

import com.allelor.entities.billing.ProductItemType;
import com.allelor.entities.widget.StatsWidgetItem;

import rx.Observable;

public interface StatsWidgetNavigator {

  Observable<Boolean> openExpandedEfficacyDialog(StatsWidgetItem item);

  Observable<Boolean> openExpandedSocialReciprocityDialog(StatsWidgetItem item);

  Observable<Boolean> openPreviewExpandedEfficacyDialog(ProductItemType productItemType, String itemId, String price);

  Observable<Boolean> openPreviewExpandedSocialReciprocityDialog(ProductItemType productItemType, String itemId, String price);
}
