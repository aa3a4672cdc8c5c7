/*
 * Search result for one user: a numeric uid, username, full name, picture and the current
 * friendship status.
 */
package com.allelor.dl.connection.server.model.response;

import com.allelor.pl.features.friendship.FriendshipStatus;

public class FindUserByUsernameResponse {
    public int uid;
    public String username;
    public String fullName;
    public String picture;
    public FriendshipStatus friendshipStatus;

    /**
     * Quotes the string fields and prints uid and status bare, so a null username shows as
     * username='null'.
     */
    @Override
    public String toString() {
        return "FindUserByUsernameResponse{" +
                "uid=" + uid +
                ", username='" + username + '\'' +
                ", fullName='" + fullName + '\'' +
                ", picture='" + picture + '\'' +
                ", friendshipStatus=" + friendshipStatus +
                '}';
    }
}
