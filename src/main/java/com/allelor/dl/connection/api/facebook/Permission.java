/*
 * Constants named after Facebook login permission strings.
 */
package com.allelor.dl.connection.api.facebook;

public enum Permission {
    user_friends, public_profile, email, user_photos
}
