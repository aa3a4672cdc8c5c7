/*
 * Immutable record of an invitation id with a retry counter and a count of received notifications,
 * all exposed as public final fields.
 */
package com.allelor.entities.friend;

public class FriendshipInvitation {
    public final long id;
    public final int tryCounter;
    public final int receivedNotificationsCount;
    public FriendshipInvitation(long id, int tryCounter, int receivedNotificationsCount) {
        this.id = id;
        this.tryCounter = tryCounter;
        this.receivedNotificationsCount = receivedNotificationsCount;
    }
}
