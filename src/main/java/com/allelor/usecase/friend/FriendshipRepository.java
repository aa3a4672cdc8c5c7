/*
 * Looks up friendships and friendship invitations by contact id. The id lookup returns directly,
 * while the other lookups return Observables that the action use cases transform with map and
 * flatMap.
 */
package com.allelor.usecase.friend;

import com.allelor.entities.friend.ContactRelationJoint;
import com.allelor.entities.friend.Friendship;
import com.allelor.entities.friend.FriendshipInvitation;

import java.util.List;

import rx.Observable;

public interface FriendshipRepository {
    long getFriendshipIdByContactId(long contactId);

    Observable<List<ContactRelationJoint>> getAllContactRelationJoints();

    Observable<Friendship> findFriendshipByContactId(long contactId);

    Observable<FriendshipInvitation> findFriendshipInvitationByContactId(long contactId);
}
