/*
 * Runs the add-password request: it shows a blocking loader and subscribes to the model's
 * observable. On completion it hides the loader and shows success; on error it hides the loader
 * and hands the error to the generic error view. Subscriptions live in a composite so that cleanup
 * can cancel a pending request.
 */
package com.allelor.pl.features.account.password.presenter;

import android.util.Log;

import com.allelor.dl.connection.server.model.response.AddPasswordResponse;
import com.allelor.pl.features.account.password.AddPasswordMVP;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class AddPasswordPresenter
        implements AddPasswordMVP.PresenterOps {

    private static final String TAG = "AddPasswordPresenter";

    /**
     * clear() cancels the held subscriptions but leaves the composite usable, so addPassword can
     * run again after cleanup.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private final AddPasswordMVP.RequiredViewOps view;
    private final ErrorBaseView errorBaseView;
    private final AddPasswordMVP.ModelOps model;

    public AddPasswordPresenter(AddPasswordMVP.RequiredViewOps view,
                                ErrorBaseView errorBaseView,
                                AddPasswordMVP.ModelOps model) {
        this.view = view;
        this.errorBaseView = errorBaseView;
        this.model = model;
    }

    @Override
    public void addPassword(String password) {
        Log.d(TAG, "addPassword: ");
        view.showBlockingLoader();
        subscriptions.add(model.addPassword(password).subscribe(new Subscriber<AddPasswordResponse>() {
            @Override
            public void onCompleted() {
                Log.i(TAG, "onCompleted: ");
                view.hideBlockingLoader();
                // Success is shown only on completion; onNext just logs, so the response content
                // does not change the outcome.
                view.showSuccess();
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
                view.hideBlockingLoader();
                errorBaseView.forceHandleError(e);
            }

            @Override
            public void onNext(AddPasswordResponse addPasswordResponse) {
                Log.i(TAG, "onNext: " + addPasswordResponse.toString());
            }
        }));
    }

    @Override
    public void cleanup() {
        Log.d(TAG, "cleanup: ");
        subscriptions.clear();
    }
}
