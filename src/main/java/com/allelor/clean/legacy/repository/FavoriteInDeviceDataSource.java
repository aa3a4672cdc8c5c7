/*
 * Answers whether a contact is starred in the device address book. On the first isFavorite call,
 * getStarred reads the starred device contact ids, maps each one to a local contact id, and caches
 * the result. Later calls only scan that cached list, so starring done after the first call is not
 * seen by this instance.
 */
package com.allelor.clean.legacy.repository;

import android.content.Context;

import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.device.contacts.data.dao.DeviceContactsHelper;
import com.allelor.usecase.notifications.FavoriteRepository;

import java.util.ArrayList;
import java.util.List;

public class FavoriteInDeviceDataSource implements FavoriteRepository {
    private final Context context;
    private List<Long> starredContacts;


    public FavoriteInDeviceDataSource(Context context) {
        this.context = context;
        this.starredContacts = null;
    }

    @Override
    public boolean isFavorite(long contactId) {
        List<Long> favorites = getStarred();
        for (Long starred : favorites) {
            // Comparing a Long with a long unboxes starred, so this is a comparison of values, not
            // of references.
            if(starred == contactId) {
                return true;
            }
        }
        return false;
    }

    private List<Long> getStarred() {
        if(this.starredContacts == null) {
            this.starredContacts = new ArrayList<>();
            List<Long> starredDeviceContacts = DeviceContactsHelper.getStarred(this.context);
            for (long deviceContactId : starredDeviceContacts) {
                long contactId = ContactsHelper.getContactIdByDeviceContactId(this.context, deviceContactId);
                // Mapped ids of 0 or below are never cached, so they can never match in
                // isFavorite.
                if(contactId > 0) {
                    this.starredContacts.add(contactId);
                }
            }
        }
        return this.starredContacts;
    }
}
