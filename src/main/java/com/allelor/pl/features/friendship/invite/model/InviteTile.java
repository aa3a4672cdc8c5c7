/*
 * Adapts an InviteEntity to the Tile interface for the tiles grid. The id and tile type are read
 * from and written to the wrapped entity, so calling setTileType here changes the entity itself.
 * The two selection flags live only on the tile and start out false.
 */
package com.allelor.pl.features.friendship.invite.model;

import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.model.TileType;

public class InviteTile implements Tile {
    private InviteEntity inviteEntity;
    private boolean isSelected;
    /**
     * Kept separate from isSelected; setting either flag leaves the other unchanged.
     */
    private boolean isAlwaysSelected;

    public InviteTile(InviteEntity inviteEntity) {
        this.inviteEntity = inviteEntity;
    }

    public InviteEntity getInviteEntity() {
        return inviteEntity;
    }

    @Override
    public long getId() {
        return inviteEntity.getId();
    }

    @Override
    public TileType getTileType() {
        return inviteEntity.getTileType();
    }

    @Override
    public void setTileType(TileType tileType) {
        inviteEntity.setTileType(tileType);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isAlwaysSelected() {
        return isAlwaysSelected;
    }

    public void setIsAlwaysSelected(boolean isAlwaysSelected) {
        this.isAlwaysSelected = isAlwaysSelected;
    }
}
