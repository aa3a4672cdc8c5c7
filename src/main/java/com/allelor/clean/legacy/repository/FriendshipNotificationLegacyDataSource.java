/*
 * Reports for a relation whether it has any new general notifications, as a Single that emits 1 or
 * 0. On subscription it builds data sources over the app's Room database and checks that the
 * relation exists. It then sums getCounterNew over the notifications found by the relation id.
 */
package com.allelor.clean.legacy.repository;

import com.allelor.data.notifications.RelationGeneralNotificationDataSource;
import com.allelor.dl.repos.ContactRelationDataSource;
import com.allelor.entities.notifications.RelationGeneralNotification;
import com.allelor.entities.relations.Relation;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.usecase.friend.FriendshipNotificationsRepository;

import java.util.List;

import rx.Single;

public class FriendshipNotificationLegacyDataSource implements FriendshipNotificationsRepository {

    public FriendshipNotificationLegacyDataSource() {
        //do nothing
    }

    @Override
    public Single<Integer> getNotificationCount(long relationId) {
        return Single.fromCallable(() -> {
            ContactRelationDataSource reader =
                new ContactRelationDataSource(CanvyApp.getRoomDb());
            Relation relation = reader.getById(relationId);
            int count = 0;
            if (relation != null) {
                RelationGeneralNotificationDataSource relationGeneralNotificationDataSource =
                    new RelationGeneralNotificationDataSource(CanvyApp.getRoomDb());
                // The relation id is also used as the joint id for the notification lookup.
                List<RelationGeneralNotification> notifications = relationGeneralNotificationDataSource.findByJointId(new Long(relationId));
                for (RelationGeneralNotification notification : notifications) {
                    count += notification.getCounterNew();
                }
            }
            // The summed count is collapsed to 1 or 0. For example, counters of 2 and 3 sum to 5
            // and yield 1, while a missing relation or all-zero counters yield 0.
            return count > 0? 1: 0;
        });
    }
}
