package com.allelor.entities.friend;

/**
 * ContactRelationJoint is a DTO joining two tables relation and contact in a single info
 */
public class ContactRelationJoint {
    /**
     * toString leaves out id and prints only relationId, contactId and lookupKey.
     */
    public long id;
    public long relationId;
    public long contactId;
    public String lookupKey;

    @Override
    public String toString() {
        return "ContactRelationJoint{" +
                "relationId='" + relationId + '\'' +
                ", contactId=" + contactId +
                ", lookupKey='" + lookupKey + '\'' +
                '}';
    }
}
