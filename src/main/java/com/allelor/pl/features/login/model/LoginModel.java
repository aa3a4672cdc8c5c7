/*
 * Wraps the login network calls for the presenters and stores the logged-in user. Basic login goes
 * through an authentication API built from the credentials. Social login and password reset go
 * through a server API built from the configured server URL. Each returned observable passes
 * through RxJavaUtil.networkToUiObservable with the context. Profile lookup runs the provider
 * calls inside a deferred callable, and authFirebase signs in with the Firebase token that
 * saveUser persisted.
 */
package com.allelor.pl.features.login.model;

import android.content.Context;
import android.util.Log;

import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.data.user.UserConnectionManager;
import com.allelor.data.user.model.User;
import com.allelor.data.user.model.UserBuilder;
import com.allelor.dl.connection.ApiManager;
import com.allelor.dl.connection.api.facebook.FacebookUserProfileResponse;
import com.allelor.dl.connection.api.gplus.GoogleSignApi;
import com.allelor.dl.connection.firebase.FirebaseAuthentication;
import com.allelor.dl.connection.server.apis.AuthenticationApi;
import com.allelor.dl.connection.server.model.request.BasicAuth;
import com.allelor.dl.connection.server.model.request.Device;
import com.allelor.dl.connection.server.model.request.SocialUserAuth;
import com.allelor.dl.connection.server.model.response.Login;
import com.allelor.dl.connection.server.model.response.ResetPasswordResponse;
import com.allelor.entities.login.Provider;
import com.allelor.pl.features.login.LoginMVP;
import com.allelor.pl.features.register.model.entities.ResetPasswordRequest;
import com.allelor.util.RxJavaUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import rx.Observable;

public class LoginModel implements LoginMVP.ModelOps {
    private static final String TAG = LoginModel.class.getSimpleName();
    /**
     * Used both to build API clients and to read or write stored user data; the model keeps it for
     * its whole life.
     */
    private Context context;

    public LoginModel(Context context) {
        this.context = context;
    }

    @Override
    public Observable<Login> login(BasicAuth basicAuth, Device device) {
        Log.d(TAG, "login: ");
        // The credentials go to the client factory rather than to loginBasic, which receives only
        // the device.
        Observable<Login> observable = ApiManager.serverAuthenticationApi(context, basicAuth).loginBasic(device);
        return RxJavaUtil.networkToUiObservable(observable, context);
    }

    @Override
    public Observable<Login> loginSocial(SocialUserAuth socialUserAuth) {
        Log.d(TAG, "loginSocial: ");
        // The fully qualified name is needed because a different ApiManager is imported in this
        // class.
        AuthenticationApi api = com.allelor.data.server.ApiManager.serverApi(ResourcesUtil.getString(context, R.string.server_url),
                AuthenticationApi.class);

        return RxJavaUtil.networkToUiObservable(api.loginSocial(socialUserAuth), context);
    }

    @Override
    public Observable<ResetPasswordResponse> resetPassword(ResetPasswordRequest resetPassword) {
        Log.d(TAG, "resetPassword: ");
        AuthenticationApi api = com.allelor.data.server.ApiManager.serverApi(ResourcesUtil.getString(context, R.string.server_url),
                AuthenticationApi.class);

        return RxJavaUtil.networkToUiObservable(api.resetPassword(resetPassword), context);
    }

    @Override
    public Observable<UserProfileInfo> getUserProfileInfo(SocialUserAuth socialUserAuth) {
        Log.d(TAG, "getUserProfileInfo: ");
        // fromCallable defers the provider calls until someone subscribes, so the blocking
        // Facebook request runs on the subscribing thread and not when this method is called.
        return RxJavaUtil.networkToUiObservable(Observable.fromCallable(() -> {
            switch (socialUserAuth.getProvider()) {
                case facebook:
                    // toBlocking().single() waits for exactly one profile and throws if the stream
                    // ends empty or emits more than one.
                    FacebookUserProfileResponse userProfileResponse = ApiManager.facebookApi(socialUserAuth.getSocialToken())
                            .getMyProfile()
                            .toBlocking().single();
                    // Neither provider branch reads a phone, so both pass an empty string.
                    return new UserProfileInfo(socialUserAuth,
                            userProfileResponse.getName(),
                            userProfileResponse.getEmail(),
                            "");

                case google_plus:
                    GoogleSignApi googleSignApi = new GoogleSignApi(context);
                    // Reads the Google account already signed in on the device rather than
                    // resolving the token.
                    GoogleSignInAccount account = googleSignApi.getCurrentSignInUser();
                    return new UserProfileInfo(socialUserAuth,
                            account.getDisplayName(),
                            account.getEmail(),
                            "");

                default:
                    return null;
            }
        }), context);
    }

    @Override
    public Observable<Boolean> authFirebase() {
        Log.d(TAG, "authFirebase: ");
        // Reads the Firebase token from the user that saveUser last stored, so it reflects the
        // most recent login.
        return RxJavaUtil.networkToUiObservable(FirebaseAuthentication.INSTANCE.signIn(UserConnectionManager.getUser(context).getFirebaseToken()), context);
    }

    @Override
    public void saveUser(Provider provider, Login login) {
        Log.d(TAG, "saveUser: ");
        // Builds a fresh user marked as logged in from the server's reply rather than updating one
        // that is already stored.
        User user = new UserBuilder().setLoggedIn(true)
                .setProvider(provider)
                .setUserId(login.uid)
                .setServerToken(login.serverToken)
                .setFirebaseToken(login.firebaseToken)
                .createUser();

        UserConnectionManager.saveUser(context, user);
    }
}
