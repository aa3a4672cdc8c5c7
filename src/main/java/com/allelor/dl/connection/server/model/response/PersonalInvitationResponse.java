/*
 * Invitation details for a contact, including a try counter and a language. Shared activity is a
 * string map, and shared channels are Channel entities, whereas ExternalInvitationResponse uses
 * SharedChannel.
 */
package com.allelor.dl.connection.server.model.response;

import com.allelor.dl.local.contactChannel.model.ChannelDetail;
import com.allelor.entities.channel.Channel;
import com.allelor.pl.features.friendship.invite.model.SharedProfileDetail;

import java.util.List;
import java.util.Map;

public class PersonalInvitationResponse {
    public long contactId;
    public int tryCounter;
    public String language;
    public List<SharedProfileDetail> sharedProfile;
    public Map<String, String> sharedActivity;
    public List<ChannelDetail> contactChannels;
    public List<Channel> sharedChannels;

}
