/*
 * Declares the three contracts of the navigation drawer's model-view-presenter split. The view
 * exposes setters and screen launches for the presenter to call. The presenter receives the user
 * events the view forwards. The model supplies the profile, friend count, option list and login
 * state that the presenter reads, so the presenter sits between the other two.
 */
package com.allelor.pl.features.drawer;

import android.content.Context;

import com.allelor.entities.userprofile.MyProfile;
import com.allelor.pl.features.drawer.view.ClickableOption;
import com.allelor.pl.features.drawer.view.NavigationDrawerOption;
import com.allelor.pl.features.drawer.view.options.FilterOption;

import java.util.List;

public interface NavigationDrawerMVP {

    /**
     * Required View methods available to Presenter.
     */
    interface RequiredViewOps {
        void setProfileName(String name);
        void setProfileImage(String imagePath);
        void setDrawerOptions(List<NavigationDrawerOption> options);
        void setFriendCount(long count);

        void startEditPhotoScreen(String name, String path);
        void startActionOnClick(ClickableOption option);

        void setGuestMode();
        /**
         * isRegistered is true when a local profile was found and false in guest mode, as the
         * presenter decides it.
         */
        void showInvitationCode(boolean isRegistered);

        void showGuestToast();
        void cleanCode();
    }

    /**
     * Operations offered from Presenter to View.
     */
    interface PresenterOps {
        void initProfileFields(FilterOption.OnFilterChangedListener listener);
        void onProfileImageClick(Context context);
        void onOptionClick(ClickableOption option);

        void cleanup();
        void onAcceptCodeClick(Context context, String code);
    }

    /**
     * The presenter calls getLocalProfile and getFriendCount inside deferred observables, while it
     * calls getDrawerOptions directly on its own thread.
     */
    interface ModelOps {
        MyProfile getLocalProfile();
        long getFriendCount();
        List<NavigationDrawerOption> getDrawerOptions(FilterOption.OnFilterChangedListener listener);
        boolean isAuthenticated();
    }

}
