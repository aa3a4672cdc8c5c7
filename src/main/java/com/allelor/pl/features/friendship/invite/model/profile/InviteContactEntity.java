/*
 * Invite entity that wraps a contact for a tile, copying the contact's photo URI onto the base
 * entity when one is present.
 */
package com.allelor.pl.features.friendship.invite.model.profile;

import android.text.TextUtils;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.features.friendship.invite.model.InviteEntity;
import com.allelor.pl.features.tiles.model.TileType;

public class InviteContactEntity extends InviteEntity {
    private ContactEntity contactEntity;

    public InviteContactEntity(ContactEntity contactEntity, int cornerPosition, TileType tileType, long id) {
        super(cornerPosition, tileType, id);
        this.contactEntity = contactEntity;

        // A null contact or an empty photo URI leaves the inherited photo as it was. Replacing the
        // contact later through setContactEntity does not update the photo.
        if(contactEntity != null && !TextUtils.isEmpty(contactEntity.getPhotoUri())) {
            setPhotoUri(contactEntity.getPhotoUri());
        }
    }

    public ContactEntity getContactEntity() {
        return contactEntity;
    }

    public void setContactEntity(ContactEntity contactEntity) {
        this.contactEntity = contactEntity;
    }
}
