/*
 * Common base for notifications that carry an id, an operation, a joint id and a data string.
 * Subclasses add their own typed fields and pass these four up through the package-private
 * constructor.
 */
package com.allelor.entities.notifications;

public abstract class BaseNotification {
    private final String id;
    private final NotificationOperation notificationOperation;
    private final long jointId;
    /**
     * Data is protected, so subclasses can read it directly as well as through the public getter.
     */
    protected final String data;

    /**
     * Package-private, so only classes in this package can call it and therefore extend this
     * class.
     */
    BaseNotification(String id, NotificationOperation notificationOperation, long jointId, String data){
        this.id = id;
        this.notificationOperation = notificationOperation;
        this.jointId = jointId;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public NotificationOperation getNotificationOperation() {
        return notificationOperation;
    }

    public long getJointId() {
        return jointId;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseNotification{" +
                "id=" + id +
                ", notificationOperation=" + notificationOperation +
                ", jointId='" + jointId + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
