package com.allelor.data.notifications;

import android.util.Log;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.notifications.NotificationOperation;
import com.allelor.entities.notifications.ProfileNotification;
import com.allelor.entities.userprofile.ProfileItemType;
import com.allelor.usecase.Repository;

import java.util.ArrayList;
import java.util.List;

/**
 * ProfileNotificationDataSource
 */

public class ProfileNotificationDataSource implements Repository<ProfileNotification> {
    private static final String TAG = ProfileNotificationDataSource.class.getSimpleName();

    /**
     * Fields
     */
    private final CanvyDatabaseRoom db;

    /**
     * Constructor
     **/
    public ProfileNotificationDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public void add(ProfileNotification notification) {
        Log.d(TAG, "add: " + notification);
        // The generated row id is discarded, so the caller's notification keeps its empty id.
        dao().insert(map(notification));
    }

    @Override
    public void update(ProfileNotification notification) {
        Log.d(TAG, "update: " + notification);
        dao().update(map(notification));

    }

    /**
     * An empty id means the notification was never stored, so it is inserted. Any other id is
     * treated as an existing row and updated, which changes nothing if that row is gone.
     */
    public void sync(ProfileNotification notification) {
        Log.d(TAG, "sync: " + notification);
        if (notification.getId().isEmpty()) {
            dao().insert(map(notification));
        } else {
            dao().update(map(notification));
        }
    }

    @Override
    public void remove(ProfileNotification notification) {
        Log.d(TAG, "remove: " + notification);
        // Deletion matches on id alone; the other fields only need to be non-null so that map can
        // run.
        dao().delete(map(notification));
    }

    @Override
    public void deleteAll() {
        Log.d(TAG, "deleteAll ");
        dao().deleteAll();
    }

    public List<ProfileNotification> findByJointId(long jointId) {
        Log.d(TAG, "query: ");
        List<ProfileNotification> query = new ArrayList<>();
        for (ProfileNotificationRoom room : dao().loadByJointId(jointId)) {
            query.add(map(room));
        }
        return query;
    }

    /*
     * Private
     */

    private ProfileNotificationDaoRoom dao() {
        return db.profileNotificationDaoRoom();
    }

    /**
     * A non-empty id must parse as a long, or new Long throws NumberFormatException. Enums are
     * stored by name(), so renaming a constant makes rows written earlier unreadable.
     */
    private ProfileNotificationRoom map(ProfileNotification entity) {
        if (entity == null) return null;
        return new ProfileNotificationRoom(
                // an empty id means a new row; 0 lets Room auto-generate the key
                entity.getId().isEmpty() ? 0L : new Long(entity.getId()),
                entity.getNotificationOperation().name(),
                entity.getJointId(),
                entity.getData(),
                entity.getType().name()
        );
    }

    private ProfileNotification map(ProfileNotificationRoom entity) {
        if (entity == null) return null;
        // The argument order differs from the row: the domain constructor takes type before data.
        // valueOf throws when a stored name has no matching constant.
        return new ProfileNotification(
                new Long(entity.getId()).toString(),
                NotificationOperation.valueOf(entity.getNotificationOperation()),
                entity.getJointId(),
                ProfileItemType.valueOf(entity.getType()),
                entity.getData()
        );
    }

}
