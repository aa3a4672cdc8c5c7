/*
 * Immutable wrapper around a single friendship id, exposed as a public final field.
 */
package com.allelor.entities.friend;

public class Friendship {
    public final long friendshipId;

    public Friendship(long friendshipId)
    {
        this.friendshipId = friendshipId;
    }
}
