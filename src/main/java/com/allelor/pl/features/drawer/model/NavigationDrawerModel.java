/*
 * Supplies the drawer's data from the hosting activity's local state. The current profile comes
 * from a profile interactor, and the friend count from a relation interactor, each built on that
 * activity. The list of drawer entries is assembled here, shaped by whether the user is logged in.
 * The presenter reads the profile and count through deferred observables but builds the option
 * list synchronously, so getDrawerOptions runs on the presenter's calling thread.
 */
package com.allelor.pl.features.drawer.model;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.allelor.data.user.UserConnectionManager;
import com.allelor.dl.interactor.MyProfileInteractor;
import com.allelor.dl.interactor.RelationInteractor;
import com.allelor.entities.userprofile.MyProfile;
import com.allelor.pl.features.drawer.NavigationDrawerMVP;
import com.allelor.pl.features.drawer.view.NavigationDrawerOption;
import com.allelor.pl.features.drawer.view.options.AccountOption;
import com.allelor.pl.features.drawer.view.options.FilterOption;
import com.allelor.pl.features.drawer.view.options.HelpOption;
import com.allelor.pl.features.drawer.view.options.MediaOption;
import com.allelor.pl.features.drawer.view.options.ProfileOption;
import com.allelor.pl.features.drawer.view.options.RegisterOption;
import com.allelor.pl.features.drawer.view.options.SettingsOption;
import com.allelor.pl.features.drawer.view.options.ShareOption;
import com.allelor.pl.features.drawer.view.options.TutorialOption;

import java.util.LinkedList;
import java.util.List;

public class NavigationDrawerModel
        implements NavigationDrawerMVP.ModelOps {

    private static final String TAG = "NavigationDrawerModel";

    /**
     * Backs both interactors and every option built below; getDrawerOptions casts it to
     * AppCompatActivity, so it must be one.
     */
    private final Activity activity;
    private final MyProfileInteractor profileInteractor;
    private final RelationInteractor relationInteractor;


    public NavigationDrawerModel(Activity activity) {
        this.activity = activity;
        this.profileInteractor = new MyProfileInteractor(activity);
        this.relationInteractor = new RelationInteractor(activity);
    }

    @Override
    public MyProfile getLocalProfile() {
        Log.d(TAG, "getLocalProfile: ");
        return profileInteractor.getLocalProfile();
    }

    @Override
    public long getFriendCount() {
        Log.d(TAG, "getFriendCount: ");
        // The count is the size of the list of local relations, widened to long.
        return relationInteractor.getLocalRelations().size();
    }

    @Override
    public List<NavigationDrawerOption> getDrawerOptions(FilterOption.OnFilterChangedListener listener) {
        Log.d(TAG, "getDrawerOptions: ");
        // Login state is read once so that both authenticated branches below see the same value.
        boolean isAuthenticated = isAuthenticated();
        List<NavigationDrawerOption> list = new LinkedList<>();

        // Order example: a logged-in user gets Profile, Media, Filter, Settings, Account,
        // Tutorial, Share, Help, which is 8 entries; a guest gets Register first and no Account,
        // which is 7 entries.
        if (isAuthenticated) {
            list.add(new ProfileOption(activity));
        } else {
            list.add(new RegisterOption(activity));
        }

        list.add(new MediaOption(activity));
        // The cast throws ClassCastException if the activity is not an AppCompatActivity.
        list.add(new FilterOption((AppCompatActivity) activity));
        list.add(new SettingsOption(activity));

        if (isAuthenticated) {
            list.add(new AccountOption(activity));
        }

        list.add(new TutorialOption(activity));
        list.add(new ShareOption(activity));
        list.add(new HelpOption(activity));

        return list;
    }

    @Override
    public boolean isAuthenticated() {
        return UserConnectionManager.isLoggedIn(activity);
    }

}
