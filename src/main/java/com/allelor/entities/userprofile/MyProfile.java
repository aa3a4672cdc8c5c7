/*
 * Groups the user's own id, username, full name and picture.
 */
package com.allelor.entities.userprofile;

public class MyProfile {
    public Long userId;
    public MyProfileUsername username;
    public MyProfileFullname fullname;
    public MyProfilePicture picture;
}
