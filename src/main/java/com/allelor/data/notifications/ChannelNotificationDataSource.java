/*
 * Stores ChannelNotification domain objects in the Room table through ChannelNotificationDaoRoom,
 * converting both ways with the two private map methods. The domain id is a numeric String, and
 * the enum fields travel as their names. Writes map to ChannelNotificationRoom, and reads map back
 * with valueOf. The DAO is fetched from the database on every call rather than held.
 */
package com.allelor.data.notifications;

import android.util.Log;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.notifications.ChannelNotification;
import com.allelor.entities.notifications.NotificationOperation;
import com.allelor.usecase.Repository;

import java.util.ArrayList;
import java.util.List;

public class ChannelNotificationDataSource implements Repository<ChannelNotification> {

    private final static String TAG = ChannelNotificationDataSource.class.getSimpleName();
    private final CanvyDatabaseRoom db;

    public ChannelNotificationDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public void add(ChannelNotification entity) {
        Log.d(TAG, "add: " + entity);
        // Insert ignores a key clash, so adding a notification whose id already exists leaves the
        // stored row unchanged.
        dao().insert(map(entity));
    }

    @Override
    public void update(ChannelNotification entity) {
        Log.d(TAG, "update: " + entity);
        dao().update(map(entity));
    }

    public void sync(ChannelNotification entity) {
        Log.d(TAG, "sync: " + entity);
        // A null id, or an id with no row yet, inserts, and otherwise the existing row is updated.
        // An id such as "12" must parse as a long, or new Long throws NumberFormatException.
        if (entity.getId() == null || dao().getById(new Long(entity.getId())) == null) {
            dao().insert(map(entity));
        } else {
            dao().update(map(entity));
        }
    }

    @Override
    public void remove(ChannelNotification entity) {
        Log.d(TAG, "remove: " + entity);
        // Delete matches on id alone. A null id maps to 0, and since inserts turn 0 into a
        // generated key, no row written through this DAO has id 0, so nothing is deleted.
        dao().delete(map(entity));
    }

    @Override
    public void deleteAll() {
        Log.d(TAG, "deleteAll ");
        dao().deleteAll();
    }

    public List<ChannelNotification> findByJointId(long jointId) {
        Log.d(TAG, "query: ");
        List<ChannelNotification> channelNotifications = new ArrayList<>();

        for (ChannelNotificationRoom channelRoom : dao().loadByJointId(jointId)) {
            channelNotifications.add(map(channelRoom));
        }

        return channelNotifications;
    }

    private ChannelNotificationDaoRoom dao() {
        return db.channelNotificationDaoRoom();
    }

    private ChannelNotificationRoom map(ChannelNotification entity) {
        if (entity == null) return null;
        // A missing id maps to 0 so the database generates one on insert
        return new ChannelNotificationRoom(
                entity.getId() == null ? 0 : new Long(entity.getId()),
                entity.getNotificationOperation().name(),
                entity.getJointId(),
                entity.getData(),
                entity.getChannelId(),
                entity.getType().name()
        );
    }

    private ChannelNotification map(ChannelNotificationRoom entity) {
        if (entity == null) return null;

        return new ChannelNotification(
                new Long(entity.getId()).toString(),
                NotificationOperation.valueOf(entity.getNotificationOperation()),
                entity.getJointId(),
                entity.getChannelId(),
                ChannelType.valueOf(entity.getChannelType()),
                entity.getData()
        );
    }

}
