/*
 * Wraps a single username string and defines only toString, so equality stays identity-based.
 */
package com.allelor.entities.userprofile;

public class ProfileUsername{
    public String username;

    public ProfileUsername(String username){
        this.username = username;
    }

    @Override
    public String toString() {
        return "ProfileUsername{" +
                "username='" + username + '\'' +
                '}';
    }

}
