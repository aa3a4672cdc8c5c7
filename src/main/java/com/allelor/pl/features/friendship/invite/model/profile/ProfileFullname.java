/*
 * Profile item holding a full name, which serves as both its title and the source of its id; it
 * always reports Private.
 */
package com.allelor.pl.features.friendship.invite.model.profile;

public class ProfileFullname implements ProfileItem {

    public String fullName;

    public ProfileFullname(String fullName) {
        this.fullName = fullName;
    }

    @Override
    public String toString() {
        return "ProfileFullname{" +
                "fullName='" + fullName + '\'' +
                '}';
    }

    @Override
    public String getTitle() {
        return fullName;
    }

    @Override
    public long getId() {
        // A null name gives id 0; otherwise the id is the String hash, so equal names share an id.
        return fullName == null ? 0 : fullName.hashCode();
    }

    @Override
    public PublicPrivateEnum getPublicPrivateEnum() {
        return PublicPrivateEnum.Private;
    }
}
