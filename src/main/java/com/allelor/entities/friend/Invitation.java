package com.allelor.entities.friend;

import java.io.Serializable;

/**
 * Invitation DTO containing the data of an invitation that can be sent
 */
public class Invitation implements Serializable{
    /**
     * Every field is public, mutable and not transient, so all of them are included when the
     * object is serialized.
     */
    public String id;
    // invite code
    public String code;
    public long contactId;
    public String lookupKey;
    public String status;
    public int tryCounter;

    @Override
    public String toString() {
        return "Invitation{" +
                "id='" + id + '\'' +
                ", code='" + code + '\'' +
                ", contactId=" + contactId +
                ", lookupKey='" + lookupKey + '\'' +
                ", linked='" + status + '\'' +
                ", tryCount=" + tryCounter +
                '}';
    }
}
