/*
 * Request body naming a friend by numeric id, together with the profile items and channels to
 * share.
 */
package com.allelor.dl.connection.server.model.request;

import com.allelor.entities.channel.Channel;
import com.allelor.entities.userprofile.MyProfileItem;

import java.util.List;

public class InviteEncryptRequest {
    public long friendId;
    public List<MyProfileItem> sharedProfile;
    public List<Channel> sharedChannels;
}
