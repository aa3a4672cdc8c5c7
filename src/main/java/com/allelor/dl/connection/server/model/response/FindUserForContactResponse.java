/*
 * Has the same user fields as FindUserByUsernameResponse, but carries the user's channel list in
 * place of a friendship status.
 */
package com.allelor.dl.connection.server.model.response;

import com.allelor.dl.local.contactChannel.model.ChannelDetail;

import java.util.List;

public class FindUserForContactResponse {
    public int uid;
    public String username;
    public String fullName;
    public String picture;
    public List<ChannelDetail> channelList;

    /**
     * The channel list prints through its own toString, so how each entry appears depends on
     * ChannelDetail.
     */
    @Override
    public String toString() {
        return "FindUserForContactResponse{" +
                "uid=" + uid +
                ", username='" + username + '\'' +
                ", fullName='" + fullName + '\'' +
                ", picture='" + picture + '\'' +
                ", channelList=" + channelList +
                '}';
    }
}
