/*
 * Relation status notification that adds nothing to the base fields and only forwards its four
 * arguments.
 */
package com.allelor.entities.notifications;

public class RelationStatusNotification extends BaseNotification {
    public RelationStatusNotification(String id, NotificationOperation notificationOperation, long jointId, String data){
        super(id, notificationOperation, jointId, data);
    }
}
