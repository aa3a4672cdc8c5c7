/*
 * Tile payload holding one ChannelDetail for the share flow; ShareContactModel builds it in
 * buildShareChannelDetail and reads the detail back in extractInviteChannelsFromTiles.
 */
package com.allelor.pl.features.sharecontact.model;

import com.allelor.dl.local.contactChannel.model.ChannelDetail;
import com.allelor.pl.features.friendship.invite.model.InviteEntity;
import com.allelor.pl.features.tiles.model.TileType;

public class ShareChannelDetailEntity extends InviteEntity {

    /**
     * Mutable, so setChannelDetail changes what extraction later returns for this tile.
     */
    private ChannelDetail channelDetail;

    public ShareChannelDetailEntity(ChannelDetail channelDetail, int color, TileType tileType, long id) {
        super(color, tileType, id);
        this.channelDetail = channelDetail;
    }

    public ChannelDetail getChannelDetail() {
        return channelDetail;
    }

    public void setChannelDetail(ChannelDetail channelDetail) {
        this.channelDetail = channelDetail;
    }
}
