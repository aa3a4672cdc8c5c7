/*
 * Confirmation dialog for logging out that also acts as the view. show() opens a yes/no dialog,
 * and its positive button starts the presenter's logout. While the request runs, a cancelable
 * progress dialog is shown; cancelling it clears the presenter's subscriptions, so no callback
 * follows, including the local logout. On success, the presenter is cleaned up, the dialog is
 * dismissed, the activity is finished and a toast is shown.
 */
package com.allelor.pl.features.account.logout.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.allelor.R;
import com.allelor.pl.features.account.logout.LogoutMvp;
import com.allelor.pl.features.account.logout.model.LogoutModel;
import com.allelor.pl.features.account.logout.presenter.LogoutPresenter;
import com.allelor.pl.features.analytics.common.AnalyticsDiscovery;
import com.allelor.pl.features.common.view.ErrorAccountView;
import com.allelor.pl.ui.dialogs.CanvyYesNoDialog;
import com.allelor.util.CanvyProgressDialog;
import com.allelor.util.CanvyToast;

public class LogoutViewDialog implements LogoutMvp.ViewOps {
    private static final String TAG = "LogoutViewDialog";

    private final LogoutMvp.PresenterOps presenter;
    private final Activity activity;
    private AlertDialog dialog;
    private Dialog pdBlockingLoader;

    public LogoutViewDialog(Activity activity) {
        this.activity = activity;
        this.presenter = new LogoutPresenter(
                this,
                new ErrorAccountView(activity),
                new LogoutModel(activity));
        // The logout analytics event is saved when this object is built, before the user confirms
        // anything.
        new AnalyticsDiscovery(activity).saveLogout();
    }

    public void show() {
        Log.d(TAG, "show: ");

        DialogInterface.OnClickListener listener = (d, which) -> {
            // Only the positive button starts the logout; any other button does nothing here.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                presenter.logout();
            }
        };
        dialog = CanvyYesNoDialog.createAndShow(activity,
                R.drawable.ic_exit_to_app_white_36dp,
                activity.getString(R.string.profile_logout_title),
                activity.getString(R.string.profile_logout_text),
                listener);
    }

    @Override
    public void success() {
        Log.d(TAG, "success: ");
        presenter.cleanup();
        // dialog is set by show(), which is the only path to presenter.logout and therefore to
        // this callback.
        dialog.dismiss();

        activity.finish();
        CanvyToast.getSharedInstance().showToast(activity.getString(R.string.logout_success));
    }


    @Override
    public void showLoader() {
        Log.d(TAG, "showLoader: ");
        pdBlockingLoader = CanvyProgressDialog.buildCancelableProgressDialog(activity,
                activity.getString(R.string.logging_out),
                di -> {
                    presenter.cleanup();
                });
        pdBlockingLoader.show();
    }

    @Override
    public void hideLoader() {
        Log.d(TAG, "hideLoader: ");
        // pdBlockingLoader stays null until showLoader has run once.
        if (pdBlockingLoader != null) {
            pdBlockingLoader.dismiss();
        }
    }
}
