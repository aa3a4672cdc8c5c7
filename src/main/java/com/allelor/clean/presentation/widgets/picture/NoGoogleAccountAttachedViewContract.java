/*
 * View contract offering only setup and dismiss, with no data.
 */
package com.allelor.clean.presentation.widgets.picture;

import com.allelor.clean.presentation.mvp.ViewContract;

public interface NoGoogleAccountAttachedViewContract extends ViewContract {

    void setup();

    void dismiss();
}
