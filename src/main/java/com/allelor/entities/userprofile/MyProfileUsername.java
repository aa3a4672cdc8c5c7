/*
 * Adds a privacy level to a username so it can be handled as a USERNAME item with no picture;
 * since no equals is defined here or in ProfileUsername, instances compare by identity.
 */
package com.allelor.entities.userprofile;

public class MyProfileUsername extends ProfileUsername implements MyProfileItem {
    public DetailPrivacy privacy;

    public MyProfileUsername(String username, DetailPrivacy privacy) {
        super(username);
        this.privacy = privacy;
    }

    public MyProfileUsername(String username) {
        super(username);
        // Without an explicit privacy the username starts out PRIVATE.
        this.privacy = DetailPrivacy.PRIVATE;
    }

    @Override
    public DetailPrivacy getPrivacy() {
        return privacy;
    }

    public void setPrivacy(DetailPrivacy privacy) {
        this.privacy = privacy;
    }

    @Override
    public ProfileItemType getType() {
        return ProfileItemType.USERNAME;
    }

    @Override
    public String getPicture() {
        return null; //no pic
    }
}
