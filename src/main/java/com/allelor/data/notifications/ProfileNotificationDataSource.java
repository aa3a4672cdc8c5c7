package com.allelor.data.notifications;

import android.util.Log;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.data.relation.ContactRelationJointRoom;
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
     * Upsert by id: an empty id or an id with no stored row inserts, anything else updates.
     */
    public void sync(ProfileNotification notification) {
        Log.d(TAG, "sync: " + notification);
        if (notification.getId().isEmpty() || dao().loadById(new Long(notification.getId())) == null) {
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

    /**
     * Callers pass the relation id; rows are stored under the relation's joint.
     */
    public List<ProfileNotification> findByJointId(long jointId) {
        Log.d(TAG, "query: ");
        List<ProfileNotification> query = new ArrayList<>();
        for (ContactRelationJointRoom joint : db.contactRelationJointDaoRoom().findByRelationId(jointId)) {
            for (ProfileNotificationRoom room : dao().loadByJointId(joint.getId())) {
                query.add(map(room));
            }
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
     * stored by name(), so renaming a constant makes rows written earlier unreadable. The row's
     * joint_id is the id of the relation's (first) joint, and it maps back to the relation id.
     */
    private ProfileNotificationRoom map(ProfileNotification entity) {
        if (entity == null) return null;
        return new ProfileNotificationRoom(
                // an empty id means a new row; 0 lets Room auto-generate the key
                entity.getId().isEmpty() ? 0L : new Long(entity.getId()),
                entity.getNotificationOperation().name(),
                db.contactRelationJointDaoRoom().findByRelationId(entity.getJointId()).get(0).getId(),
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
                db.contactRelationJointDaoRoom().getById(entity.getJointId()).getRelationId(),
                ProfileItemType.valueOf(entity.getType()),
                entity.getData()
        );
    }

}
