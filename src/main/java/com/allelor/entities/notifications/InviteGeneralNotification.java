/*
 * Standalone immutable record for invite notifications, not a BaseNotification subclass. It holds
 * its own id, an invite id, an invite code and three counters, each exposed by a getter.
 */
package com.allelor.entities.notifications;

public class InviteGeneralNotification {
    private final String id;
    private final String inviteId;
    private final String code;
    /**
     * The in, out and new counters are stored as given, and no relation between them is enforced.
     */
    private final int counterIn;
    private final int counterOut;
    private final int counterNew;

    public InviteGeneralNotification(String id, String inviteId, String code, int counterIn, int counterOut, int counterNew) {
        this.id = id;
        this.inviteId = inviteId;
        this.code = code;
        this.counterIn = counterIn;
        this.counterOut = counterOut;
        this.counterNew = counterNew;
    }

    public String getId() {
        return id;
    }

    public String getInviteId() {
        return inviteId;
    }

    public String getCode() {
        return code;
    }

    public int getCounterIn() {
        return counterIn;
    }

    public int getCounterOut() {
        return counterOut;
    }

    public int getCounterNew() {
        return counterNew;
    }

    /**
     * Quotes the three string fields and prints the counters bare, so null strings appear as
     * 'null'.
     */
    @Override
    public String toString() {
        return "InviteGeneralNotification{" +
                "id='" + id + '\'' +
                ", inviteId='" + inviteId + '\'' +
                ", code='" + code + '\'' +
                ", counterIn=" + counterIn +
                ", counterOut=" + counterOut +
                ", counterNew=" + counterNew +
                '}';
    }
}
