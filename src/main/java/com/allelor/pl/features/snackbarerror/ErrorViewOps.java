/*
 * Operations a view offers for turning errors into user-facing snackbars, logout warnings and
 * dialogs.
 */
package com.allelor.pl.features.snackbarerror;

public interface ErrorViewOps {
    boolean handleError(Throwable e);

    void forceHandleError(Throwable e);

    void showGenericServerError();

    void showForcedLogoutWarning();
}
