/*
 * Lets a presenter set up and close a view and mark a selected image, given as a drawable resource
 * id.
 */
package com.allelor.clean.presentation.widgets.picture;

import android.support.annotation.DrawableRes;

import com.allelor.clean.presentation.mvp.ViewContract;

public interface CanvySelectPictureWidgetViewContract extends ViewContract {

    void setup();

    void dismiss();

    void setSelectedImage(@DrawableRes int image);
}
