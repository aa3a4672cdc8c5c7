package com.allelor.dl.repos.model.profile;

/**
 * Profile item data representing the content of MyProfile
 */
public interface ProfileItem {
}
