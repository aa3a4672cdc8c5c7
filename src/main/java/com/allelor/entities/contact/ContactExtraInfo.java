/*
 * Immutable holder of per-contact settings keyed by its own id and a contact id: favorite and
 * invited flags, a friend id, two notification counts and a search filter string. The constructor
 * sets every value once, and they are only read back through the getters or printed by toString.
 */
package com.allelor.entities.contact;

public class ContactExtraInfo {

    private final long id;
    private final long contactId;
    private final boolean favorite;
    private final long friendId;
    private final boolean invited;
    /**
     * Both notification counts are plain ints with no range checks; the constructor stores
     * whatever it is given.
     */
    private final int callNotifications;
    private final int messageNotifications;
    private final String searchFilter;

    public ContactExtraInfo(long id, long contactId, boolean favorite, long friendId, boolean invited, int callNotifications, int messageNotifications, String searchFilter)
    {
        this.id = id;
        this.contactId = contactId;
        this.favorite = favorite;
        this.friendId = friendId;
        this.invited = invited;
        this.callNotifications = callNotifications;
        this.messageNotifications = messageNotifications;
        this.searchFilter = searchFilter;
    }

    public long getId() {
        return id;
    }

    public long getContactId()
    {
        return contactId;
    }

    public boolean isFavorite()
    {
        return favorite;
    }

    public long getFriendId() {
        return friendId;
    }

    public boolean isInvited() {
        return invited;
    }

    public int getCallNotifications() {
        return callNotifications;
    }

    public int getMessageNotifications() {
        return messageNotifications;
    }

    public String getSearchFilter() {
        return searchFilter;
    }

    /**
     * Prints every field; the search filter is wrapped in single quotes, so a null filter prints
     * as 'null'.
     */
    @Override
    public String toString() {
        return "ContactExtraInfo{" +
                "id=" + id +
                ", contactId=" + contactId +
                ", favorite=" + favorite +
                ", friendId=" + friendId +
                ", invited=" + invited +
                ", callNotifications=" + callNotifications +
                ", messageNotifications=" + messageNotifications +
                ", searchFilter='" + searchFilter + '\'' +
                '}';
    }
}
