/*
 * Immutable Score for one contact, with the same shape as ChannelScore. Code can rank contacts and
 * channels through the shared Score interface and use getContactId to map a score back to its
 * contact.
 */
package com.allelor.entities.algorithm;

public class ContactScore implements Score {

    private final long id;
    private final double score;
    private final long contactId;

    public ContactScore(long id, double score, long contactId) {
        this.id = id;
        this.score = score;
        this.contactId = contactId;
    }

    public long getId() {
        return id;
    }


    @Override
    public double getScore() {
        return score;
    }

    public long getContactId() {
        return contactId;
    }

    @Override
    public String toString() {
        return "ContactScore{" +
                "id=" + id +
                ", score=" + score +
                ", contactId=" + contactId +
                '}';
    }
}
