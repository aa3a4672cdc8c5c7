/*
 * Performs a credential login without showing any loader, saves the returned user and reports the
 * outcome to a view that may already be gone. silentClassicLogin subscribes on the IO scheduler
 * and observes on the Android main thread, and it keeps the subscription in a
 * CompositeSubscription. After cleanUp the view reference is null. A callback still in flight then
 * skips the view and only saves the user or forwards the error.
 */
package com.allelor.pl.features.login.presenter;

import android.content.Context;

import com.allelor.dl.connection.server.model.request.BasicAuth;
import com.allelor.dl.connection.server.model.request.Device;
import com.allelor.dl.connection.server.model.response.Login;
import com.allelor.entities.login.Provider;
import com.allelor.pl.features.login.FinishLoginMVP;
import com.allelor.pl.features.login.LoginMVP;
import com.allelor.pl.features.login.model.LoginModel;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FinishLoginPresenter implements FinishLoginMVP.IFinishLoginPresenter {

    private FinishLoginMVP.IFinishLoginView view;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private LoginMVP.ModelOps loginModel;
    private final ErrorBaseView errorBaseView;

    public FinishLoginPresenter(Context context, FinishLoginMVP.IFinishLoginView view, ErrorBaseView errorBaseView) {
        this.view = view;
        loginModel = new LoginModel(context);
        this.errorBaseView = errorBaseView;
    }

    @Override
    public void silentClassicLogin(String userName, String password, String deviceToken) {

        final BasicAuth basicAuth = new BasicAuth(userName, password);
        subscriptions.add(loginModel.login(basicAuth, new Device(deviceToken))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Login>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onError();
                        }

                        // The error goes to the shared error view whether or not the view is still
                        // attached.
                        errorBaseView.handleError(e);
                    }

                    @Override
                    public void onNext(Login login) {
                        // The user is saved even when the view is gone, so a login that finishes
                        // after cleanUp is still persisted. Credential logins are always stored
                        // with the canvy provider.
                        loginModel.saveUser(Provider.canvy, login);

                        if (view != null) {
                            view.onSuccessfullyLogged();
                        } else {
                            loginModel = null;
                        }
                    }
                }));
    }

    @Override
    public void cleanUp() {
        view = null;
        subscriptions = null;
    }
}
