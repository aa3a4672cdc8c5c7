package com.allelor.entities.userprofile;

public interface MyProfileItem {
    /**
     *
     * @return the picture url of the item if it implements one
     * null otherwise
     */
    String getPicture();

    ProfileItemType getType();

    /**
     * Each item carries its own visibility, PRIVATE or PUBLIC.
     */
    DetailPrivacy getPrivacy();
}
