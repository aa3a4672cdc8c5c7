/*
 * Request body for accepting an invite. The code identifies the invite, and the four lists carry
 * the profile details, activities, contact channels and shared channels sent with it.
 */
package com.allelor.dl.connection.server.model.request;

import com.allelor.dl.local.contactChannel.model.ChannelDetail;
import com.allelor.entities.activity.Activity;
import com.allelor.entities.share.SharedChannel;
import com.allelor.pl.features.friendship.invite.model.SharedProfileDetail;

import java.util.List;

public class InviteAcceptRequest {
    public String code;
    public List<SharedProfileDetail> sharedProfile;
    public List<Activity> sharedActivity;
    public List<ChannelDetail> contactChannels;
    public List<SharedChannel> sharedChannels;
}
