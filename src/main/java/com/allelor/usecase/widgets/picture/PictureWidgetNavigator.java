/*
 * Declares navigation actions for picture widget and app header screens, each returning a Boolean
 * observable.
 */
package com.allelor.usecase.widgets.picture;

import rx.Observable;

public interface PictureWidgetNavigator {
  Observable<Boolean> openAddNewGoogleAccount();

  Observable<Boolean> openEditPictureWidget();

  Observable<Boolean> openSelectCanvyPictureWidget(boolean isFinish);

  Observable<Boolean> openEditAppHeader();

  Observable<Boolean> openNoGoogleAccountAttached();

  Observable<Boolean> openThankYouAppHeader();
}
