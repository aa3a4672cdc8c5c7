/*
 * Persists one login in SharedSettings under four keys taken from the KeyUser constant names, and
 * rebuilds it through UserBuilder. The stored provider decides the login state: getUser reports
 * logged out whenever it reads Provider.none. That is also its default when nothing was saved, and
 * it is the value deleteUser writes.
 */
package com.allelor.data.user.model;

import android.content.Context;

import com.allelor.common.utils.SharedSettings;
import com.allelor.entities.login.Provider;

public class UserModel {

    private Context context;

    public UserModel(Context context) {
        this.context = context;
    }

    public User getUser() {
        Provider provider = Provider.fromValue(
                SharedSettings.getSavedValueInteger(context,
                        KeyUser.USER_LOGIN_PROVIDER.name(),
                        Provider.none.getValue()));

        // A logged-out user is returned with provider, id and both tokens left null, and the three
        // string keys are not read at all.
        if (Provider.none == provider) {
            return new UserBuilder()
                    .setLoggedIn(false)
                    .createUser();
        }

        String userId = SharedSettings.getSavedValueString(context, KeyUser.USER_ID.name());
        String serverToken = SharedSettings.getSavedValueString(context, KeyUser.USER_SERVER_TOKEN.name());
        String firebaseToken = SharedSettings.getSavedValueString(context, KeyUser.USER_FIREBASE_TOKEN.name());

        return new UserBuilder()
                .setLoggedIn(true)
                .setProvider(provider)
                .setUserId(userId)
                .setServerToken(serverToken)
                .setFirebaseToken(firebaseToken)
                .createUser();
    }

    public void saveUser(User user) {
        // user.getProvider() must not be null, or getValue throws a NullPointerException before
        // anything is written.
        SharedSettings.saveValueInteger(context
                , KeyUser.USER_LOGIN_PROVIDER.name()
                , user.getProvider().getValue());

        SharedSettings.saveValueString(context
                , KeyUser.USER_ID.name()
                , user.getUserId());
        SharedSettings.saveValueString(context
                , KeyUser.USER_SERVER_TOKEN.name()
                , user.getServerToken());
        SharedSettings.saveValueString(context
                , KeyUser.USER_FIREBASE_TOKEN.name()
                , user.getFirebaseToken());
    }

    public void deleteUser() {
        // Resetting the provider alone already makes getUser report logged out; the three strings
        // are also overwritten with empty strings.
        SharedSettings.saveValueInteger(context
                , KeyUser.USER_LOGIN_PROVIDER.name()
                , Provider.none.getValue());
        SharedSettings.saveValueString(context
                , KeyUser.USER_ID.name()
                , "");
        SharedSettings.saveValueString(context
                , KeyUser.USER_SERVER_TOKEN.name()
                , "");
        SharedSettings.saveValueString(context
                , KeyUser.USER_FIREBASE_TOKEN.name()
                , "");
    }

    /**
     * Keys are the constant names via name(), so renaming a constant changes the settings key and
     * leaves earlier saved values unread.
     */
    enum KeyUser {
        USER_LOGIN_PROVIDER,
        USER_ID,
        USER_SERVER_TOKEN,
        USER_FIREBASE_TOKEN
    }
}
