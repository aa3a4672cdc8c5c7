/*
 * Adds a privacy level and an item type to a full name, so it can be handled as a MyProfileItem of
 * type NAME that carries no picture.
 */
package com.allelor.entities.userprofile;

public class MyProfileFullname extends ProfileFullname implements MyProfileItem {
    public DetailPrivacy privacy;

    public MyProfileFullname(String fullname, DetailPrivacy privacy) {
        super(fullname);
        this.privacy = privacy;
    }

    public MyProfileFullname(String fullname) {
        super(fullname);
        // Without an explicit privacy the full name starts out PRIVATE.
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
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Requires the parent's equality to hold first, then also requires equal privacy.
        if (!super.equals(o)) return false;

        MyProfileFullname that = (MyProfileFullname) o;

        return privacy == that.privacy;
    }

    @Override
    public String toString() {
        // Prints only the privacy, not the name itself.
        return "MyProfileFullname{" +
                "privacy=" + privacy +
                '}';
    }

    @Override
    public ProfileItemType getType() {
        return ProfileItemType.NAME;
    }

    @Override
    public String getPicture() {
        return null; //no pic
    }
}
