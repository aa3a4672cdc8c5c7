/*
 * Shows a contact as a notification tile with no extra data of its own. The tile id and type come
 * from the wrapped ContactEntity, and setTileType writes through to that same entity.
 */
package com.allelor.pl.contacts.models;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.model.TileType;

public class NotificationTile implements Tile {

    private ContactEntity contactEntity;

    public NotificationTile(ContactEntity contactEntity) {
        this.contactEntity = contactEntity;
    }

    public ContactEntity getContactEntity() {
        return contactEntity;
    }

    @Override
    public long getId() {
        return contactEntity.getId();
    }

    @Override
    public TileType getTileType() {
        return contactEntity.getTileType();
    }

    @Override
    public void setTileType(TileType tileType) {
        contactEntity.setTileType(tileType);
    }

}
