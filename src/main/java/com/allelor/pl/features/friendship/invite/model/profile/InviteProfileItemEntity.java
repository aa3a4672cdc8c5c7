/*
 * Invite entity that wraps one profile item, taking the tile's photo from the item's picture when
 * the item has one.
 */
package com.allelor.pl.features.friendship.invite.model.profile;

import android.text.TextUtils;

import com.allelor.entities.userprofile.MyProfileItem;
import com.allelor.pl.features.friendship.invite.model.InviteEntity;
import com.allelor.pl.features.tiles.model.TileType;

public class InviteProfileItemEntity extends InviteEntity {
    private MyProfileItem profileItem;

    public InviteProfileItemEntity(MyProfileItem profileItem, int cornerPosition, TileType tileType) {
        // The id is the hash code of the item's runtime class, so two items of the same class get
        // the same id. profileItem must not be null, because its class is read before anything
        // else.
        super(cornerPosition, tileType, profileItem.getClass().hashCode());
        this.profileItem = profileItem;

        if(profileItem != null && !TextUtils.isEmpty(profileItem.getPicture())) {
            setPhotoUri(profileItem.getPicture());
        }
    }

    public void setProfileItem(MyProfileItem profileItem) {
        this.profileItem = profileItem;
    }

    public MyProfileItem getProfileItem() {
        return profileItem;
    }
}
