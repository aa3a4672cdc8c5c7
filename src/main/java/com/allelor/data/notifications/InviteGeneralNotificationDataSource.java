/*
 * Converts the app's InviteGeneralNotification objects to Room rows and back, and forwards each
 * repository call to the invite notification DAO taken from CanvyDatabaseRoom. Writes map the
 * domain object to a row before calling the DAO, reads map each returned row back, and each call
 * logs its argument under the class TAG.
 */
package com.allelor.data.notifications;

import android.util.Log;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.notifications.InviteGeneralNotification;
import com.allelor.usecase.Repository;

import java.util.ArrayList;
import java.util.List;

public class InviteGeneralNotificationDataSource implements Repository<InviteGeneralNotification> {
    private final static String TAG = InviteGeneralNotificationDataSource.class.getSimpleName();

    private final CanvyDatabaseRoom db;

    public InviteGeneralNotificationDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public void add(InviteGeneralNotification entity) {
        Log.d(TAG, "add: " + entity);
        dao().insert(map(entity));
    }

    @Override
    public void update(InviteGeneralNotification entity) {
        Log.d(TAG, "update: " + entity);
        dao().update(map(entity));
    }

    @Override
    public void remove(InviteGeneralNotification entity) {
        Log.d(TAG, "remove: " + entity);
        dao().delete(map(entity));
    }

    /**
     * Acts as an upsert. A non-null id that is already stored takes the update path, while a null
     * id or an unknown one goes to insert. The lookup and the write each run in their own DAO
     * transaction.
     */
    public void sync(InviteGeneralNotification notification) {
        Log.d(TAG, "sync: " + notification);
        if ( notification.getId() != null && dao().loadById(notification.getId()) != null ) {
            dao().update(map(notification));
        } else {
            dao().insert(map(notification));
        }
    }

    @Override
    public void deleteAll() {
        Log.d(TAG, "deleteAll ");
        dao().deleteAll();
    }

    public List<InviteGeneralNotification> findByJointId(long id) {
        Log.d(TAG, "query: ");
        List<InviteGeneralNotification> result = new ArrayList<>();
        for (InviteGeneralNotificationRoom room : dao().loadByRelationId(id)) {
            result.add(map(room));
        }

        return result;
    }

    public List<InviteGeneralNotification> findByCode(String code) {
        Log.d(TAG, "query: ");
        List<InviteGeneralNotification> result = new ArrayList<>();
        for (InviteGeneralNotificationRoom room : dao().loadByCode(code)) {
            result.add(map(room));
        }

        return result;
    }

    /**
     * The DAO is fetched from the database on each call rather than kept in a field.
     */
    private InviteGeneralNotificationDaoRoom dao() {
        return db.inviteGeneralNotificationDaoRoom();
    }

    /**
     * A null entity maps to null, and the row's relation id is taken from the entity's invite id.
     */
    private InviteGeneralNotificationRoom map(InviteGeneralNotification entity) {
        if (entity == null) return null;

        return new InviteGeneralNotificationRoom(
                entity.getId(),
                new Long(entity.getInviteId()),
                entity.getCode(),
                entity.getCounterIn(),
                entity.getCounterOut(),
                entity.getCounterNew()
        );
    }

    private InviteGeneralNotification map(InviteGeneralNotificationRoom room) {
        if (room == null) return null;

        return new InviteGeneralNotification(
                room.getId(),
                new Long(room.getRelationId()).toString(),
                room.getCode(),
                (int) room.getCounterIn(),
                (int) room.getCounterOut(),
                (int) room.getCounterNew());
    }
}
