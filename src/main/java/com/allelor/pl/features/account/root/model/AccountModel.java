/*
 * Reads and changes the signed-in user's account data on the server: profile, registration
 * e-mails, password status and linked Facebook or Google accounts. Each server call builds a fresh
 * AuthenticationApi from the server URL resource and the user's server token, sends the user id,
 * maps the reply and wraps it with RxJavaUtil.networkToUiObservable. Provider entries are turned
 * into AuthAccountDataHolder rows by the two buildDataHolder helpers, so status lists, link
 * results and unlink results share one layout. Apart from the context, the class keeps no state
 * between calls.
 */
package com.allelor.pl.features.account.root.model;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.data.server.ApiManager;
import com.allelor.data.user.UserConnectionManager;
import com.allelor.dl.connection.server.apis.AuthenticationApi;
import com.allelor.dl.connection.server.model.request.AddAuthenticationAccountRequest;
import com.allelor.dl.connection.server.model.request.ResendRegistrationEmailRequest;
import com.allelor.dl.connection.server.model.response.AuthAccountResponse;
import com.allelor.dl.connection.server.model.response.RegistrationEmailResponse;
import com.allelor.dl.interactor.MyProfileInteractor;
import com.allelor.entities.login.Provider;
import com.allelor.entities.userprofile.MyProfile;
import com.allelor.pl.features.account.root.AccountMvpContract;
import com.allelor.pl.features.common.AuthenticationStarter;
import com.allelor.pl.features.common.authentication.executors.AuthenticationExecutor;
import com.allelor.pl.features.common.authentication.executors.FacebookAuthExecutor;
import com.allelor.pl.features.common.authentication.executors.GooglePlusAuthExecutor;
import com.allelor.util.DeviceLanguage;
import com.allelor.util.RxJavaUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class AccountModel implements AccountMvpContract.ModelOps {
    private static final String TAG = "AccountModel";
    /**
     * Used for the user lookup, the API base URL and string resources.
     */
    private final Context context;

    public AccountModel(Context context) {
        this.context = context;
    }

    @Override
    public Observable<MyProfile> getProfile() {
        Log.d(TAG, "getProfile: ");
        return RxJavaUtil.networkToUiObservable(new MyProfileInteractor(context).getProfile(), context);
    }

    @Override
    public Observable<Pair<String, String>> getAccountEmails() {
        Log.d(TAG, "getAccountEmails: ");
        return RxJavaUtil.networkToUiObservable(
                api(context, UserConnectionManager.getUser(context).getServerToken()).registrationEmails(UserConnectionManager.getUser(context).getUserId()).map(
                        registrationEmailResponses -> {
                            // The loop keeps only the last address of each kind. Example: [a
                            // confirmed, b unconfirmed, c confirmed] gives (c, b), and an empty
                            // reply gives (null, null).
                            String confirmedMail = null;
                            String unconfirmedMail = null;
                            for (RegistrationEmailResponse registrationEmailResponse : registrationEmailResponses) {
                                if (registrationEmailResponse.confirmed) {
                                    confirmedMail = registrationEmailResponse.mail;
                                } else {
                                    unconfirmedMail = registrationEmailResponse.mail;
                                }
                            }
                            return new Pair<>(confirmedMail, unconfirmedMail);
                        }
                ),
                context
        );
    }

    @Override
    public Observable<Boolean> isPasswordSet() {
        Log.d(TAG, "onChangePassword: ");
        // Status 1 means a password exists; any other status maps to false. The mapping is applied
        // to the observable that the network wrapper returns.
        return RxJavaUtil.networkToUiObservable(
                api(context, UserConnectionManager.getUser(context).getServerToken()).checkPassword(UserConnectionManager.getUser(context).getUserId()),
                context
        ).map(
                checkPasswordResponse -> checkPasswordResponse.status == 1
        );
    }

    @Override
    public Observable<String> resendRegistrationEmail(String mail) {
        Log.d(TAG, "resendRegistrationEmail: ");
        ResendRegistrationEmailRequest resendRegistrationEmailRequest = new ResendRegistrationEmailRequest();
        resendRegistrationEmailRequest.mail = mail;
        resendRegistrationEmailRequest.language = DeviceLanguage.getLanguage().getLiteral();
        // The server reply is discarded and the address passed in is emitted instead, so the
        // subscriber learns which mail was resent.
        return RxJavaUtil.networkToUiObservable(
                api(context, UserConnectionManager.getUser(context).getServerToken()).resendRegistrationEmail(UserConnectionManager.getUser(context).getUserId(), resendRegistrationEmailRequest).map(
                        response -> mail
                ),
                context
        );
    }

    @Override
    public Observable<String> deleteRegistrationEmail(String mail) {
        Log.d(TAG, "deleteRegistrationEmail: ");
        // As with resend, the address passed in is emitted in place of the response body.
        return RxJavaUtil.networkToUiObservable(
                api(context, UserConnectionManager.getUser(context).getServerToken()).deleteRegistrationEmail(UserConnectionManager.getUser(context).getUserId(), mail).map(
                        response -> mail
                ),
                context
        );
    }

    @Override
    public Observable<List<AuthAccountDataHolder>> getAccountsDataHolders() {
        Log.i(TAG, "getAccountsDataHolders: ");
        // Produces one holder per server entry, in server order; an empty reply gives an empty
        // list.
        return RxJavaUtil.networkToUiObservable(
                api(context, UserConnectionManager.getUser(context).getServerToken()).accountsStatus(UserConnectionManager.getUser(context).getUserId()).map(
                        authAccountResponses -> {
                            List<AuthAccountDataHolder> list = new ArrayList<>();
                            for (AuthAccountResponse authAccountResponse : authAccountResponses) {
                                list.add(buildDataHolder(context, authAccountResponse));
                            }
                            return list;
                        }
                ),
                context
        );
    }

    @Override
    public Observable<AuthAccountDataHolder> authenticate(AuthenticationStarter authenticationStarter, AuthAccountDataHolder viewHolderData) {
        Log.d(TAG, "authenticate: ");
        // Only Facebook and Google+ get an executor. For any other provider the switch leaves it
        // null, and the method falls through to an empty observable.
        Provider provider = viewHolderData.getAuthenticationProvider().getProvider();
        AuthenticationExecutor authenticationExecutor = null;
        switch (provider) {
            case facebook:
                authenticationExecutor = new FacebookAuthExecutor();
                break;
            case google_plus:
                authenticationExecutor = new GooglePlusAuthExecutor();
                break;
        }
        if (authenticationExecutor != null) {
            // NONE starts the social login through the starter and still returns the empty
            // observable, so the subscriber gets no onNext on this path. CONNECTED returns the
            // unlink request, which emits a single NONE holder.
            switch (viewHolderData.getAuthenticationProvider().getStatus()) {
                case NONE:
                    authenticationExecutor.login(authenticationStarter);
                    break;
                case CONNECTED:
                    return unlinkAccount(provider);
            }
        }
        return Observable.empty();
    }

    @Override
    public Observable<AuthAccountDataHolder> loginSuccess(Provider provider, String socialToken) {
        Log.d(TAG, "loginSuccess: ");
        AddAuthenticationAccountRequest addAuthenticationAccountRequest = new AddAuthenticationAccountRequest();
        addAuthenticationAccountRequest.provider = provider.getLiteral();
        addAuthenticationAccountRequest.socialToken = socialToken;
        // A successful add is shown as a CONNECTED holder carrying the info text the server
        // returns.
        return RxJavaUtil.networkToUiObservable(
                api(context, UserConnectionManager.getUser(context).getServerToken()).addAccount(UserConnectionManager.getUser(context).getUserId(), addAuthenticationAccountRequest).map(
                        authenticationAccountActionResponse -> buildDataHolder(context, provider, LinkStatus.CONNECTED, authenticationAccountActionResponse.info)
                ),
                context
        );
    }

    /**
     * Asks the server to remove the provider, sending its literal in lower case, and emits a NONE
     * holder. Because the status is NONE, buildDataHolder replaces the server info with the
     * not-connected text.
     */
    private Observable<AuthAccountDataHolder> unlinkAccount(Provider provider) {
        Log.d(TAG, "unlinkAccount: ");
        return RxJavaUtil.networkToUiObservable(
                api(
                        context,
                        UserConnectionManager.getUser(context).getServerToken()
                ).removeAccount(UserConnectionManager.getUser(context).getUserId(), provider.getLiteral().toLowerCase()).map(
                        authenticationAccountActionResponse -> buildDataHolder(context, provider, LinkStatus.NONE, authenticationAccountActionResponse.info)
                ),
                context
        );
    }

    /**
     * Adapts one account-status entry: linked maps to CONNECTED, anything else to NONE. The
     * editable flag is copied onto the holder after the shared builder runs.
     */
    private static AuthAccountDataHolder buildDataHolder(Context context, AuthAccountResponse authAccountResponse) {
        AuthAccountDataHolder dataHolder = buildDataHolder(
                context,
                Provider.fromLiteral(authAccountResponse.provider),
                authAccountResponse.linked ? LinkStatus.CONNECTED : LinkStatus.NONE,
                authAccountResponse.info
        );
        dataHolder.setEditable(authAccountResponse.editable);
        return dataHolder;
    }

    private static AuthAccountDataHolder buildDataHolder(Context context, Provider provider, LinkStatus linkStatus, String info) {
        // -1 means no resource. An unknown provider keeps it, so its left icon id stays -1 and its
        // title falls back to the provider literal.
        int leftDrawableId = -1;
        int rightDrawableId = -1;
        int primaryTextID = -1;
        switch (provider) {
            case facebook:
                leftDrawableId = R.drawable.ic_account_auth_provider_facebook;
                primaryTextID = R.string.facebook;
                break;
            case google_plus:
                leftDrawableId = R.drawable.ic_account_auth_provider_gplus;
                primaryTextID = R.string.google;
                break;
        }
        // NONE replaces any info with the localized not-connected text and shows the link icon.
        // CONNECTED keeps the given info and shows the unlink icon. The default case covers only
        // statuses beyond these two and clears the info.
        switch (linkStatus) {
            case NONE:
                info = context.getString(R.string.not_connected);
                rightDrawableId = R.drawable.ic_action_link;
                break;
            case CONNECTED:
                rightDrawableId = R.drawable.ic_action_unlink;
                break;
            default:
                info = "";
        }
        AuthAccountDataHolder dataHolder = new AuthAccountDataHolder();
        // The tag is the raw provider literal, the same value used as the title fallback.
        dataHolder.setTag(provider.getLiteral());
        dataHolder.setPrimaryText(primaryTextID != -1 ? context.getString(primaryTextID) : provider.getLiteral());
        dataHolder.setSecondaryText(info);
        dataHolder.setLeftDrawableId(leftDrawableId);
        dataHolder.setRightDrawableId(rightDrawableId);
        dataHolder.setAuthenticationProvider(new AuthenticationProvider(provider, linkStatus));
        return dataHolder;
    }

    /**
     * Built on every call with the token passed in, so a changed server token takes effect on the
     * next request.
     */
    private static AuthenticationApi api(Context context, String token) {
        return ApiManager.serverApi(ResourcesUtil.getString(context, R.string.server_url), token, AuthenticationApi.class);
    }
}
