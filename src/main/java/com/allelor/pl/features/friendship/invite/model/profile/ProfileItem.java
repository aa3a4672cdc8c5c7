/*
 * Common shape of profile entries: a title, a numeric id and a visibility.
 */
package com.allelor.pl.features.friendship.invite.model.profile;

public interface ProfileItem {
    String getTitle();
    long getId();
    PublicPrivateEnum getPublicPrivateEnum();
}
