/*
 * Immutable record for relation notifications, separate from BaseNotification. It holds its own
 * id, a relation id and in, out and new counters, each read through a getter.
 */
package com.allelor.entities.notifications;

public class RelationGeneralNotification {
    private final String id;
    private final String relationId;
    /**
     * The counters are plain ints with no checks, so negative or inconsistent values pass through
     * unchanged.
     */
    private final int counterIn;
    private final int counterOut;
    private final int counterNew;

    public RelationGeneralNotification(String id, String relationId, int counterIn, int counterOut, int counterNew) {
        this.id = id;
        this.relationId = relationId;
        this.counterIn = counterIn;
        this.counterOut = counterOut;
        this.counterNew = counterNew;
    }

    public String getId() {
        return id;
    }

    public String getRelationId() {
        return relationId;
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
     * Quotes both ids and prints the counters bare.
     */
    @Override
    public String toString() {
        return "RelationGeneralNotification{" +
                "id='" + id + '\'' +
                ", relationId='" + relationId + '\'' +
                ", counterIn=" + counterIn +
                ", counterOut=" + counterOut +
                ", counterNew=" + counterNew +
                '}';
    }
}
