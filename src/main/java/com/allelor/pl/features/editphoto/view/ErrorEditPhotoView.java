/*
 * Adds an edit-photo fallback on top of the superclass's account error handling: three server
 * error codes show a log-out warning toast, and any error still unhandled gets a generic
 * image-processing toast, so handleError always returns true.
 */
package com.allelor.pl.features.editphoto.view;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.allelor.R;
import com.allelor.common.exceptions.ServerApiException;
import com.allelor.pl.features.common.view.ErrorAccountView;
import com.allelor.util.CanvyToast;

public class ErrorEditPhotoView extends ErrorAccountView {

    public ErrorEditPhotoView(Activity activity) {
        super(activity);
    }

    public ErrorEditPhotoView(Activity activity, View parent) {
        super(activity, parent);
    }

    @Override
    public boolean handleError(Throwable error) {
        boolean handled = super.handleError(error);

        if (error instanceof ServerApiException) {
            // These codes set handled even when the superclass already handled the error, so the
            // warning toast is shown in addition to whatever the superclass did.
            switch (((ServerApiException) error).getErrorCode()) {
                case invalid_server_token:
                case user_not_found:
                case device_not_found:
                    CanvyToast.getSharedInstance().showToast(activity.getString(R.string.log_out_warning));
                    handled = true;
                    break;
            }
        }

        if (!handled) {
            Toast.makeText(activity, activity.getString(R.string.ErrorWhileProcessingImage), Toast.LENGTH_SHORT).show();
            handled = true;
        }

        return handled;
    }
}
