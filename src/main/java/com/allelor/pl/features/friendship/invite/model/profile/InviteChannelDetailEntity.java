/*
 * Invite entity that wraps a ChannelDetail so it can be shown as a tile. Corner position, tile
 * type and id go to InviteEntity, and the detail can be replaced after construction through the
 * setter.
 */
package com.allelor.pl.features.friendship.invite.model.profile;

import com.allelor.dl.local.contactChannel.model.ChannelDetail;
import com.allelor.pl.features.friendship.invite.model.InviteEntity;
import com.allelor.pl.features.tiles.model.TileType;

public class InviteChannelDetailEntity extends InviteEntity {
    private ChannelDetail channelDetail;

    public InviteChannelDetailEntity(ChannelDetail channelDetail, int cornerPosition, TileType tileType, long id) {
        super(cornerPosition, tileType, id);
        this.channelDetail = channelDetail;
    }

    public ChannelDetail getChannelDetail() {
        return channelDetail;
    }

    public void setChannelDetail(ChannelDetail channelDetail) {
        this.channelDetail = channelDetail;
    }
}
