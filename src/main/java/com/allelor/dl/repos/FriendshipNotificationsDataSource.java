/*
 * Works out, lazily inside a Single, whether a relation has unread notifications. Nothing runs
 * until the Single is subscribed, and both data sources are built on the app's Room database at
 * that time.
 */
package com.allelor.dl.repos;

import com.allelor.data.notifications.RelationGeneralNotificationDataSource;
import com.allelor.entities.notifications.RelationGeneralNotification;
import com.allelor.entities.relations.Relation;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.usecase.friend.FriendshipNotificationsRepository;

import java.util.List;

import rx.Single;

public class FriendshipNotificationsDataSource implements FriendshipNotificationsRepository {

    @Override
    public Single<Integer> getNotificationCount(long relationId) {
        return Single.fromCallable(() -> {
            Relation relation = new ContactRelationDataSource(CanvyApp.getRoomDb())
                    .getById(relationId);
            int count = 0;
            if (relation != null){
                List<RelationGeneralNotification> list = new RelationGeneralNotificationDataSource(CanvyApp.getRoomDb())
                        .findByJointId(new Long(relationId));
                for (RelationGeneralNotification item : list){
                    count = count +item.getCounterNew();
                }
                // Returns a 0/1 flag and not the total: counters of 2 and 0 sum to 2, which gives
                // 1. An unknown relation or counters that are all zero give 0.
                return count > 0 ? 1 : 0;
            } else {
                return 0;
            }
        });
    }
}
