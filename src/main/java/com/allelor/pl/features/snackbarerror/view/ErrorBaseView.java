/*
 * Turns exceptions from server calls and the network into on-screen feedback for one activity:
 * icon snackbars, a toast before a forced logout, a blocked-account dialog and an update dialog.
 * handleError picks the reaction from the exception type and, for ServerApiException, from its
 * error code. forceHandleError falls back to a generic server-error snackbar when handleError
 * reports that it did nothing. Snackbars attach to the root view, which by default is the
 * activity's content view, and the version dialog is created once per instance and reused, with
 * isShown tracking whether it is on screen.
 */
package com.allelor.pl.features.snackbarerror.view;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.common.exceptions.ServerApiException;
import com.allelor.pl.features.main.auth.AuthBroadcast;
import com.allelor.pl.features.snackbarerror.ErrorViewOps;
import com.allelor.pl.ui.dialogs.AccountBlockedDialog;
import com.allelor.pl.ui.dialogs.CanvyYesNoDialog;
import com.allelor.util.CanvySnackbar;
import com.allelor.util.CanvyToast;
import com.allelor.util.CanvyUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;

public class ErrorBaseView implements ErrorViewOps {
    private static final String TAG = ErrorBaseView.class.getSimpleName();

    protected final Activity activity;
    protected final View root;
    /**
     * Created on the first version_not_supported error and shown again on later ones instead of
     * building a second dialog.
     */
    private AlertDialog dialog;
    /**
     * True while the version dialog is open. Either dialog button clears it, and handleError also
     * returns it for unmatched errors.
     */
    private boolean isShown;

    public ErrorBaseView(@NonNull Activity activity) {
        // Uses the activity's content frame as the anchor for snackbars.
        this(activity, activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    public ErrorBaseView(@NonNull Activity activity, @NonNull View root) {
        this.activity = activity;
        this.root = root;
    }

    @Override
    public boolean handleError(Throwable e) {
        Log.d(TAG, "handleError() called with: error = [" + e + "]");

        if (e instanceof ServerApiException) {
            ServerApiException apiException = (ServerApiException) e;
            switch (apiException.getErrorCode()) {
                // Token, user and device errors all mean the session is no longer valid, so the
                // user is warned with a toast and a logout broadcast is sent.
                case invalid_server_token:
                case user_not_found:
                case device_not_found:
                    showForcedLogoutWarning();
                    localLogout();
                    return true;

                case version_not_supported:
                    tryShowVersionDialog();
                    return true;
                case user_blocked:
                    userBlockedDialog();
                    return true;
                case system_error:
                    // The empty listener is needed because setAction shows its button only with a
                    // non-null listener, and tapping the button dismisses the snackbar.
                    makeIconSnackBar(root, activity.getString(R.string.error_server_error), R.drawable.ic_no_network)
                            .setAction(activity.getResources().getString(R.string.snackbar_dismiss), v -> {
                            }).show();
                    return true;
                case server_maintenance:
                    makeIconSnackBar(root, activity.getString(R.string.error_maintenance), R.drawable.ic_server_maintenance)
                            .setAction(activity.getResources().getString(R.string.snackbar_dismiss), v -> {
                            }).show();
                    return true;
                default:
                    // Other codes fall through to the final return.
                    break;
            }
        } else if (e instanceof SocketTimeoutException) {
            // Timeouts are shown as a server error, not as a network error.
            makeIconSnackBar(root, activity.getString(R.string.error_server_error), R.drawable.ic_no_network)
                    .setAction(activity.getResources().getString(R.string.snackbar_dismiss), v -> {
                    }).show();
            return true;

        } else if (e instanceof NetworkErrorException || e instanceof SSLException || e instanceof ConnectException) {
            // Connection, TLS and account network errors share the no-network message.
            makeIconSnackBar(root, activity.getString(R.string.VA_NetworkError), R.drawable.ic_no_network)
                    .setAction(activity.getResources().getString(R.string.snackbar_dismiss), v -> {
                    }).show();
            return true;
        }
        // An unmatched error counts as handled only while the version dialog is open, so
        // forceHandleError then adds no generic snackbar; otherwise false leaves the choice to the
        // caller.
        return isShown;
    }

    @Override
    public void forceHandleError(Throwable e) {
        // handleError runs first, so any snackbar or dialog it shows is never joined by a second,
        // generic one.
        if (!handleError(e)) {
            showGenericServerError();
        }
    }

    @Override
    public void showGenericServerError() {
        makeIconSnackBar(root, activity.getString(R.string.error_server_error), R.drawable.ic_no_network)
                .setAction(activity.getResources().getString(R.string.snackbar_dismiss), v -> {
                }).show();
    }

    @Override
    public void showForcedLogoutWarning() {
        Log.d(TAG, "showForcedLogoutWarning: ");
        CanvyToast.getSharedInstance().showToast(activity.getString(R.string.log_out_warning));
    }

    public void showNoNetworkError() {
        makeIconSnackBar(root, activity.getString(R.string.VA_NetworkError), R.drawable.ic_no_network)
                .setAction(activity.getResources().getString(R.string.snackbar_dismiss), v -> {
                }).show();
    }

    private void showAppInPlayStore() {
        // Opens the store listing for this app's own package name through an ACTION_VIEW intent.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }

    /**
     * Builds but does not show a snackbar whose text appears in an inflated snackbar_icon_view
     * layout with the given icon over a gradient background; callers add an action and call show.
     */
    private static Snackbar makeIconSnackBar(@NonNull View root, String message, int drawableId) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(message);

        Snackbar snackbar = CanvySnackbar.buildSnackbar(root, message);
        // The cast relies on the snackbar's view being its SnackbarLayout.
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();

        snackbar.setActionTextColor(CanvyUtils.Colors.getColor(root.getContext(), R.color.white));
        TextView textView = snackbarLayout.findViewById(R.id.snackbar_text);
        // The default message is hidden (and emptied below), so only the custom icon layout shows
        // text.
        textView.setVisibility(View.INVISIBLE);
        View snackBarView = View.inflate(root.getContext(), R.layout.snackbar_icon_view, null);
        AppCompatImageView imageView = snackBarView.findViewById(R.id.iv_custom_snackbar_icon);
        TextView tvMessage = snackBarView.findViewById(R.id.snackbar_text);
        imageView.setImageResource(drawableId);
        tvMessage.setText(message);
        snackbarLayout.setBackgroundResource(R.drawable.canvy_gradient);
        tvMessage.setTextColor(Color.WHITE);

        // Child 0 is the content layout (message view, action button), which Snackbar.setAction
        // casts and which measures its message view, so that view stays there, hidden and empty.
        // The custom layout goes in front of it; the action button keeps its position last.
        textView.setText(null);
        ((ViewGroup) snackbarLayout.getChildAt(0)).addView(snackBarView, 0);

        return snackbar;
    }

    protected void localLogout() {
        Log.d(TAG, "localLogout: ");
        // The logout itself is left to whatever receives the AUTH_LOGOUT broadcast.
        AuthBroadcast.sendBroadcast(activity, "AUTH_LOGOUT");
    }

    private void userBlockedDialog() {
        Log.d(TAG, "showForcedLogoutWarning: ");
        ErrorBaseView errorView = this;
        // Closing the dialog, however it is dismissed, finishes the activity and then sends the
        // logout broadcast.
        AccountBlockedDialog.createAndShow(activity, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                errorView.activity.finish();
                errorView.localLogout();
            }
        });
    }

    private void tryShowVersionDialog() {
        // For example, the first version error creates and shows the dialog and sets isShown to
        // true. A second error while the dialog is open does nothing. After a button press sets
        // isShown to false, the next error shows the same dialog again.
        if (dialog == null) {
            ErrorBaseView errorView = this;
            dialog = CanvyYesNoDialog.create(activity, R.drawable.ic_update,
                    activity.getString(R.string.error_version_not_supported_dialog_title),
                    activity.getString(R.string.error_version_not_supported_dialog_message),
                    activity.getString(R.string.error_version_not_supported_title_dialog_cancel),
                    activity.getString(R.string.error_version_not_supported_title_dialog_ok),
                    (dialogInterface, i) -> {
                        // Both buttons dismiss the dialog and clear isShown so that a later error
                        // can show it again, and the positive button also opens the store listing.
                        switch (i) {
                            case DialogInterface.BUTTON_POSITIVE:
                                dialogInterface.dismiss();
                                errorView.showAppInPlayStore();
                                errorView.isShown = false;
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialogInterface.dismiss();
                                errorView.isShown = false;
                                break;
                        }
                    }, false);
            dialog.show();
            isShown = true;


        } else if (!isShown) {
            dialog.show();
            isShown = true;
        }
    }

}
