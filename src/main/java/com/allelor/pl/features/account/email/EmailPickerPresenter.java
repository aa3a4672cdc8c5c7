/*
 * Runs the email registration request for the dialog. It turns the loader on, subscribes to the
 * model's Observable and, on completion or error, turns the loader off before reporting success or
 * showing an error. The subscription is kept in a composite so cleanup() can drop it.
 */
package com.allelor.pl.features.account.email;

import android.util.Log;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

class EmailPickerPresenter implements EmailPickerMvpContract.PresenterOps {

    private static final String TAG = "EmailPickerPresenter";

    private final EmailPickerMvpContract.ModelOps model;
    private final EmailPickerMvpContract.RequiredViewOps view;
    private final ErrorEmailPickerView errorView;
    /**
     * clear() unsubscribes the held requests but leaves the composite usable, so a new request can
     * still be added after a cleanup.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    EmailPickerPresenter(EmailPickerMvpContract.RequiredViewOps view, ErrorEmailPickerView errorView, EmailPickerMvpContract.ModelOps model) {
        this.view = view;
        this.errorView = errorView;
        this.model = model;
    }

    @Override
    public void addRegistrationEmail(String email, String password) {
        Log.d(TAG, "addRegistrationEmail: ");
        view.setLoaderVisibility(true);
        subscriptions.add(model.addRegistrationEmail(email, password).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                Log.d(TAG, "onCompleted: ");
                view.setLoaderVisibility(false);
                // The loader is hidden before success() dismisses the dialog.
                view.success();
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
                view.setLoaderVisibility(false);
                manageException(e);
            }

            @Override
            public void onNext(String s) {
                // The emitted email is only logged; success is reported from onCompleted.
                Log.d(TAG, "onNext: " + s);
            }
        }));
    }

    private void manageException(Throwable e) {
        Log.d(TAG, "manageException: ");
        // Falls back to a generic server error when the error view has no specific message for the
        // throwable.
        boolean error = errorView.handleError(e);
        if (!error) errorView.showGenericServerError();
    }

    @Override
    public void cleanup() {
        Log.d(TAG, "cleanup: ");
        subscriptions.clear();
    }
}
