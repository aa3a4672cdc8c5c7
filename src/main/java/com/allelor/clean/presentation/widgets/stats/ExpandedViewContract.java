/*
 * View contract that can be queried for a product item id and type, and closed through dismiss or
 * postDismiss.
 */
package com.allelor.clean.presentation.widgets.stats;

import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.entities.billing.ProductItemType;

public interface ExpandedViewContract extends ViewContract {

    void setup();

    void dismiss();

    void postDismiss();

    String getProductItemId();

    ProductItemType getProductItemType();
}
