/*
 * Answers whether a contact is marked favorite by looking up its extra-info record in the app's
 * Room database. The lookup goes through a ContactExtraInfoDataSource built once in the
 * constructor, and each call queries again without caching.
 */
package com.allelor.clean.legacy.repository;

import com.allelor.data.algorithm.contact.ContactExtraInfoDataSource;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.usecase.contact.ContactExtraInfoRepository;
import com.allelor.usecase.notifications.FavoriteRepository;

public class FavoriteDataSource implements FavoriteRepository {

    private final ContactExtraInfoRepository contactExtraInfoRepository;

    public FavoriteDataSource() {
        contactExtraInfoRepository = new ContactExtraInfoDataSource(CanvyApp.getRoomDb());
    }

    @Override
    public boolean isFavorite(long contactId) {
        return contactExtraInfoRepository.findByContactId(contactId).isFavorite();
    }
}
