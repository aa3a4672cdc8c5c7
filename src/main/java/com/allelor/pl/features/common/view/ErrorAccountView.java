package com.allelor.pl.features.common.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.allelor.common.exceptions.ServerApiException;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;

/**
 * Error view of the account screens (login, register, account, profile...). There a missing or
 * blocked user or a bad token is an answer to the request, not a lost session: those codes are
 * left to the caller (handleError returns false) and never force a logout. Everything else is
 * handled as in ErrorBaseView.
 */
public class ErrorAccountView extends ErrorBaseView {

    public ErrorAccountView(@NonNull Activity activity) {
        super(activity);
    }

    public ErrorAccountView(@NonNull Activity activity, @NonNull View root) {
        super(activity, root);
    }

    @Override
    public boolean handleError(Throwable e) {
        if (e instanceof ServerApiException && ((ServerApiException) e).getErrorCode() != null) {
            switch (((ServerApiException) e).getErrorCode()) {
                case invalid_server_token:
                case user_not_found:
                case device_not_found:
                case user_blocked:
                    return false;
                default:
                    break;
            }
        }
        return super.handleError(e);
    }
}
