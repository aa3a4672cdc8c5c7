/*
 * Invite entity that wraps a Channel for display as a tile. Outside code cannot change the channel
 * after construction because its setter is private.
 */
package com.allelor.pl.features.friendship.invite.model.profile;

import com.allelor.entities.channel.Channel;
import com.allelor.pl.features.friendship.invite.model.InviteEntity;
import com.allelor.pl.features.tiles.model.TileType;

public class InviteChannelEntity extends InviteEntity {
    private Channel channel;

    public InviteChannelEntity(Channel channel, int cornerPosition, TileType tileType, long id) {
        super(cornerPosition, tileType, id);
        this.channel = channel;
    }

    private void setChannel(Channel channel) {
        this.channel = channel;
    }

    public Channel getChannel() {
        return channel;
    }
}
