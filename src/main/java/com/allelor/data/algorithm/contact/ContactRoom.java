/*
 * Room entity for the contact table, one row per contact. It holds the name, a photo string,
 * update and create times, a lookup id, a device contact id, a contact entity id and a Source.
 * Room fills it through the constructor, whose parameter names match the fields, and
 * contact_extra_info rows point at its id.
 */
package com.allelor.data.algorithm.contact;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import com.allelor.entities.algorithm.Source;

/**
 * The unique index on contact_entity_id rejects a second contact row with the same value; the name
 * index speeds queries that filter or sort on name.
 */
@Entity(tableName = "contact",
        indices = { @Index(value = { "id" }),
                    @Index(value = { "contact_entity_id" }, unique = true),
                    @Index(value = { "name" }) } )
public class ContactRoom {

    // An id of 0 means unassigned, and SQLite gives the row a new id on insert.
    @PrimaryKey(autoGenerate = true) private long id;

    private String name;
    private String photo;

    @ColumnInfo(name = "update_date") private long updateDate;
    @ColumnInfo(name = "create_date") private long createDate;
    @ColumnInfo(name = "lookup_id") private String lookupId;

    @ColumnInfo(name = "device_contact_id") private long deviceContactId;
    @ColumnInfo(name = "contact_entity_id") private long contactEntityId;

    // Stored as an int by Converters, with CONTACTS as 0 and CALLS as 1.
    private Source source;

    public ContactRoom(long id,
                       String name,
                       String photo,
                       long updateDate,
                       long createDate,
                       String lookupId,
                       long deviceContactId,
                       long contactEntityId,
                       Source source)
    {
        this.id = id;
        this.name = name;
        this.photo = photo;

        this.updateDate = updateDate;
        this.createDate = createDate;
        this.lookupId = lookupId;

        this.deviceContactId = deviceContactId;
        this.contactEntityId = contactEntityId;

        this.source = source;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() { return photo; }

    public long getUpdateDate() {
        return updateDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getLookupId() {
        return lookupId;
    }

    public long getDeviceContactId() {
        return deviceContactId;
    }

    public long getContactEntityId() {
        return contactEntityId;
    }

    public Source getSource() {
        return source;
    }
}
