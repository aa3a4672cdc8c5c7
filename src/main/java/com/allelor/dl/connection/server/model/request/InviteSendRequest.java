/*
 * Request body for inviting a contact identified by numeric id. It sends a language and four lists
 * of shared profile details, activities, contact channels and channels, and it has no code field,
 * unlike the resend and accept requests.
 */
package com.allelor.dl.connection.server.model.request;

import com.allelor.dl.local.contactChannel.model.ChannelDetail;
import com.allelor.entities.activity.Activity;
import com.allelor.entities.share.SharedChannel;
import com.allelor.pl.features.friendship.invite.model.SharedProfileDetail;

import java.util.List;

public class InviteSendRequest {
    public long contactId;
    public String language;
    public List<SharedProfileDetail> sharedProfile;
    public List<Activity> sharedActivity;
    public List<ChannelDetail> contactChannels;
    public List<SharedChannel> sharedChannels;

}
