/*
 * Storage contract for contacts, looked up by stored id or by contact entity id, with paging by
 * offset and batch size and a cache refresh; PersistContactEntitiesUsecase uses
 * findByContactEntityId, insertAll, updateAll and findAllByContactEntityId.
 */
package com.allelor.usecase.contact;

import com.allelor.entities.algorithm.Contact;

import java.util.List;

public interface ContactRepository {

    int getTotal();

    long insert(Contact contact);

    List<Long> insertAll(List<Contact> contacts);

    void delete(Contact contact);

    void deleteAll(List<Contact> contacts);

    void update(Contact friend);

    void updateAll(List<Contact> contacts);

    List<Contact> getAll();

    List<Contact> getPaged(int offset, int batchSize);

    void refreshCache();

    Contact loadById(long id);

    List<Contact> loadByIds(List<Long> ids);

    Contact findByContactEntityId(long id);

    List<Contact> findAllByContactEntityId(List<Long> contactEntityIds);

    List<Long> getAllContactEntitiesIds();
}
