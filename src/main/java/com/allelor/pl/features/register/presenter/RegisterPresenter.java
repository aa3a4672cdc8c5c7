/*
 * Drives registration and account autolinking. Each operation shows a blocking loader, runs the
 * model's Observable on the io scheduler, delivers results on the main thread, and hides the
 * loader on completion or error. A registration response that carries an autolink block sends the
 * user to askAutoLink; otherwise it ends in registerSuccess. The accept and reject operations send
 * an autolink request built from that response's order token. Failures pass through handleError,
 * and every subscription is collected so that cleanup can cancel them together.
 */
package com.allelor.pl.features.register.presenter;

import android.util.Log;

import com.allelor.common.exceptions.ServerApiException;
import com.allelor.dl.connection.server.model.request.ServerRequest;
import com.allelor.dl.connection.server.model.response.AutoLinkResponse;
import com.allelor.dl.connection.server.model.response.RegisterResponse;
import com.allelor.pl.features.common.view.ErrorAccountView;
import com.allelor.pl.features.register.RegisterMVP;
import com.allelor.pl.features.register.model.entities.AutolinkRequest;
import com.allelor.pl.features.register.model.entities.BasicRegisterDetail;
import com.allelor.pl.features.register.model.entities.SocialRegisterDetail;
import com.allelor.util.CanvyUtils;
import com.allelor.util.DeviceLanguage;

import lup.error.ErrorCode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RegisterPresenter implements RegisterMVP.PresenterOps {
    private static final String TAG = RegisterPresenter.class.getSimpleName();

    /**
     * Once cleanup has unsubscribed this composite, any subscription added later is unsubscribed
     * immediately.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final RegisterMVP.RequiredViewOps view;
    private final ErrorAccountView errorAccountView;
    private final RegisterMVP.ModelOps model;

    public RegisterPresenter(RegisterMVP.RequiredViewOps view, ErrorAccountView errorAccountView, RegisterMVP.ModelOps model) {
        this.view = view;
        this.errorAccountView = errorAccountView;
        this.model = model;
    }

    @Override
    public void registerBasic(final BasicRegisterDetail basicRegisterDetail) {
        Log.i(TAG, "registerBasic: ");
        // The loader is shown before subscribing and hidden in both onCompleted and onError; since
        // a stream ends with only one of these, it is hidden once per request.
        view.showBlockingLoader();
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // makes every view callback run on the UI thread.
        subscriptions.add(
                model.registerBasic(basicRegisterDetail).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<RegisterResponse>() {
                            @Override
                            public void onCompleted() {
                                Log.i(TAG, "onCompleted: ");
                                view.hideBlockingLoader();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, "onError: ", e);
                                view.hideBlockingLoader();
                                handleError(e);
                            }

                            @Override
                            public void onNext(RegisterResponse response) {
                                // A non-null autolink block means the user must choose. The same
                                // request and response objects go to the view, which later returns
                                // them to autoLinkAccepted or autoLinkRejected.
                                if (response.getAutolink() != null) {
                                    view.askAutoLink(basicRegisterDetail, response);
                                } else {
                                    // Basic registration always reports sendEmail as true.
                                    view.registerSuccess(basicRegisterDetail, true);
                                }
                            }
                        })
        );
    }


    @Override
    public void registerSocial(final SocialRegisterDetail socialRegisterDetail) {
        Log.i(TAG, "registerSocial: ");
        view.showBlockingLoader();
        subscriptions.add(
                model.registerSocial(socialRegisterDetail).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<RegisterResponse>() {
                            @Override
                            public void onCompleted() {
                                Log.i(TAG, "onCompleted: ");
                                view.hideBlockingLoader();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, "onError: ", e);
                                view.hideBlockingLoader();
                                handleError(e);
                            }

                            @Override
                            public void onNext(RegisterResponse response) {
                                if (response.getAutolink() != null) {
                                    view.askAutoLink(socialRegisterDetail, response);
                                } else {
                                    // For social sign-up, sendEmail depends on the account: an
                                    // empty email gives false, and a non-empty one gives true.
                                    view.registerSuccess(socialRegisterDetail, !CanvyUtils.Text.isEmpty(socialRegisterDetail.getEmail()));
                                }
                            }
                        })
        );
    }


    @Override
    public void autoLinkRejected(final ServerRequest registerRequest, RegisterResponse response) {
        view.showBlockingLoader();
        // Requires a response with a non-null autolink block, meaning one that triggered
        // askAutoLink; any other response throws a NullPointerException here. The device language
        // literal goes along with the reject status.
        AutolinkRequest autoLinkRequest = new AutolinkRequest(response.getAutolink().getOrderToken(), AutolinkRequest.STATUS_REJECT, DeviceLanguage.getLanguage().getLiteral());
        subscriptions.add(
                model.autoLink(autoLinkRequest).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<AutoLinkResponse>() {
                            @Override
                            public void onCompleted() {
                                Log.i(TAG, "onCompleted: ");
                                view.hideBlockingLoader();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, "onError: ", e);
                                view.hideBlockingLoader();
                                handleError(e);
                            }

                            @Override
                            public void onNext(AutoLinkResponse autoLinkResponse) {
                                // The reply's contents are not inspected; any successful reply is
                                // reported as a rejection.
                                view.autoLinkRejected(registerRequest);
                            }
                        })
        );
    }

    @Override
    public void autoLinkAccepted(final ServerRequest registerRequest, RegisterResponse response) {
        view.showBlockingLoader();
        // Same precondition as the reject path: the response must carry an autolink block. Only
        // the status sent differs.
        AutolinkRequest autoLinkRequest = new AutolinkRequest(response.getAutolink().getOrderToken(), AutolinkRequest.STATUS_ACCEPT, DeviceLanguage.getLanguage().getLiteral());
        subscriptions.add(
                model.autoLink(autoLinkRequest).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<AutoLinkResponse>() {
                            @Override
                            public void onCompleted() {
                                Log.i(TAG, "onCompleted: ");
                                view.hideBlockingLoader();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, "onError: ", e);
                                view.hideBlockingLoader();
                                handleError(e);
                            }

                            @Override
                            public void onNext(AutoLinkResponse autoLinkResponse) {
                                view.autoLinkSuccess(registerRequest);
                            }
                        })
        );
    }


    /**
     * Only a ServerApiException with one of three error codes is routed to a specific view
     * callback. Every other code, and every other kind of Throwable, falls through to the shared
     * account error view. An invalid social link is shown as a generic unknownError.
     */
    private void handleError(Throwable e) {
        boolean handled = false;
        if (e instanceof ServerApiException) {
            ErrorCode errorCode = ((ServerApiException) e).getErrorCode();
            switch (errorCode) {
                case email_already_exist: {
                    view.emailRegisteredError();
                    handled = true;
                    break;
                }
                case username_already_exist: {
                    view.usernameExistsError();
                    handled = true;
                    break;
                }
                case invalid_social_link: {
                    view.unknownError();
                    handled = true;
                    break;
                }
            }
        }
        // The handled flag makes sure each error reaches exactly one handler.
        if (!handled) {
            errorAccountView.forceHandleError(e);
        }
    }

    @Override
    public void cleanup() {
        // Unsubscribing stops delivery of pending results, so no callback reaches a view that has
        // gone away; call it when the view is destroyed.
        subscriptions.unsubscribe();
    }
}
