/*
 * Holds which of the user's channels, profile items and activity items are shared with one
 * relation.
 */
package com.allelor.dl.interactor;

import com.allelor.dl.repos.model.notification.ActivityItemType;
import com.allelor.entities.userprofile.ProfileItemType;

import java.util.List;

public class SharedData {
    public long[] channelIds;
    public List<ProfileItemType> sharedProfile;
    public List<ActivityItemType> sharedActivity;
}
