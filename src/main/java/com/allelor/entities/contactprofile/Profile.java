/*
 * Mutable container grouping a username, a full name and a picture profile item. The public fields
 * start null and stay null until a caller assigns them, and toString prints them as null.
 */
package com.allelor.entities.contactprofile;

import com.allelor.entities.userprofile.ProfileFullname;
import com.allelor.entities.userprofile.ProfilePicture;
import com.allelor.entities.userprofile.ProfileUsername;

public class Profile {
    public ProfileUsername username;
    public ProfileFullname fullname;
    public ProfilePicture picture;

    @Override
    public String toString() {
        return "Profile{" +
                "username=" + username +
                ", fullname=" + fullname +
                ", picture=" + picture +
                '}';
    }
}
