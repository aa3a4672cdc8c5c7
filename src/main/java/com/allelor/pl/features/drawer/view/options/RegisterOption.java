/*
 * Drawer entry labelled with the register title but drawn with the profile icon; click logs the
 * tap and starts LoginViewActivity, so registration goes through the login screen.
 */
package com.allelor.pl.features.drawer.view.options;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.allelor.R;
import com.allelor.pl.features.drawer.view.NavigationDrawerOption;
import com.allelor.pl.features.login.view.LoginViewActivity;

public class RegisterOption extends NavigationDrawerOption {

    private static final String TAG = RegisterOption.class.getSimpleName();

    /**
     * Source of both the title string and the launching context.
     */
    private final Activity activity;

    public RegisterOption(Activity activity) {
        super(R.drawable.ic_drawer_profile, activity.getString(R.string.action_register));
        this.activity = activity;
    }

    @Override
    public void click() {
        Log.d(TAG, "click: ");
        Intent intent = new Intent(activity, LoginViewActivity.class);
        activity.startActivity(intent);
    }
}
