/*
 * Profile selection where the full name is always forced and any other item is forced when its
 * privacy is PUBLIC, so these stay selected once chosen.
 */
package com.allelor.pl.features.friendship.invite.interactor;

import com.allelor.entities.userprofile.DetailPrivacy;
import com.allelor.entities.userprofile.MyProfileFullname;
import com.allelor.entities.userprofile.MyProfileItem;

public class InviteProfileSelectionInteractor extends InviteForceSelectionItemsInteractor<MyProfileItem> {

    @Override
    public boolean isForced(MyProfileItem item) {
        if (item instanceof MyProfileFullname) {
            return true;
        }

        return item.getPrivacy() == DetailPrivacy.PUBLIC;
    }

}
