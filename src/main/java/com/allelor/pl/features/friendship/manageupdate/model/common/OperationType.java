/*
 * Lists the kinds of change a manage-update tile can carry.
 */
package com.allelor.pl.features.friendship.manageupdate.model.common;

import com.allelor.entities.notifications.NotificationOperation;

public enum OperationType {
    ADD, DELETE, SYNCHRONIZED, UNSYNCHRONIZED, SAVE_RESTRICTED;

    /**
     * Only DELETE maps to DELETE; any other operation, including null, maps to ADD.
     */
    public static OperationType fromNotificationOperation(NotificationOperation operation) {
        if (operation == NotificationOperation.DELETE) {
            return DELETE;
        }
        return ADD;
    }
}
