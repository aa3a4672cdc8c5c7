package com.allelor.pl.features.profile;

import android.content.Context;

import com.allelor.entities.userprofile.DetailPrivacy;
import com.allelor.entities.userprofile.MyProfile;
import com.allelor.entities.userprofile.MyProfileFullname;
import com.allelor.entities.userprofile.MyProfilePicture;
import com.allelor.pl.features.profile.view.common.CompletenessStatus;

import rx.Observable;

/**
 * Contract for the profile header: picture, full name with its privacy, and the connection count.
 */
public interface PictureAreaMVP {

    interface RequiredViewOps {
        /**
         * Show message that informs that the data could not be deleted from a local database and
         * user will be logouted.
         */
        void showForcedLogoutWarning();

        /**
         * Show message that is displayed when there's no network connection.
         */
        void showNetworkError();

        /**
         * Show message that is displayed when the data is incorrect and there's no view to display.
         */
        void showErrorMessage();

        /**
         * Sets current loader (prograss) visibility.
         */
        void setBlockingLoaderVisibility(boolean visibility, int loaderTarget);

        /**
         * Apply changes after user completed editing.
         */
        void editNameCompleted(boolean success);

        /**
         * Set loaders visibility for Edit Name button.
         */
        void setNameLoaderVisibility(boolean visibility);

        /**
         * Sets current profile picture.
         */
        void setProfilePicture(MyProfilePicture pictureProfile);

        /**
         * Sets profile name
         */
        void setProfileName(MyProfileFullname profileName);

        /**
         * Sets correct icon on button to indicate currently set privacy for profile name.
         */
        void setProfileNamePrivacy(DetailPrivacy privacy);

        /**
         * Opens image picker to change profile picture or take a new picture.
         */
        void startEditPhotoActivity(String profileName, String pathToImage);

        /**
         * Check if  there are all changes were successfully send to server
         */
        void checkEditCompleted();

        /**
         *  Show connection count of current user;
         */
        void setConnectionCount(long count);

        /**
         *  Show appropriate action button state;
         */
        void setNameActionStatus(CompletenessStatus actionStatus);

        /**
         * Close display window in case when operation couldn't be executed due to incorrect data
         * read from a local database.
         */
        void close();
    }

    interface ModelOps {

        /**
         * Sets the full name of the user.
         *
         * @return observable for the updated name
         */
        Observable<MyProfileFullname> setName(MyProfileFullname name);

        /**
         * Toggles privacy of user name.
         *
         * @param profile specifies the user profile whose name privacy may be toggled.
         */
        Observable<MyProfileFullname> toggleNamePrivacy(MyProfile profile);

        /**
         * Toggles profile picture privacy.
         */
        Observable<MyProfilePicture> togglePicturePrivacy(MyProfile profile);

        /**
         * Both getProfile and readLocalProfile emit a MyProfile. Errors reading local data end in
         * the view's close().
         */
        Observable<MyProfile> getProfile();

        /**
         * The count is emitted as a Long, matching setConnectionCount(long) on the view.
         */
        Observable<Long> getRelationsCount();

        Observable<MyProfile> readLocalProfile();

        /**
         * Delete all local user data (after user does logout).
         */
        void localLogout();

    }

    /**
     * editName gets both the current and the new value, so an unchanged name can be detected
     * without reading the profile again.
     */
    interface PresenterOps {
        /**
         * initiate UI on pictureArea
         */
        void initPictureArea();

        /**
         * User type his Name
         */
        void editName(String currentName, String newFirstName);

        /**
         * User clicked on edit profile picture button.
         */
        void startEditPhotoAction(Context context);

        /**
         * User tapped the toggle button for profile name privacy.
         */
        void toggleNamePrivacy();

        /**
         * User tapped the toggle button for picture privacy.
         */
        void togglePicturePrivacy();

        /**
         * Clean up when a view is being destroyed.
         */
        void cleanup();
    }
}
