/*
 * Builds an authentication API client once at construction, then uses it to send the old and new
 * passwords, each Base64-encoded, for the current user.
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
import com.allelor.dl.connection.server.model.request.ChangePasswordRequest;
import com.allelor.dl.connection.server.model.response.ChangePasswordResponse;
import com.allelor.pl.features.account.password.ChangePasswordMVP;
import com.allelor.util.RxJavaUtil;

import rx.Observable;

/**
 * The Model that sends a password change for the current user to the server.
 */
public class ChangePasswordModel implements ChangePasswordMVP.ModelOps {
    private final Context context;
    private final User user;
    private final AuthenticationApi api;

    public ChangePasswordModel(Context context) {
        this.context = context;
        this.user = UserConnectionManager.getUser(context);
        final String url = ResourcesUtil.getString(context, R.string.server_url);
        // The client is built with the user's token as read at construction, and that same client
        // is reused for every call on this instance.
        this.api = ApiManager.serverApi(url, user.getServerToken(), AuthenticationApi.class);
    }

    @Override
    public Observable<ChangePasswordResponse> changePassword(String oldPassword, String newPassword) {
        // Both passwords are encoded the same way, from default-charset bytes to Base64 with no
        // line breaks, so "abc" becomes "YWJj"; a null argument throws before any request is made.
        String encodedOldPassword = Base64.encodeToString(oldPassword.getBytes(), Base64.NO_WRAP);
        String encodedNewPassword = Base64.encodeToString(newPassword.getBytes(), Base64.NO_WRAP);
        return RxJavaUtil.networkToUiObservable(
                api.changePassword(user.getUserId(), new ChangePasswordRequest(encodedOldPassword, encodedNewPassword)),
                context);
    }
}
