/*
 * Collects the sixteen persisted contact fields through chained setters and passes them to
 * ContactEntity's field constructor in createContact. Any field that is never set keeps its Java
 * default (0, 0.0, false or null). Because of that constructor, the built entity has an empty
 * channel list, and its connection fields are not initialised by init.
 */
package com.allelor.dl.local.contact.data.entity.builders;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.features.tiles.model.TileType;

public class ContactBuilder {
    private long id;
    private long deviceContactId;
    private String lookupKey;
    private String name;
    private String initials;
    private String photoUri;
    private int color;
    private TileType tileType;
    private double totalInteractionLevel;
    private double positioningLevel;
    private long createdDate;
    private long updatedDate;
    private int deleted;
    private boolean restricted;
    private boolean registered;
    private String notes;

    /**
     * Each setter only stores its value and returns this, so calls can be chained in any order,
     * and a later call overwrites an earlier one.
     */
    public ContactBuilder setId(long id) {
        this.id = id;
        return this;
    }

    public ContactBuilder setDeviceContactId(long deviceContactId) {
        this.deviceContactId = deviceContactId;
        return this;
    }

    public ContactBuilder setLookupKey(String lookupKey) {
        this.lookupKey = lookupKey;
        return this;
    }

    public ContactBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public ContactBuilder setInitials(String initials) {
        this.initials = initials;
        return this;
    }

    public ContactBuilder setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
        return this;
    }

    public ContactBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public ContactBuilder setTileType(TileType tileType) {
        this.tileType = tileType;
        return this;
    }

    public ContactBuilder setTotalInteractionLevel(double totalInteractionLevel) {
        this.totalInteractionLevel = totalInteractionLevel;
        return this;
    }

    public ContactBuilder setPositioningLevel(double positioningLevel) {
        this.positioningLevel = positioningLevel;
        return this;
    }

    public ContactBuilder setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
        return this;
    }

    public ContactBuilder setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
        return this;
    }

    public ContactBuilder setDeleted(int deleted) {
        this.deleted = deleted;
        return this;
    }

    public ContactBuilder setRestricted(boolean restricted) {
        this.restricted = restricted;
        return this;
    }

    public ContactBuilder setRegistered(boolean registered) {
        this.registered = registered;
        return this;
    }

    public ContactBuilder setNotes(String notes) {
        this.notes = notes;
        return this;
    }

    /**
     * Each call creates a new entity from the builder's current values, so one builder can produce
     * several contacts. The argument order must match the field constructor's parameter order,
     * because several adjacent parameters share a type and swapping them would still compile.
     */
    public ContactEntity createContact() {
        return new ContactEntity(id, deviceContactId, lookupKey, name, initials, photoUri, color, tileType, totalInteractionLevel, positioningLevel,
                createdDate, updatedDate, deleted, restricted, registered, notes);
    }
}
