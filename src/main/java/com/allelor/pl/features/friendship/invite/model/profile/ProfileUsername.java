/*
 * Profile item holding a username, which serves as both its title and the source of its id; it
 * always reports Private.
 */
package com.allelor.pl.features.friendship.invite.model.profile;

public class ProfileUsername implements ProfileItem {

    public String username;

    public ProfileUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return "ProfileUsername{" +
                "username='" + username + '\'' +
                '}';
    }

    @Override
    public String getTitle() {
        return username;
    }

    @Override
    public PublicPrivateEnum getPublicPrivateEnum() {
        return PublicPrivateEnum.Private;
    }

    @Override
    public long getId() {
        // A null username gives id 0; otherwise the id is the String hash, so equal usernames
        // share an id.
        return username == null ? 0 : username.hashCode();
    }
}
