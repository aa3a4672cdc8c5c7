/*
 * View contract whose image and text loaders each have two overloads: one takes an Android
 * resource id and the other a plain string, such as a URI for images.
 */
package com.allelor.clean.presentation.widgets.picture;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.allelor.clean.presentation.mvp.ViewContract;

public interface PictureWidgetViewContract extends ViewContract {

    void setup();

    void loadImage(@DrawableRes int image);

    void loadImage(String uri);

    void loadText(@StringRes int text);

    void loadText(String text);

    void dismiss();
}
