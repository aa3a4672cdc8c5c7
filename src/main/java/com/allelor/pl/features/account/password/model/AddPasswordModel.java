/*
 * Builds an authentication API client once at construction, then uses it to post a Base64-encoded
 * password together with the device language literal for the current user.
 */
package com.allelor.pl.features.account.password.model;

import android.content.Context;
import android.util.Base64;

import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.data.server.ApiManager;
import com.allelor.data.user.UserConnectionManager;
import com.allelor.data.user.model.User;
import com.allelor.dl.connection.server.apis.AuthenticationApi;
import com.allelor.dl.connection.server.model.request.AddPasswordRequest;
import com.allelor.dl.connection.server.model.response.AddPasswordResponse;
import com.allelor.pl.features.account.password.AddPasswordMVP;
import com.allelor.util.DeviceLanguage;
import com.allelor.util.RxJavaUtil;

import rx.Observable;

/**
 * The Model that sends a new password for the current user to the server.
 */
public class AddPasswordModel implements AddPasswordMVP.ModelOps {
    private final Context context;
    private final User user;
    private final AuthenticationApi api;

    public AddPasswordModel(Context context) {
        this.context = context;
        // The user is read once here, and the API client is built with the token as it was at
        // construction, so every call on this instance uses that token.
        this.user = UserConnectionManager.getUser(context);
        final String url = ResourcesUtil.getString(context, R.string.server_url);
        this.api = ApiManager.serverApi(url, user.getServerToken(), AuthenticationApi.class);
    }

    @Override
    public Observable<AddPasswordResponse> addPassword(String password) {
        // The password's bytes in the platform default charset are Base64-encoded without line
        // breaks, so "abc" becomes "YWJj"; a null password throws here, before any request is
        // made.
        String encodedPassword = Base64.encodeToString(password.getBytes(), Base64.NO_WRAP);
        return RxJavaUtil.networkToUiObservable(
                api.addPassword(user.getUserId(), new AddPasswordRequest(encodedPassword, DeviceLanguage.getLanguage().getLiteral())),
                context);
    }
}
