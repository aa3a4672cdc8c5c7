/*
 * Immutable read model of a contact for a list view, holding id, name, initials, photo URL, the
 * date of its latest event and a registered flag, each returned unchanged by its getter.
 */
package com.allelor.entities.contact;

public class ViewContact
{
    private final long id;
    private final String name;
    private final String initials;
    private final String photoUrl;
    private final long lastEventDate;
    /**
     * The registered flag is stored as given; the class itself does not check or derive it.
     */
    private final boolean registered;

    public ViewContact(long id, String name, String initials, String photoUrl, long lastEventDate, boolean registered)
    {
        this.id = id;
        this.name = name;
        this.initials = initials;
        this.photoUrl = photoUrl;
        this.lastEventDate = lastEventDate;
        this.registered = registered;
    }

    public long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getInitials()
    {
        return initials;
    }

    public String getPhotoUrl()
    {
        return photoUrl;
    }

    public long getLastEventDate()
    {
        return lastEventDate;
    }

    public boolean isRegistered()
    {
        return registered;
    }
}
