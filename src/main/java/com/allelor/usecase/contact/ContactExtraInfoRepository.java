/*
 * Storage contract for per-contact extra info rows, looked up by row id or by contact id, plus two
 * queries that return ContactContactEntity lists, one for friends and one for invitations.
 */
package com.allelor.usecase.contact;

import com.allelor.entities.contact.ContactContactEntity;
import com.allelor.entities.contact.ContactExtraInfo;

import java.util.List;

public interface ContactExtraInfoRepository {

    long insert(ContactExtraInfo contactExtraInfo);

    List<Long> insertAll(List<ContactExtraInfo> contactExtraInfos);

    void delete(ContactExtraInfo contactExtraInfo);

    void updateAll(List<ContactExtraInfo> contactExtraInfos);

    List<ContactExtraInfo> getAll();

    ContactExtraInfo findByContactId(long contactId);

    ContactExtraInfo loadById(long id);

    List<ContactContactEntity> getContactIdsForFriends();

    List<ContactContactEntity> getContactIdsForInvitations();
}
