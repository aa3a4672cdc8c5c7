/*
 * Static entry points for the stored login. Each call builds a fresh UserModel from the given
 * Context, so every read goes back to saved settings and nothing is cached between calls.
 */
package com.allelor.data.user;

import android.content.Context;

import com.allelor.data.user.model.User;
import com.allelor.data.user.model.UserModel;

public class UserConnectionManager {

    public static User getUser(Context context) {
        return new UserModel(context).getUser();
    }

    public static boolean isLoggedIn(Context context) {
        return getUser(context).isAuthenticated();
    }

    public static void saveUser(Context context, User user) {
        new UserModel(context).saveUser(user);
    }

    public static void deleteUser(Context context) {
        new UserModel(context).deleteUser();
    }
}
