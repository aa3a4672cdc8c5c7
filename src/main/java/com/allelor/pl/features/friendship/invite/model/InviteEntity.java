package com.allelor.pl.features.friendship.invite.model;

import android.graphics.Color;

import com.allelor.pl.features.tiles.model.TileType;

/**
 * Base of the items an invite, share or update grid shows as tiles.
 */
public class InviteEntity {
    private static final int[] COLORS = {
            Color.parseColor("#5C6BC0"), Color.parseColor("#26A69A"),
            Color.parseColor("#EF6C00"), Color.parseColor("#8D6E63")};

    private final int cornerPosition;
    private TileType tileType;
    private final long id;
    private String photoUri;

    public InviteEntity(int cornerPosition, TileType tileType, long id) {
        this.cornerPosition = cornerPosition;
        this.tileType = tileType;
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public int getCornerPosition() {
        return cornerPosition;
    }

    public TileType getTileType() {
        return tileType;
    }

    public void setTileType(TileType tileType) {
        this.tileType = tileType;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public int getColor() {
        return COLORS[(int) Math.abs(id % COLORS.length)];
    }
}
