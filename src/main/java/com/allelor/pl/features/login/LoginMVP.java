/*
 * Defines the three roles of the login screen and how they call each other. The view forwards user
 * actions to the presenter operations. The presenter builds request objects, asks the model
 * operations for observables, and then drives the view back through loader, navigation and error
 * callbacks. Facebook and Google logins happen in two steps: the presenter first asks the view to
 * start the provider's own authentication, and the server login happens later through the token
 * methods, which take the token the provider yielded.
 */
package com.allelor.pl.features.login;

import com.allelor.dl.connection.server.model.request.BasicAuth;
import com.allelor.dl.connection.server.model.request.Device;
import com.allelor.dl.connection.server.model.request.SocialUserAuth;
import com.allelor.dl.connection.server.model.response.Login;
import com.allelor.dl.connection.server.model.response.ResetPasswordResponse;
import com.allelor.entities.login.Provider;
import com.allelor.pl.features.login.model.UserProfileInfo;
import com.allelor.pl.features.register.model.entities.RegisterType;
import com.allelor.pl.features.register.model.entities.ResetPasswordRequest;

import rx.Observable;

public interface LoginMVP {

    interface PresenterOps {
        //Operations requested from the view to the presenter
        void onClassicLogin(String email, String password, String deviceUid);

        void onFacebookLogin();

        void onGoogleLogin();

        void loginWithFacebookToken(String token);

        void loginWithGoogleToken(String token);

        void resetPassword(String email);

        void authFirebase();

        void socialLoginFailed();

        void cleanup();
    }

    interface ViewOps {
        //Operations requested from the presenter to the view
        void showBlockingLoader(String message);

        void hideBlockingLoader();

        void onLoggedIn();

        void startFacebookAuthentication();

        void startGoogleAuthentication();

        /**
         * Carries what the model's profile lookup found for a social account the server rejected
         * as unknown, together with that account's token and which provider it came from.
         */
        void redirectToRegister(String email, String socialToken, String name, String phone, RegisterType type);

        void onForgotPasswordSuccess();

        void onSuccessAuth();

        void invalidCredentialsError();

        void userNotFoundError();

        void userBlockedError();

        void userInactive();

        void passwordInactive();

        void unexpectedError();

        void showNetworkUnavailable();
    }

    interface ModelOps {
        Observable<Login> login(BasicAuth basicAuth, Device device);

        Observable<Login> loginSocial(SocialUserAuth socialUserAuth);

        Observable<ResetPasswordResponse> resetPassword(ResetPasswordRequest resetPassword);

        Observable<UserProfileInfo> getUserProfileInfo(SocialUserAuth socialUserAuth);

        /**
         * Emits whether sign-in succeeded with the Firebase token of the stored user, which is the
         * token that saveUser persisted from the last login.
         */
        Observable<Boolean> authFirebase();

        void saveUser(Provider provider, Login login);
    }
}
