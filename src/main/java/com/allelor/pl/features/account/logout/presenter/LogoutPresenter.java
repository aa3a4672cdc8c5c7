/*
 * Drives logout: it shows a loader and subscribes to the model's server logout. On either
 * completion or error it performs the local logout, hides the loader and reports success to the
 * view. On error, the error is also passed to the error view once the view has finished. The
 * subscription is kept in a composite so that cleanup can cancel it.
 */
package com.allelor.pl.features.account.logout.presenter;

import android.util.Log;

import com.allelor.pl.features.account.logout.LogoutMvp;
import com.allelor.pl.features.common.view.ErrorAccountView;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class LogoutPresenter implements LogoutMvp.PresenterOps {

    private static final String TAG = "LogoutPresenter";

    /**
     * cleanup clears this composite rather than unsubscribing it, so it can still accept new
     * subscriptions afterwards.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private final LogoutMvp.ViewOps view;
    private final ErrorBaseView errorBaseView;
    private final LogoutMvp.ModelOps model;

    public LogoutPresenter(LogoutMvp.ViewOps view,
                           ErrorAccountView errorAccountView,
                           LogoutMvp.ModelOps model) {
        this.view = view;
        this.errorBaseView = errorAccountView;
        this.model = model;
    }

    @Override
    public void logout() {
        Log.d(TAG, "logout: ");
        view.showLoader();
        subscriptions.add(model.logout()
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "onCompleted: ");
                        model.localLogout();
                        view.hideLoader();
                        view.success();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        model.localLogout();
                        view.hideLoader();
                        view.success();

                        errorBaseView.forceHandleError(e);
                    }

                    @Override
                    public void onNext(Boolean response) {
                        Log.d(TAG, "onNext: " + response);
                    }
                })
        );
    }

    @Override
    public void cleanup() {
        Log.d(TAG, "cleanup: ");
        subscriptions.clear();
    }
}
