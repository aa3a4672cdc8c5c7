/*
 * Profile item holding a picture string, which also serves as its title. Unlike the name items, it
 * reports Public.
 */
package com.allelor.pl.features.friendship.invite.model.profile;

public class ProfilePicture implements ProfileItem {

    public String picture;

    public ProfilePicture(String picture) {
        this.picture = picture;
    }

    @Override
    public String toString() {
        return "ProfilePicture{" +
                "picture='" + picture + '\'' +
                '}';
    }

    @Override
    public String getTitle() {
        return picture;
    }

    @Override
    public PublicPrivateEnum getPublicPrivateEnum() {
        return PublicPrivateEnum.Public;
    }

    @Override
    public long getId() {
        // A null picture gives id 0; otherwise the id is the String hash, so equal pictures share
        // an id.
        return picture == null ? 0 : picture.hashCode();
    }
}
