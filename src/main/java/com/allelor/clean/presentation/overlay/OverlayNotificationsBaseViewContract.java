/*
 * View calls common to both overlays: open the Canvy activity, check whether DND permission is
 * allowed, and dismiss.
 */
package com.allelor.clean.presentation.overlay;

import com.allelor.clean.presentation.mvp.ViewContract;

public interface OverlayNotificationsBaseViewContract extends ViewContract {

    void showCanvyActivity();

    boolean isDndPermissionAllowed();

    void dismiss();
}
