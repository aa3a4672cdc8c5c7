/*
 * Value holder for one contact's name, three ids, and email and phone lists, which are passed to
 * the edit-photo presenter and model.
 */
package com.allelor.pl.features.editphoto.model;

import java.util.ArrayList;

public class LocalContactData {

    private final String name;
    private final long contactId;
    private final long deviceContactId;
    private final long deviceRawContactId;
    /**
     * These lists are package-private and not final, and the getters return these same list
     * objects, so a caller's changes show through this object.
     */
    ArrayList<String> emails;
    ArrayList<String> phones;

    /**
     * Stores the lists as given, without copying them or checking for null.
     */
    public LocalContactData(String name, long contactId, long deviceContactId, long deviceRawContactId, ArrayList<String> emails, ArrayList<String> phones) {
        this.name = name;
        this.contactId = contactId;
        this.deviceContactId = deviceContactId;
        this.deviceRawContactId = deviceRawContactId;
        this.emails = emails;
        this.phones = phones;
    }

    public String getName() {
        return name;
    }

    public long getContactId() {
        return contactId;
    }

    public long getDeviceContactId() {
        return deviceContactId;
    }

    public long getDeviceRawContactId() {
        return deviceRawContactId;
    }

    public ArrayList<String> getEmailsList() {
        return emails;
    }

    public ArrayList<String> getPhonesList() {
        return phones;
    }
}
