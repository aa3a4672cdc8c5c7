/*
 * Adapts the Repository contract for RelationGeneralNotification onto the Room DAO by converting
 * between the domain object and RelationGeneralNotificationRoom in both directions. Each write
 * logs the value, maps it and hands it to one DAO method, while findByJointId loads rows by
 * relation id and maps each one back.
 */
package com.allelor.data.notifications;

import android.util.Log;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.notifications.RelationGeneralNotification;
import com.allelor.usecase.Repository;

import java.util.ArrayList;
import java.util.List;

public class RelationGeneralNotificationDataSource implements Repository<RelationGeneralNotification> {

    private static final String TAG = RelationGeneralNotificationDataSource.class.getSimpleName();
    private final CanvyDatabaseRoom db;

    public RelationGeneralNotificationDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public void add(RelationGeneralNotification relationGeneralNotification) {
        Log.d(TAG, "add: " + relationGeneralNotification);
        // Because the DAO insert ignores conflicts, adding a notification whose id is already
        // stored leaves the old row unchanged and gives no error here.
        dao().insert(map(relationGeneralNotification));
    }

    @Override
    public void update(RelationGeneralNotification relationGeneralNotification) {
        Log.d(TAG, "update: " + relationGeneralNotification);
        dao().update(map(relationGeneralNotification));
    }

    @Override
    public void remove(RelationGeneralNotification relationGeneralNotification) {
        Log.d(TAG, "remove: " + relationGeneralNotification);
        dao().delete(map(relationGeneralNotification));
    }

    @Override
    public void deleteAll() {
        Log.d(TAG, "deleteAll ");
        dao().deleteAll();
    }


    /**
     * Despite its name this filters on remote_relation_id through loadByRelationId, returning an
     * empty list when nothing matches.
     */
    public List<RelationGeneralNotification> findByJointId(long relationId) {
        Log.d(TAG, "query: ");
        List<RelationGeneralNotification> relationGeneralNotifications = new ArrayList<>();
        List<RelationGeneralNotificationRoom> all = dao().loadByRelationId(relationId);
        for (RelationGeneralNotificationRoom roomNotification : all) {
            relationGeneralNotifications.add(map(roomNotification));
        }
        return relationGeneralNotifications;
    }

    /**
     * The DAO is fetched from the database on each call rather than cached in a field.
     */
    private RelationGeneralNotificationDaoRoom dao() {
        return db.relationGeneralNotificationDaoRoom();
    }

    private RelationGeneralNotificationRoom map(RelationGeneralNotification relationGeneralNotification) {
        if (relationGeneralNotification == null) return null;
        // The domain relation id goes through new Long and is unboxed into the entity's long
        // field; counters pass straight through.
        return new RelationGeneralNotificationRoom(relationGeneralNotification.getId(),
                new Long(relationGeneralNotification.getRelationId()),
                relationGeneralNotification.getCounterIn(),
                relationGeneralNotification.getCounterOut(),
                relationGeneralNotification.getCounterNew());
    }

    private RelationGeneralNotification map(RelationGeneralNotificationRoom roomNotification) {
        if (roomNotification == null) return null;
        // Going back, the relation id becomes its decimal string and each long counter is cast to
        // int, keeping only the low 32 bits, so a counter above Integer.MAX_VALUE would come out
        // changed.
        return new RelationGeneralNotification(roomNotification.getId(),
                new Long(roomNotification.getRelationId()).toString(),
                (int) roomNotification.getCounterIn(),
                (int) roomNotification.getCounterOut(),
                (int) roomNotification.getCounterNew());
    }

}
