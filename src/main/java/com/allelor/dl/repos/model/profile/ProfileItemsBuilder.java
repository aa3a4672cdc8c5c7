/*
 * Collects profile entries in call order through chained add methods that each return the same
 * builder. Full name and picture are always marked public, and the picture is created with a null
 * first argument.
 */
package com.allelor.dl.repos.model.profile;

import com.allelor.entities.userprofile.DetailPrivacy;
import com.allelor.entities.userprofile.MyProfileFullname;
import com.allelor.entities.userprofile.MyProfileItem;
import com.allelor.entities.userprofile.MyProfilePicture;
import com.allelor.entities.userprofile.MyProfileUsername;

import java.util.ArrayList;
import java.util.List;

public class ProfileItemsBuilder {

    private List<MyProfileItem> myProfileItems = new ArrayList<>();

    public ProfileItemsBuilder() {
    }

    public ProfileItemsBuilder addFullName(String name) {
        myProfileItems.add(new MyProfileFullname(name, DetailPrivacy.PUBLIC));
        return this;
    }

    public ProfileItemsBuilder addUsername(String name) {
        myProfileItems.add(new MyProfileUsername(name));
        return this;
    }

    public ProfileItemsBuilder addPicture(String url) {
        myProfileItems.add(new MyProfilePicture(null, url, DetailPrivacy.PUBLIC));
        return this;
    }

    /**
     * Returns the live internal list, so later add calls on this builder also change a list
     * already handed out.
     */
    public List<MyProfileItem> getMyProfileItems() {
        return myProfileItems;
    }
}
