/*
 * Shows a contact as a tile that also carries a drawable resource id for its action icon. The tile
 * id and the tile type come straight from the wrapped ContactEntity, and setTileType writes back
 * to it. Any other holder of the same entity sees the new type.
 */
package com.allelor.pl.contacts.models;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.model.TileType;

public class ContactTile implements Tile {

    private ContactEntity contactEntity;
    /**
     * A drawable resource id, fixed when the tile is built and only exposed through its getter.
     */
    private int actionDrawableId;

    public ContactTile(ContactEntity contactEntity, int actionDrawableId) {
        this.contactEntity = contactEntity;
        this.actionDrawableId = actionDrawableId;
    }

    public ContactEntity getContactEntity() {
        return contactEntity;
    }

    public int getActionDrawableId() {
        return actionDrawableId;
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
