/*
 * Holds one invitation's code, contact id, try counter, contact channels and status string.
 */
package com.allelor.dl.connection.server.model.response;

import com.allelor.dl.local.contactChannel.model.ChannelDetail;

import java.util.List;

public class InvitationResponse {
    public String code;
    public long contactId;
    public int tryCounter;
    public List<ChannelDetail> contactChannels;
    public String status;
}
