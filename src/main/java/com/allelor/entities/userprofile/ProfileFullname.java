package com.allelor.entities.userprofile;

/**
 * The full name of a profile; the same thing as the invite screens' ProfileFullname, which it
 * extends, with equality on the name.
 */
public class ProfileFullname extends com.allelor.pl.features.friendship.invite.model.profile.ProfileFullname {

    public ProfileFullname(String fullName) {
        super(fullName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final ProfileFullname that = (ProfileFullname) o;
        return fullName == null ? that.fullName == null : fullName.equals(that.fullName);
    }

    @Override
    public int hashCode() {
        return fullName == null ? 0 : fullName.hashCode();
    }
}
