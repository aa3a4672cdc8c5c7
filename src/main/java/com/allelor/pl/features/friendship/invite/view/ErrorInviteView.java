package com.allelor.pl.features.friendship.invite.view;

import android.app.Activity;

import com.allelor.R;
import com.allelor.common.exceptions.ServerApiException;
import com.allelor.pl.features.common.view.ErrorAccountView;
import com.allelor.util.CanvyToast;

/**
 * Adds invitation-specific toasts on top of ErrorAccountView's error handling and makes sure every
 * error is reported. The parent runs first. Three invitation codes each show their own toast. The
 * timeout limit is left for the presenter to show. Anything still unhandled gets the generic
 * server error, so the method returns true on every path.
 */
public class ErrorInviteView extends ErrorAccountView {
    public ErrorInviteView(Activity activity) {
        super(activity);
    }

    @Override
    public boolean handleError(Throwable err) {
        // The parent's result only decides whether the generic error is still needed. The toasts
        // below are shown even when the parent has already handled the error.
        boolean handledInParent = super.handleError(err);

        if (err instanceof ServerApiException) {
            ServerApiException ex = (ServerApiException) err;
            switch (ex.getErrorCode()) {
                case invitation_code_not_found:
                    CanvyToast.getSharedInstance().showToast(activity.getString(R.string.invitation_error_code_not_found));
                    handledInParent = true;
                    break;
                case user_not_allowed:
                    CanvyToast.getSharedInstance().showToast(activity.getString(R.string.invitation_error_code_is_yours));
                    handledInParent = true;
                    break;
                case relation_already_exists:
                    CanvyToast.getSharedInstance().showToast(activity.getString(R.string.invite_friendship_already_exists));
                    handledInParent = true;
                    break;
                case invite_get_code_timeout_limit:
                    //handled when handling the response
                    return true;

            }
        }

        if (!handledInParent) {
            //handle generic error
            showGenericServerError();
            return true;
        }

        return handledInParent;
    }
}
