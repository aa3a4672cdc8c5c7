/*
 * Request body for resending an invite. It has every field of InviteSendRequest plus the code of
 * the existing invite, so the contact, language and all four shared lists are sent again with it.
 */
package com.allelor.dl.connection.server.model.request;

import com.allelor.dl.local.contactChannel.model.ChannelDetail;
import com.allelor.entities.activity.Activity;
import com.allelor.entities.share.SharedChannel;
import com.allelor.pl.features.friendship.invite.model.SharedProfileDetail;

import java.util.List;

public class InviteResendRequest {
    public long contactId;
    public String language;
    public String code;
    public List<SharedProfileDetail> sharedProfile;
    public List<Activity> sharedActivity;
    public List<ChannelDetail> contactChannels;
    public List<SharedChannel> sharedChannels;
}
