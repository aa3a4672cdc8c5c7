/*
 * Supplies a friendship's notification count as an RxJava Single that emits one value.
 */
package com.allelor.usecase.friend;

import rx.Single;

public interface FriendshipNotificationsRepository {
    Single<Integer> getNotificationCount(long friendshipId);
}
