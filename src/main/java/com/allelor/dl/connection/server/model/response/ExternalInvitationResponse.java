/*
 * Invitation details for a contact id. Unlike the invite requests, shared activity arrives here as
 * a string-to-string map rather than a list of Activity objects.
 */
package com.allelor.dl.connection.server.model.response;

import com.allelor.dl.local.contactChannel.model.ChannelDetail;
import com.allelor.entities.share.SharedChannel;
import com.allelor.pl.features.friendship.invite.model.SharedProfileDetail;

import java.util.List;
import java.util.Map;

public class ExternalInvitationResponse {
    public long contactId;
    public List<SharedProfileDetail> sharedProfile;
    public Map<String, String> sharedActivity;
    public List<ChannelDetail> contactChannels;
    public List<SharedChannel> sharedChannels;
}
