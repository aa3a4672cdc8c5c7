/*
 * Wraps a profile item invite entity together with the OperationType for that item, and copies the
 * item's picture into the entity's photo URI so a tile can show it.
 */
package com.allelor.pl.features.friendship.manageupdate.model.common;

import android.text.TextUtils;

import com.allelor.entities.userprofile.MyProfileItem;
import com.allelor.pl.features.friendship.invite.model.profile.InviteProfileItemEntity;
import com.allelor.pl.features.tiles.model.TileType;

public class ManageUpdateProfileEntity extends InviteProfileItemEntity {
    private OperationType operationType;

    public ManageUpdateProfileEntity(OperationType operationType, MyProfileItem profileItem,
                                     int indexInProfileBlock, TileType columnType) {
        super(profileItem, indexInProfileBlock, columnType);

        this.operationType = operationType;

        // A null item or an empty picture skips this call, so the photo URI stays as the parent
        // constructor set it.
        if (profileItem != null && !TextUtils.isEmpty(profileItem.getPicture())) {
            setPhotoUri(profileItem.getPicture());
        }
    }

    public OperationType getOperationType() {
        return operationType;
    }
}
