/*
 * Declares the presenter side of a picture-selection dialog: init starts it, and onImageClicked
 * receives the enum value the user picked.
 */
package com.allelor.clean.presentation.widgets.picture;

import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.pl.features.widgets.picturewidget.canvypicture.model.CanvySelectWidgetPictureEnum;

public interface CanvySelectPictureWidgetPresenterContract extends PresenterContract {

    void init();

    void onImageClicked(CanvySelectWidgetPictureEnum image);
}
