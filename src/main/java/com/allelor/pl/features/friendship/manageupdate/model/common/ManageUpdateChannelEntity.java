/*
 * Wraps a channel invite entity together with the OperationType that says which change the
 * manage-update screen should apply to that channel. The channel, its position in the block, its
 * column type and the contact id pass unchanged to InviteChannelEntity.
 */
package com.allelor.pl.features.friendship.manageupdate.model.common;

import com.allelor.entities.channel.Channel;
import com.allelor.pl.features.friendship.invite.model.profile.InviteChannelEntity;
import com.allelor.pl.features.tiles.model.TileType;

public class ManageUpdateChannelEntity extends InviteChannelEntity {
    private OperationType operationType;

    public ManageUpdateChannelEntity(OperationType operationType, Channel channel, int indexInChannelsBlock,
                                     TileType columnType,
                                     long contactId) {
        super(channel, indexInChannelsBlock, columnType, contactId);

        this.operationType = operationType;
    }

    public OperationType getOperationType() {
        return operationType;
    }
}
