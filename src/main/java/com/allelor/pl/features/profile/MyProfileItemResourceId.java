package com.allelor.pl.features.profile;

import com.allelor.R;
import com.allelor.entities.userprofile.MyProfileFullname;
import com.allelor.entities.userprofile.MyProfileItem;
import com.allelor.entities.userprofile.MyProfilePicture;
import com.allelor.entities.userprofile.MyProfileUsername;

public class MyProfileItemResourceId {

    /**
     * Provides resourceID of title (explanation) of edit field based on type of field.
     *
     * @param item - template where resourceID will be applied
     * @return int - resourceID
     */
    public static int getTitleResID(MyProfileItem item) {
        if (item instanceof MyProfileUsername) {
            return R.string.invitation_username_title;
        } else if (item instanceof MyProfileFullname) {
            return R.string.sc_fullname;
        } else if (item instanceof MyProfilePicture) {
            return R.string.invitation_picture_title;
        }

        // Any other item type, and null, since instanceof is false on null, gives 0. That is not a
        // valid resource ID, so callers must check before using it.
        return 0;
    }
}
