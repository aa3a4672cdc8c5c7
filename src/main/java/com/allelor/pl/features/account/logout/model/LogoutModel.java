/*
 * Sends a logout request for the current user and device through the authentication API, and
 * separately signals a local logout through a broadcast; the presenter calls localLogout after the
 * server call ends.
 */
package com.allelor.pl.features.account.logout.model;

import android.content.Context;
import android.util.Log;

import com.allelor.R;
import com.allelor.common.utils.DeviceInfo;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.data.server.ApiManager;
import com.allelor.data.user.UserConnectionManager;
import com.allelor.data.user.model.User;
import com.allelor.dl.connection.server.apis.AuthenticationApi;
import com.allelor.dl.connection.server.model.request.LogoutRequest;
import com.allelor.pl.features.account.logout.LogoutMvp;
import com.allelor.pl.features.main.auth.AuthBroadcast;
import com.allelor.util.RxJavaUtil;

import rx.Observable;

public class LogoutModel implements LogoutMvp.ModelOps {

    private static final String TAG = "LogoutModel";

    private final Context context;

    public LogoutModel(Context context) {
        this.context = context;
    }

    @Override
    public Observable<Boolean> logout() {
        Log.d(TAG, "logout: ");
        // The request carries the user id and this device's id. The response is reduced to whether
        // it was non-null, so a null body maps to false.
        return RxJavaUtil.networkToUiObservable(api().logout(UserConnectionManager.getUser(context).getUserId(),
                new LogoutRequest(DeviceInfo.deviceId(context))), context)
                .map(response -> response != null);
    }

    @Override
    public void localLogout() {
        Log.d(TAG, "localLogout: ");
        // The local sign-out is only signalled by the AUTH_LOGOUT broadcast; this class clears no
        // state itself.
        AuthBroadcast.sendBroadcast(context, "AUTH_LOGOUT");
    }

    /**
     * Builds the client anew on each call from the server URL resource and the current user's
     * server token.
     */
    private AuthenticationApi api() {
        User user = UserConnectionManager.getUser(context);
        return ApiManager.serverApi(ResourcesUtil.getString(context, R.string.server_url),
                user.getServerToken(), AuthenticationApi.class);
    }
}
