/*
 * Exposes the contact_extra_info table through ContactExtraInfoRepository by converting between
 * ContactExtraInfo and ContactExtraInfoRoom around each DAO call. The single-item methods pass
 * null through. The two join queries return their DAO results unchanged, and no cache is kept, so
 * every call reaches the database.
 */
package com.allelor.data.algorithm.contact;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.contact.ContactContactEntity;
import com.allelor.entities.contact.ContactExtraInfo;
import com.allelor.usecase.contact.ContactExtraInfoRepository;

import java.util.ArrayList;
import java.util.List;

public class ContactExtraInfoDataSource implements ContactExtraInfoRepository {

    private final CanvyDatabaseRoom db;

    public ContactExtraInfoDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public List<ContactExtraInfo> getAll() {
        List<ContactExtraInfo> result = new ArrayList<>();
        List<ContactExtraInfoRoom> rooms = dao().getAll();
        for (ContactExtraInfoRoom room : rooms) {
            result.add(map(room));
        }
        return result;
    }

    @Override
    public List<ContactContactEntity> getContactIdsForFriends() {
        return dao().getContactIdsForFriends();
    }

    @Override
    public List<ContactContactEntity> getContactIdsForInvitations() {
        return dao().getContactIdsForInvitations();
    }

    @Override
    public ContactExtraInfo loadById(long id) {
        return map(dao().loadById(id));
    }

    @Override
    public ContactExtraInfo findByContactId(long contactId) {
        // A missing row arrives from the DAO as null and stays null after mapping.
        return map(dao().findByContactId(contactId));
    }

    @Override
    public long insert(ContactExtraInfo contactExtraInfo) {
        // A null argument returns 0 without opening a transaction, so callers can read a
        // non-positive result as "nothing inserted".
        if (contactExtraInfo == null) {
            return 0;
        }
        return dao().insert(map(contactExtraInfo));
    }

    @Override
    public List<Long> insertAll(List<ContactExtraInfo> contactExtraInfos) {
        // The list itself must be non-null. Null elements are mapped to null rows and handed to
        // the DAO as they are.
        return dao().insertAll(map(contactExtraInfos));
    }

    @Override
    public void updateAll(List<ContactExtraInfo> contactExtraInfos) {
        dao().updateAll(map(contactExtraInfos));
    }

    @Override
    public void delete(ContactExtraInfo contactExtraInfo) {
        // A null argument does nothing; otherwise the row is deleted by its id alone.
        if (contactExtraInfo != null) {
            dao().delete(map(contactExtraInfo));
        }
    }

    private ContactExtraInfoDaoRoom dao() {
        return db.contactExtraInfoDaoRoom();
    }

    /**
     * Copies every field in constructor order. The id is passed through, so an id of 0 reaches the
     * insert query, which stores it as NULL.
     */
    private ContactExtraInfoRoom map(ContactExtraInfo contactExtraInfo) {
        if (contactExtraInfo == null) {
            return null;
        }
        return new ContactExtraInfoRoom(contactExtraInfo.getId(), contactExtraInfo.getContactId(),
                contactExtraInfo.isFavorite(), contactExtraInfo.getFriendId(), contactExtraInfo.isInvited(),
                contactExtraInfo.getCallNotifications(), contactExtraInfo.getMessageNotifications(),
                contactExtraInfo.getSearchFilter());
    }

    private List<ContactExtraInfoRoom> map(List<ContactExtraInfo> contactExtraInfos) {
        List<ContactExtraInfoRoom> result = new ArrayList<>();
        for (ContactExtraInfo info : contactExtraInfos) {
            result.add(map(info));
        }
        return result;
    }

    private ContactExtraInfo map(ContactExtraInfoRoom room) {
        if (room == null) {
            return null;
        }
        return new ContactExtraInfo(room.getId(), room.getContactId(), room.isFavorite(), room.getFriendId(),
                room.isInvited(), room.getCallNotifications(), room.getMessageNotifications(), room.getSearchFilter());
    }
}
