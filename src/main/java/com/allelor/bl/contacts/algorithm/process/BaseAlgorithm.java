/*
 * The innermost step: process does nothing, and getContacts returns the very list given to the
 * constructor, so all sorts and updates by the decorators act on the caller's list.
 */
package com.allelor.bl.contacts.algorithm.process;

import com.allelor.dl.local.contact.data.entity.ContactEntity;

import java.util.List;

public class BaseAlgorithm extends Algorithm {

    private List<ContactEntity> contacts;

    public BaseAlgorithm(List<ContactEntity> contacts) {
        this.contacts = contacts;
    }

    @Override
    public void process() {
        //do nothing
    }

    @Override
    public List<ContactEntity> getContacts() {
        return contacts;
    }
}
