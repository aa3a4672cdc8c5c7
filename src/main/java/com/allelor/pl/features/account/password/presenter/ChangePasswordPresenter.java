/*
 * Runs the change-password request with one special case in error handling. A server error with
 * the code incorrect_old_password is shown as its own view state, while every other failure, from
 * the server or not, goes to the generic error view. The loader is hidden before either error path
 * runs. Cleanup clears the composite so that pending requests stop calling back.
 */
package com.allelor.pl.features.account.password.presenter;

import android.util.Log;

import com.allelor.common.exceptions.ServerApiException;
import com.allelor.dl.connection.server.model.response.ChangePasswordResponse;
import com.allelor.pl.features.account.password.ChangePasswordMVP;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;

import lup.error.ErrorCode;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class ChangePasswordPresenter
        implements ChangePasswordMVP.PresenterOps {

    private static final String TAG = "ChangePasswordPresenter";

    /**
     * Holds the pending request; clear() in cleanup cancels it without disposing of the composite,
     * so new requests can still be added.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private final ChangePasswordMVP.RequiredViewOps view;
    private final ErrorBaseView errorBaseView;
    private final ChangePasswordMVP.ModelOps model;

    public ChangePasswordPresenter(ChangePasswordMVP.RequiredViewOps view,
                                   ErrorBaseView errorBaseView,
                                   ChangePasswordMVP.ModelOps model) {
        this.view = view;
        this.errorBaseView = errorBaseView;
        this.model = model;
    }

    @Override
    public void changePassword(String oldPassword, String newPassword) {
        view.showBlockingLoader();
        subscriptions.add(
                model.changePassword(oldPassword, newPassword)
                        .subscribe(new Subscriber<ChangePasswordResponse>() {
                            @Override
                            public void onCompleted() {
                                Log.i(TAG, "onCompleted: ");
                                view.hideBlockingLoader();
                                // Success depends only on the stream completing; the response
                                // value that reaches onNext is only logged.
                                view.showSuccess();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, "onError: ", e);
                                view.hideBlockingLoader();
                                handleError(e);
                            }

                            @Override
                            public void onNext(ChangePasswordResponse changePasswordResponse) {
                                Log.i(TAG, "onNext: " + changePasswordResponse.toString());
                            }
                        })
        );
    }


    @Override
    public void cleanup() {
        Log.d(TAG, "cleanup: ");
        subscriptions.clear();
    }

    // Errors with a dedicated view state are shown there; all others go to the generic error view.
    private void handleError(Throwable e) {
        // The flag lets a switch case claim the error; every case that leaves it false sends the
        // error to the generic view.
        boolean handled = false;
        if (e instanceof ServerApiException) {
            // Only a ServerApiException carries an error code here; any other Throwable skips the
            // switch and goes straight to forceHandleError.
            ErrorCode errorCode = ((ServerApiException) e).getErrorCode();
            switch (errorCode) {
                case incorrect_old_password:
                    view.incorrectOldPasswordError();
                    handled = true;
                    break;
                default:
                    break;
            }
        }
        if (!handled) {
            errorBaseView.forceHandleError(e);
        }
    }
}
