/*
 * Supplies and updates the rows of the media accounts screen. getMediaLinks() creates one
 * SocialAccount per network and reads its status from stored tokens. It builds a display holder
 * for each and records the account in accountsMap under the holder's tag, the LinkType name.
 * startAuthentication, linkLocalAccount and unlinkLocalAccount all look accounts up in that map,
 * so they depend on a load having run. Link and unlink store or clear the token, update the cached
 * account's status and emit a freshly built row.
 */
package com.allelor.pl.features.mediaccount.model;

import android.content.Context;
import android.util.Log;

import com.allelor.R;
import com.allelor.dl.connection.api.MediaTokenManager;
import com.allelor.pl.features.common.AuthenticationStarter;
import com.allelor.pl.features.common.view.AppAccountDataHolder;
import com.allelor.pl.features.mediaAccounts.model.accounts.LinkedinSocialAccount;
import com.allelor.pl.features.mediaccount.MediaAccountsMvpContract;
import com.allelor.pl.features.mediaccount.model.accounts.FacebookSocialAccount;
import com.allelor.pl.features.mediaccount.model.accounts.GooglePlusSocialAccount;
import com.allelor.pl.features.mediaccount.model.accounts.InstagramSocialAccount;
import com.allelor.pl.features.mediaccount.model.accounts.SocialAccount;
import com.allelor.util.NetworkConnectionUtil;
import com.allelor.util.RxJavaUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class MediaAccountsModel implements MediaAccountsMvpContract.ModelOps {

    private static final String TAG = MediaAccountsModel.class.getSimpleName();

    private final Context context;

    /**
     * Written only inside getMediaLinks, keyed by LinkType name; get() returns null for a key that
     * no load has put.
     */
    private final HashMap<String, SocialAccount> accountsMap = new HashMap<>();

    public MediaAccountsModel(Context context) {
        this.context = context;
    }

    @Override
    public boolean isNetworkAvailable() {
        Log.d(TAG, "isNetworkAvailable: ");
        return NetworkConnectionUtil.isNetworkAvailable(context);
    }

    @Override
    public Observable<List<AppAccountDataHolder>> getMediaLinks() {
        Log.d(TAG, "getMediaLinks: ");
        return RxJavaUtil.ioToUiObservable(
                Observable.<List<AppAccountDataHolder>>fromCallable(() -> {
                    // Clearing first means each tag maps to the account built in this run, not one
                    // from an earlier load.
                    accountsMap.clear();
                    List<AppAccountDataHolder> dataHolders = new ArrayList<>();

                    // Rows are added as LinkedIn, Facebook, Google Plus, Instagram, and the view
                    // receives them in that order.
                    final LinkedinSocialAccount linkedin = new LinkedinSocialAccount();
                    // Status must be read from the token before getAuthStatus is used, or the
                    // holder would be built from the initial UNKNOWN status.
                    linkedin.initAuthenticationStatus(context);
                    AppAccountDataHolder linkedinHolder = buildViewHolder(LinkType.LINKEDIN, linkedin.getAuthStatus());
                    dataHolders.add(linkedinHolder);
                    accountsMap.put(linkedinHolder.getTag(), linkedin);

                    final FacebookSocialAccount facebook = new FacebookSocialAccount();
                    facebook.initAuthenticationStatus(context);
                    AppAccountDataHolder facebookHolder = buildViewHolder(LinkType.FACEBOOK, facebook.getAuthStatus());
                    dataHolders.add(facebookHolder);
                    accountsMap.put(facebookHolder.getTag(), facebook);

                    final GooglePlusSocialAccount googlePlus = new GooglePlusSocialAccount();
                    googlePlus.initAuthenticationStatus(context);
                    AppAccountDataHolder googlePlusHolder = buildViewHolder(LinkType.GOOGLE_PLUS, googlePlus.getAuthStatus());
                    dataHolders.add(googlePlusHolder);
                    accountsMap.put(googlePlusHolder.getTag(), googlePlus);

                    final InstagramSocialAccount instagram = new InstagramSocialAccount();
                    instagram.initAuthenticationStatus(context);
                    AppAccountDataHolder instagramHolder = buildViewHolder(LinkType.INSTAGRAM, instagram.getAuthStatus());
                    dataHolders.add(instagramHolder);
                    accountsMap.put(instagramHolder.getTag(), instagram);

                    return dataHolders;
                }));
    }

    @Override
    public void startAuthentication(AppAccountDataHolder item, AuthenticationStarter activity) {
        Log.d(TAG, "startAuthentication: ");
        // The tag is the LinkType name that getMediaLinks used as the map key.
        SocialAccount socialAccount = accountsMap.get(item.getTag());
        executeLink(socialAccount, activity);
    }

    @Override
    public Observable<AppAccountDataHolder> linkLocalAccount(LinkType type, String token) {
        Log.d(TAG, "linkLocalAccount: " + type);
        return RxJavaUtil.ioToUiObservable(Observable.fromCallable(() -> {
            setToken(type, token);
            final SocialAccount account = accountsMap.get(type.name());
            // Updating the cached account keeps later clicks in step: the next startAuthentication
            // for this row sees LOGGED_IN and calls logOut.
            account.setAuthStatus(SocialAccount.AuthStatus.LOGGED_IN);
            return buildViewHolder(type, SocialAccount.AuthStatus.LOGGED_IN);
        }));
    }

    @Override
    public Observable<AppAccountDataHolder> unlinkLocalAccount(LinkType type) {
        Log.d(TAG, "unlinkLocalAccount: " + type);
        return RxJavaUtil.ioToUiObservable(Observable.fromCallable(() -> {
            // Passing null as the token is how unlinking clears this network's stored token.
            setToken(type, null);
            final SocialAccount account = accountsMap.get(type.name());
            account.setAuthStatus(SocialAccount.AuthStatus.LOGGED_OUT);
            return buildViewHolder(type, SocialAccount.AuthStatus.LOGGED_OUT);
        }));
    }

    /**
     * Maps each LinkType to its MediaTokenManager slot; GOOGLE_PLUS writes the GOOGLE token.
     */
    private void setToken(LinkType type, String token) {
        switch (type) {
            case FACEBOOK:
                MediaTokenManager.putToken(context, MediaTokenManager.Token.FACEBOOK, token);
                break;
            case GOOGLE_PLUS:
                MediaTokenManager.putToken(context, MediaTokenManager.Token.GOOGLE, token);
                break;
            case INSTAGRAM:
                MediaTokenManager.putToken(context, MediaTokenManager.Token.INSTAGRAM, token);
                break;
            case LINKEDIN:
                MediaTokenManager.putToken(context, MediaTokenManager.Token.LINKEDIN, token);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the link: a logged-in account is logged out and a logged-out one logged in, with the
     * starter launching the flow; UNKNOWN matches neither case and nothing happens.
     */
    private SocialAccount executeLink(SocialAccount account, AuthenticationStarter starter) {
        switch (account.getAuthStatus()) {
            case LOGGED_IN:
                account.logOut(starter);
                break;
            case LOGGED_OUT:
                account.logIn(starter);
                break;
        }

        return account;
    }

    private AppAccountDataHolder buildViewHolder(LinkType type, SocialAccount.AuthStatus status) {
        // -1 survives only if no case matches; all four LinkType values are covered, so each type
        // sets both.
        int leftIcon = -1;
        int primaryText = -1;

        switch (type) {
            case FACEBOOK:
                leftIcon = R.drawable.ic_facebook_logo_round;
                primaryText = R.string.facebook;
                break;
            case GOOGLE_PLUS:
                leftIcon = R.drawable.ic_googleplus_logo_round;
                primaryText = R.string.google_plus;
                break;
            case INSTAGRAM:
                leftIcon = R.drawable.ic_instagram_logo_round;
                primaryText = R.string.instagram;
                break;
            case LINKEDIN:
                leftIcon = R.drawable.ic_linkedin_logo_round;
                primaryText = R.string.linkedin;
                break;
        }

        int rightIcon = -1;
        int secondaryText = -1;

        // Callers pass only LOGGED_IN or LOGGED_OUT here; any other status leaves both values at
        // -1.
        switch (status) {
            case LOGGED_IN:
                rightIcon = R.drawable.ic_action_unlink;
                secondaryText = R.string.connected;
                break;
            case LOGGED_OUT:
                rightIcon = R.drawable.ic_action_link;
                secondaryText = R.string.not_connected;
                break;
        }

        AppAccountDataHolder holder = new AppAccountDataHolder();
        // For example FACEBOOK gives the tag "FACEBOOK", the same string used as the accountsMap
        // key.
        holder.setTag(type.name());
        // Text resources are resolved to strings now, while the drawables are kept as ids for the
        // view to load.
        holder.setPrimaryText(context.getString(primaryText));
        holder.setSecondaryText(context.getString(secondaryText));
        holder.setLeftDrawableId(leftIcon);
        holder.setRightDrawableId(rightIcon);

        return holder;
    }
}
