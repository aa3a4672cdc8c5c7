/*
 * The operations a notification can report.
 */
package com.allelor.entities.notifications;

public enum NotificationOperation {
    ADD, DELETE, UPDATE;

    /**
     * Matches against lowercase names exactly, so "add" returns ADD but "Add" returns null; a null
     * literal also yields null, because equals(null) is false.
     */
    public static NotificationOperation fromLowerLiteral(String literal) {
        for (NotificationOperation operation: NotificationOperation.values()) {
            if (operation.name().toLowerCase().equals(literal)) {
                return operation;
            }
        }
        return null;
    }
}
