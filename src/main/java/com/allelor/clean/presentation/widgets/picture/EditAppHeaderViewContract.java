/*
 * View contract exposing only setup and dismiss to its presenter.
 */
package com.allelor.clean.presentation.widgets.picture;

import com.allelor.clean.presentation.mvp.ViewContract;

public interface EditAppHeaderViewContract extends ViewContract {

    void setup();

    void dismiss();
}
