/*
 * Puts the Repository interface for RelationStatusNotification on top of the Room DAO. Each call
 * logs, fetches the DAO from the database, and converts between the domain object and the Room
 * entity, storing the NotificationOperation as its enum name and parsing it back with valueOf.
 */
package com.allelor.data.notifications;

import android.util.Log;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.notifications.NotificationOperation;
import com.allelor.entities.notifications.RelationStatusNotification;
import com.allelor.usecase.Repository;

import java.util.ArrayList;
import java.util.List;

public class RelationStatusNotificationDataSource implements Repository<RelationStatusNotification> {
    private static final String TAG = RelationStatusNotificationDataSource.class.getSimpleName();

    /**
     * Source of the DAO; dao() asks it anew on each call instead of holding the DAO.
     */
    private final CanvyDatabaseRoom db;

    public RelationStatusNotificationDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public void add(RelationStatusNotification item) {
        Log.d(TAG, "add: " + item);
        dao().insert(map(item));
    }

    @Override
    public void update(RelationStatusNotification item) {
        Log.d(TAG, "update: " + item);
        dao().update(map(item));
    }

    /**
     * Upsert: updates when a row with this id already exists, otherwise inserts. A null id skips
     * the lookup and goes straight to insert.
     */
    public void sync(RelationStatusNotification item) {
        Log.d(TAG, "sync: " + item);
        if (item.getId() != null && dao().getById(item.getId()) != null) {
            dao().update(map(item));
        } else {
            dao().insert(map(item));
        }
    }

    @Override
    public void remove(RelationStatusNotification item) {
        Log.d(TAG, "remove: " + item);
        // Only the id of the mapped entity decides which row is deleted.
        dao().delete(map(item));
    }

    @Override
    public void deleteAll() {
        Log.d(TAG, "deleteAll ");
        dao().deleteAll();
    }

    /**
     * Converts each row of the joint id to a domain object; no matching rows give an empty list.
     */
    public List<RelationStatusNotification> findByJointId(long jointId) {
        Log.d(TAG, "query: ");
        List<RelationStatusNotification> relationStatusNotifications = new ArrayList<>();

        for (RelationStatusNotificationRoom item : dao().loadByJointId(jointId)) {
            relationStatusNotifications.add(map(item));
        }

        return relationStatusNotifications;
    }

    private RelationStatusNotificationDaoRoom dao() {
        return db.relationStatusNotificationDaoRoom();
    }


    /**
     * Stores the operation by its enum name, so a non-null notification must carry a non-null
     * operation or name() throws. A null notification maps to null.
     */
    private RelationStatusNotificationRoom map(RelationStatusNotification notification) {
        if (notification == null) return null;
        return new RelationStatusNotificationRoom(
                notification.getId(),
                notification.getNotificationOperation().name(),
                notification.getJointId(),
                notification.getData());
    }

    /**
     * valueOf throws IllegalArgumentException when the stored name matches no
     * NotificationOperation constant, so renaming a constant makes rows saved under the old name
     * unreadable.
     */
    private RelationStatusNotification map(RelationStatusNotificationRoom notificationRoom) {
        if (notificationRoom == null) return null;
        return new RelationStatusNotification(
                notificationRoom.getId(),
                NotificationOperation.valueOf(notificationRoom.getNotificationOperation()),
                notificationRoom.getJointId(),
                notificationRoom.getData()
        );
    }


}
