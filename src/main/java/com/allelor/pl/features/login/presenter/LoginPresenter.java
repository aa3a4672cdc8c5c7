/*
 * Drives the login screen by turning view actions into model requests, showing a blocking loader
 * while they run, and mapping results and errors back to view callbacks. Credential and social
 * logins both save the user through the model and then call onLoggedIn. A social login that the
 * server rejects with user_not_found goes on to a profile lookup and a redirect to registration
 * instead of an error. All subscriptions share one CompositeSubscription, and cleanup clears it so
 * pending callbacks stop reaching the view.
 */
package com.allelor.pl.features.login.presenter;

import android.content.Context;
import android.util.Log;

import com.allelor.R;
import com.allelor.common.exceptions.ServerApiException;
import com.allelor.common.utils.DeviceInfo;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.dl.connection.server.model.request.BasicAuth;
import com.allelor.dl.connection.server.model.request.Device;
import com.allelor.dl.connection.server.model.request.SocialUserAuth;
import com.allelor.dl.connection.server.model.response.Login;
import com.allelor.dl.connection.server.model.response.ResetPasswordResponse;
import com.allelor.entities.login.Provider;
import com.allelor.pl.features.common.view.ErrorAccountView;
import com.allelor.pl.features.login.LoginMVP;
import com.allelor.pl.features.login.model.LoginModel;
import com.allelor.pl.features.login.model.UserProfileInfo;
import com.allelor.pl.features.register.model.entities.RegisterType;
import com.allelor.pl.features.register.model.entities.ResetPasswordRequest;
import com.allelor.util.DeviceLanguage;
import com.allelor.util.NetworkConnectionUtil;

import lup.error.ErrorCode;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter implements LoginMVP.PresenterOps {
    private static final String TAG = LoginPresenter.class.getSimpleName();
    private LoginMVP.ViewOps view;
    /**
     * Error sink used in two ways: forceHandleError always takes the error, while handleError
     * returns whether it dealt with the error.
     */
    private ErrorAccountView errorAccountView;
    private LoginMVP.ModelOps model;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private Context context;


    public LoginPresenter(Context context, ErrorAccountView errorAccountView, LoginMVP.ViewOps view) {
        this.context = context;
        this.view = view;
        this.errorAccountView = errorAccountView;
        this.model = new LoginModel(context);
    }

    @Override
    public void onClassicLogin(String email, String password, String deviceUid) {
        Log.i(TAG, "onClassicLogin: ");
        loginBasic(new BasicAuth(email, password), new Device(deviceUid));
    }

    @Override
    public void onFacebookLogin() {
        Log.i(TAG, "onFacebookLogin: ");
        // Only starts the provider's own sign-in; the server call is made later by
        // loginWithFacebookToken once a token exists.
        view.startFacebookAuthentication();

    }

    @Override
    public void onGoogleLogin() {
        Log.i(TAG, "onGoogleLogin: ");
        view.startGoogleAuthentication();
    }

    @Override
    public void loginWithFacebookToken(String token) {
        Log.i(TAG, "loginWithFacebookToken: ");
        // The device id is read from the device here, whereas classic login receives it from the
        // caller.
        loginSocial(new SocialUserAuth(Provider.facebook, token, DeviceInfo.deviceId(context)));
    }

    @Override
    public void loginWithGoogleToken(String token) {
        Log.i(TAG, "loginWithGoogleToken: ");
        loginSocial(new SocialUserAuth(Provider.google_plus, token, DeviceInfo.deviceId(context)));
    }

    @Override
    public void resetPassword(String email) {
        Log.i(TAG, "resetPassword: ");
        ResetPasswordRequest resetPassword = new ResetPasswordRequest(email, DeviceLanguage.getLanguage().getLiteral());
        subscriptions.add(model.resetPassword(resetPassword)
                .subscribe(new Subscriber<ResetPasswordResponse>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                        // Success is signalled on completion rather than in onNext, so a stream
                        // that completes without a value still counts as success.
                        view.onForgotPasswordSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        // Unlike loginBasic, this path has no fallback branch; every failure goes
                        // to forceHandleError.
                        errorAccountView.forceHandleError(e);
                    }

                    @Override
                    public void onNext(ResetPasswordResponse resetPasswordResponse) {
                        Log.i(TAG, "onNext: ");

                    }
                }));
    }

    @Override
    public void authFirebase() {
        Log.i(TAG, "authFirebase: ");
        // The loader is hidden in onNext and in both terminal callbacks, so it goes away whether
        // the stream emits, completes or fails.
        view.showBlockingLoader(ResourcesUtil.getString(context, R.string.Authenticating));
        subscriptions.add(model.authFirebase()
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                        view.hideBlockingLoader();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        view.hideBlockingLoader();
                        errorAccountView.forceHandleError(e);
                    }

                    @Override
                    public void onNext(Boolean signInSuccess) {
                        Log.i(TAG, "onNext: " + signInSuccess);
                        view.hideBlockingLoader();
                        // A false result means sign-in completed without succeeding, and it is
                        // shown as an unexpected error instead of being passed to the error view.
                        if (signInSuccess) {
                            view.onSuccessAuth();
                        } else {
                            view.unexpectedError();
                        }
                    }
                }));
    }

    @Override
    public void socialLoginFailed() {
        Log.d(TAG, "socialLoginFailed: ");
        // No exception is available here, so connectivity alone chooses between the offline
        // message and the generic server error.
        if (!NetworkConnectionUtil.isNetworkAvailable(context)) {
            view.showNetworkUnavailable();
        } else {
            errorAccountView.showGenericServerError();
        }
    }

    @Override
    public void cleanup() {
        Log.d(TAG, "cleanup: ");
        // clear rather than unsubscribe keeps the composite usable if the presenter starts another
        // request.
        subscriptions.clear();
    }

    private void loginBasic(BasicAuth basicAuth, Device device) {
        Log.i(TAG, "loginBasic: ");
        // Unlike social login, the loader here is hidden in onNext and onError, not in
        // onCompleted.
        view.showBlockingLoader(ResourcesUtil.getString(context, R.string.Authenticating));
        subscriptions.add(model.login(basicAuth, device)
                .subscribe(new Subscriber<Login>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        view.hideBlockingLoader();
                        // The error view gets the first chance. Only when it returns false are
                        // server error codes mapped to specific view messages, and any other
                        // unhandled error gets the generic server error. Example: a
                        // ServerApiException with invalid_credentials that handleError declines
                        // ends in view.invalidCredentialsError().
                        boolean errorHandle = errorAccountView.handleError(e);
                        if (!errorHandle && e instanceof ServerApiException) {
                            handleAuthException((ServerApiException) e);
                        } else if (!errorHandle) {
                            errorAccountView.showGenericServerError();
                        }
                    }

                    @Override
                    public void onNext(Login login) {
                        Log.i(TAG, "onNext: ");
                        // The user is saved before the loader is hidden and before onLoggedIn is
                        // called.
                        model.saveUser(Provider.canvy, login);
                        view.hideBlockingLoader();
                        view.onLoggedIn();
                    }
                }));
    }

    private void loginSocial(SocialUserAuth socialUserAuth) {
        Log.i(TAG, "loginSocial: ");
        view.showBlockingLoader(ResourcesUtil.getString(context, R.string.Authenticating));
        // Before each social request, the key is reset to an empty string and the language is set
        // to the device language.
        socialUserAuth.setKey("");
        socialUserAuth.setLanguage(DeviceLanguage.getLanguage().getLiteral());
        subscriptions.add(model.loginSocial(socialUserAuth)
                .subscribe(new Subscriber<Login>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                        // The loader is hidden only on completion, so onNext calls onLoggedIn
                        // while the loader is still shown.
                        view.hideBlockingLoader();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        view.hideBlockingLoader();
                        if (e instanceof ServerApiException) {
                            ServerApiException serverException = (ServerApiException) e;
                            // Only user_not_found is intercepted, and the return skips
                            // forceHandleError so the user gets the register flow instead of an
                            // error. Any other code, or any exception that is not a server
                            // exception, falls through to forceHandleError.
                            switch (serverException.getErrorCode()) {
                                case user_not_found:
                                    redirectToRegister(socialUserAuth);
                                    return;
                            }
                        }
                        errorAccountView.forceHandleError(e);
                    }

                    @Override
                    public void onNext(Login login) {
                        Log.i(TAG, "onNext: ");
                        // The provider comes from the request, so Facebook and Google logins are
                        // stored under their own provider.
                        model.saveUser(socialUserAuth.getProvider(), login);
                        view.onLoggedIn();
                    }
                }));
    }

    private void redirectToRegister(SocialUserAuth socialUserAuth) {
        Log.i(TAG, "redirectToRegister: ");
        // The loader is shown again because the social login's onError has just hidden it.
        view.showBlockingLoader(ResourcesUtil.getString(context, R.string.Authenticating));
        subscriptions.add(model.getUserProfileInfo(socialUserAuth)
                .subscribe(new Subscriber<UserProfileInfo>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                        view.hideBlockingLoader();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                        view.hideBlockingLoader();
                        errorAccountView.forceHandleError(e);
                    }

                    @Override
                    public void onNext(UserProfileInfo userProfileInfo) {
                        RegisterType type;
                        // Maps the provider to the register type; any provider other than these
                        // two gives null.
                        if (socialUserAuth.getProvider() == Provider.facebook) {
                            type = RegisterType.Facebook;
                        } else if (socialUserAuth.getProvider() == Provider.google_plus) {
                            type = RegisterType.Google;
                        } else {
                            type = null;
                        }
                        // The phone passed on is the empty string that LoginModel fills in for
                        // both providers.
                        view.redirectToRegister(userProfileInfo.getEmail(), socialUserAuth.getSocialToken(), userProfileInfo.getName(), userProfileInfo.getPhone(), type);
                    }
                }));
    }

    private void handleAuthException(ServerApiException e) {
        Log.i(TAG, "handleAuthException: ");
        ErrorCode errorCode = e.getErrorCode();
        // Five known auth codes map to dedicated view messages, and any other code gets the
        // generic server error. Example: user_blocked calls view.userBlockedError().
        switch (errorCode) {
            case user_not_found:
                view.userNotFoundError();
                break;
            case invalid_credentials:
                view.invalidCredentialsError();
                break;
            case user_blocked:
                view.userBlockedError();
                break;
            case inactive_user:
                view.userInactive();
                break;
            case inactive_password:
                view.passwordInactive();
                break;
            default:
                errorAccountView.showGenericServerError();
        }
    }
}
