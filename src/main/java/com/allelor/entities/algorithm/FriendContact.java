/*
 * Contact that also carries a friend id. It can be built from raw fields or by wrapping an
 * existing Contact through the copy constructor. A friendId of zero marks a contact that is not
 * linked as a friend.
 */
package com.allelor.entities.algorithm;

public class FriendContact extends Contact {
    long friendId;

    public FriendContact(long id, long friendId, String name, String photo, long updateDate, long createDate, String lookupId, long deviceContactId, long contactEntityId, Source source) {
        super(id, name, photo, updateDate, createDate, lookupId, deviceContactId, contactEntityId, source);
        this.friendId = friendId;
    }

    public FriendContact(long friendId, Contact contact) {
        super(contact);
        this.friendId = friendId;
    }

    long getFriendId() {
        return friendId;
    }

    /**
     * A friendId of 0 returns false, and any other value, including a negative one, returns true.
     */
    boolean isFriend() {
        return friendId != 0;
    }

    @Override
    public String toString() {
        return "ViewContactFriend{" +
                "friendId=" + friendId +
                super.toString() +
                '}';
    }
}
