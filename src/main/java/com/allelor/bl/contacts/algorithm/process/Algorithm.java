/*
 * The base type for contact-processing steps: process updates the contacts in place, and
 * getContacts exposes the list being worked on.
 */
package com.allelor.bl.contacts.algorithm.process;

import com.allelor.dl.local.contact.data.entity.ContactEntity;

import java.util.List;

public abstract class Algorithm {

    public abstract void process();

    public abstract List<ContactEntity> getContacts();

}
