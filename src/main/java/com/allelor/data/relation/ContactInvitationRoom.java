/*
 * Maps one row of contact_invitations: an invitation tied to a contact through contact_id,
 * carrying a code, lookup key, status and retry counter. The foreign key with CASCADE means
 * deleting the referenced ContactRoom row also deletes its invitations, and the contact_id index
 * backs lookups by contact.
 */
package com.allelor.data.relation;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import com.allelor.data.algorithm.contact.ContactRoom;

@Entity(
        tableName = "contact_invitations",
        indices = {@Index("id"), @Index("contact_id")},
        foreignKeys = @ForeignKey(entity = ContactRoom.class, parentColumns = "id", childColumns = "contact_id",
                onDelete = ForeignKey.CASCADE)
)
public class ContactInvitationRoom {

    // With autoGenerate, an id of 0 means not yet stored, and the insert statement turns 0 into a
    // fresh rowid.
    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(name = "code")
    private String code;

    @ColumnInfo(name = "lookup_key")
    public String lookupKey;

    @ColumnInfo(name = "status")
    public String status;

    @ColumnInfo(name = "retry_counter")
    public long retryCounter;

    @ColumnInfo(name = "contact_id")
    public long contactId;

    // The parameter order differs from the field order, so callers must pass contactId second and
    // code third.
    public ContactInvitationRoom(long id, long contactId, String code, String lookupKey, String status, long retryCounter) {
        this.id = id;
        this.contactId = contactId;
        this.code = code;
        this.lookupKey = lookupKey;
        this.status = status;
        this.retryCounter = retryCounter;
    }

    public long getId() {
        return this.id;
    }

    public String getCode() {
        return this.code;
    }

    public String getLookupKey() { return this.lookupKey; }

    public long getContactId() {
        return this.contactId;
    }

    public String getStatus() {
        return this.status;
    }

    public long getRetryCounter() {
        return this.retryCounter;
    }
}
