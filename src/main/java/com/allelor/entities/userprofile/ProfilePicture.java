/*
 * Holds a picture's url and local path as public fields, with equality and hashing over both,
 * where two nulls count as equal.
 */
package com.allelor.entities.userprofile;

public class ProfilePicture{
    public String url;
    public String localPath;

    public ProfilePicture(String picture) {
        this.url = picture;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProfilePicture picture1 = (ProfilePicture) o;

        if (url != null ? !url.equals(picture1.url) : picture1.url != null) return false;
        return localPath != null ? localPath.equals(picture1.localPath) : picture1.localPath == null;
    }

    @Override
    public String toString() {
        // Labels the url as picture in the printed form.
        return "ProfilePicture{" +
                "picture='" + url + '\'' +
                ", localPath='" + localPath + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        // Combines url then localPath with the 31 multiplier, using 0 for null, so it matches the
        // fields equals checks.
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (localPath != null ? localPath.hashCode() : 0);
        return result;
    }
}
