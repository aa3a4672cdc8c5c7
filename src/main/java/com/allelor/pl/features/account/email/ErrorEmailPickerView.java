/*
 * Turns server errors from the registration request into messages on the email or password field.
 * The base view handles the error first. Only when it declines and the error is a
 * ServerApiException are the three codes below mapped, and anything else returns false so the
 * presenter shows a generic error.
 */
package com.allelor.pl.features.account.email;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.allelor.R;
import com.allelor.common.exceptions.ServerApiException;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;

class ErrorEmailPickerView extends ErrorBaseView {

    /**
     * These are the same field instances the dialog validates, so server errors appear where the
     * local ones do.
     */
    private final EditText etPassword;
    private final EditText etEmail;

    ErrorEmailPickerView(@NonNull Activity activity, @NonNull View view, @NonNull EditText etPassword, @NonNull EditText etEmail) {
        super(activity, view);
        this.etPassword = etPassword;
        this.etEmail = etEmail;
    }

    @Override
    public boolean handleError(Throwable e) {

        boolean isHandled = super.handleError(e);
        if (!isHandled && e instanceof ServerApiException) {
            ServerApiException serverApiException = (ServerApiException) e;
            switch (serverApiException.getErrorCode()) {
                case wrong_password:
                    etPassword.setError(activity.getString(R.string.account_dialog_error_wrong_password_provided));
                    isHandled = true;
                    break;
                // Uses the same message as the dialog's own unchanged-email check.
                case duplicate_registration_mail:
                    etEmail.setError(activity.getString(R.string.account_dialog_error_mail_not_different));
                    isHandled = true;
                    break;
                case email_already_exist:
                    etEmail.setError(activity.getString(R.string.account_dialog_error_mail_already_associated));
                    isHandled = true;
                    break;
            }
        }
        return isHandled;
    }
}
