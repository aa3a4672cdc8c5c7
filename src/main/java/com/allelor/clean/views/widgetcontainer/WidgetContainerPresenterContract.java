/*
 * Marker type for this presenter, adding nothing to PresenterContract.
 */
package com.allelor.clean.views.widgetcontainer;

import com.allelor.clean.presentation.mvp.PresenterContract;

interface WidgetContainerPresenterContract extends PresenterContract {
}
