/*
 * Declares storage for contact picture records, with single-item and batch insert, update and
 * delete. insert returns one long and insertAll returns a list of longs.
 */
package com.allelor.usecase.contactpicture;

import com.allelor.entities.algorithm.ContactPicture;

import java.util.List;

public interface ContactPicturesRepository {

    List<ContactPicture> getAll();

    /**
     * The picture list loader uses this to fetch a contact's records, then deletes the ones it
     * drops.
     */
    List<ContactPicture> findByContactId(long contactId);

    ContactPicture loadById(long id);

    long insert(ContactPicture contactPicture);

    void update(ContactPicture contactPicture);

    void delete(ContactPicture contactPicture);

    List<Long> insertAll(List<ContactPicture> contactPictures);

    void updateAll(List<ContactPicture> contactPictures);

    void deleteAll(List<ContactPicture> contactPictures);
}
