/*
 * Wraps a profile picture URL with its own picture id and privacy level, exposing it as a PICTURE
 * item whose getPicture returns the inherited url.
 */
package com.allelor.entities.userprofile;

public class MyProfilePicture extends ProfilePicture implements MyProfileItem {
    /**
     * The picture id is kept apart from the inherited url; equality is inherited from
     * ProfilePicture and compares only url and localPath.
     */
    public String pictureId;
    public DetailPrivacy privacy;

    public MyProfilePicture(String pictureId, String picture, DetailPrivacy detailPrivacy) {
        super(picture);
        this.pictureId = pictureId;
        this.privacy = detailPrivacy;
    }

    public MyProfilePicture(String pictureId, String picture) {
        super(picture);
        this.pictureId = pictureId;
        // The two-argument constructor defaults privacy to PRIVATE.
        this.privacy = DetailPrivacy.PRIVATE;
    }

    @Override
    public DetailPrivacy getPrivacy() {
        return privacy;
    }

    public void setPrivacy(DetailPrivacy privacy) {
        this.privacy = privacy;
    }

    public String getId() {
        return pictureId;
    }

    public void setId(String id) {
        this.pictureId = id;
    }


    @Override
    public String getPicture() {
        return url;
    }

    @Override
    public ProfileItemType getType() {
        return ProfileItemType.PICTURE;
    }
}
