/*
 * Visibility of a profile item: ProfilePicture reports Public, while ProfileFullname and
 * ProfileUsername report Private.
 */
package com.allelor.pl.features.friendship.invite.model.profile;

public enum PublicPrivateEnum {
    Public,
    Private;
}
