/*
 * Invite entity for a tile that shows a text and a resource id. Corner position, tile type and id
 * are passed to InviteEntity.
 */
package com.allelor.pl.features.friendship.invite.model.profile;

import com.allelor.pl.features.friendship.invite.model.InviteEntity;
import com.allelor.pl.features.tiles.model.TileType;

public class InviteAddContactEntity extends InviteEntity {
    private String text;
    private int resID;

    public InviteAddContactEntity(String text, int resID, int cornerPosition, TileType tileType, long id) {
        super(cornerPosition, tileType, id);
        this.text = text;
        this.resID = resID;
    }

    /**
     * Returns the text field; the getter's name differs from the field's name.
     */
    public String getTitle() {
        return text;
    }

    public int getResID() {
        return resID;
    }
}
