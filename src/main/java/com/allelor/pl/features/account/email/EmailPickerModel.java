/*
 * Sends the chosen email and optional password to the authentication server for the signed-in
 * user. The result comes back as an Observable that emits the email on success.
 */
package com.allelor.pl.features.account.email;

import android.content.Context;
import android.util.Log;

import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.data.server.ApiManager;
import com.allelor.data.user.UserConnectionManager;
import com.allelor.dl.connection.server.apis.AuthenticationApi;
import com.allelor.dl.connection.server.model.request.AddRegistrationEmailRequest;
import com.allelor.util.DeviceLanguage;
import com.allelor.util.RxJavaUtil;

import rx.Observable;

class EmailPickerModel implements EmailPickerMvpContract.ModelOps {

    private static final String TAG = "EmailPickerModel";

    private final Context context;

    EmailPickerModel(Context context) {
        this.context = context;
    }

    @Override
    public Observable<String> addRegistrationEmail(String mail, String password) {
        Log.d(TAG, "addRegistrationEmail: ");
        final AddRegistrationEmailRequest registrationEmailRequest = new AddRegistrationEmailRequest();
        registrationEmailRequest.password = password;
        registrationEmailRequest.mail = mail;
        registrationEmailRequest.language = DeviceLanguage.getLanguage().getLiteral();

        // The server token and the user id both come from the stored user. The response body is
        // replaced by the submitted mail, which the presenter only logs.
        return RxJavaUtil.networkToUiObservable(api(context, UserConnectionManager.getUser(context).getServerToken()).addRegistrationEmail(UserConnectionManager.getUser(context).getUserId(), registrationEmailRequest).map(registrationEmailResponse ->
                mail), context);
    }

    /**
     * Builds the API client from the server URL resource and the given token.
     */
    private static AuthenticationApi api(Context context, String token) {
        return ApiManager.serverApi(ResourcesUtil.getString(context, R.string.server_url), token, AuthenticationApi.class);
    }
}
