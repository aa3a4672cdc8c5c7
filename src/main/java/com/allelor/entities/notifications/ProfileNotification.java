/*
 * Notification about a profile item; it adds the item type to the base fields, which are passed up
 * to the superclass constructor.
 */
package com.allelor.entities.notifications;

import com.allelor.entities.userprofile.ProfileItemType;

public class ProfileNotification extends BaseNotification {
    private final ProfileItemType type;
    public ProfileNotification(String id, NotificationOperation notificationOperation, long jointId, ProfileItemType type, String data){
        super(id, notificationOperation, jointId, data);
        this.type = type;
    }

    public ProfileItemType getType() {
        return type;
    }
}
