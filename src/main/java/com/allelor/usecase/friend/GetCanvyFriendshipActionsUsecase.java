/*
 * Works out which actions apply to a contact's friendship. The use case subscribes to the
 * repository's friendship lookup and maps each emitted friendship to a pair of its id and an
 * ordered list of SHARE, UPDATE and DELETE, each paired with a count. Only UPDATE gets a real
 * count, fetched from the notifications repository inside the map. The two schedulers are simply
 * handed to the Usecase base class.
 */
package com.allelor.usecase.friend;

import com.allelor.entities.actions.FriendshipAction;
import com.allelor.entities.common.Tuple;
import com.allelor.entities.friend.Friendship;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class GetCanvyFriendshipActionsUsecase extends Usecase<Tuple<Long, List<Tuple<FriendshipAction, Integer>>>> {

    private final long contactId;
    private final FriendshipRepository friendshipRepository;
    private final FriendshipNotificationsRepository notificationsRepository;

    public GetCanvyFriendshipActionsUsecase(
            ThreadScheduler threadScheduler,
            ThreadScheduler postThreadScheduler,
            long contactId,
            FriendshipRepository friendshipRepository,
            FriendshipNotificationsRepository notificationsRepository
    ) {
        super(threadScheduler, postThreadScheduler);
        this.contactId = contactId;
        this.friendshipRepository = friendshipRepository;
        this.notificationsRepository = notificationsRepository;
    }

    @Override
    protected Observable<Tuple<Long, List<Tuple<FriendshipAction, Integer>>>> createObservable() {
        return friendshipRepository.findFriendshipByContactId(contactId)
                .map(new Func1<Friendship, Tuple<Long, List<Tuple<FriendshipAction, Integer>>>>() {
                    @Override
                    public Tuple<Long, List<Tuple<FriendshipAction, Integer>>> call(Friendship friendship) {
                        // LinkedList keeps insertion order, so consumers see SHARE, UPDATE, DELETE
                        // in that order.
                        List<Tuple<FriendshipAction, Integer>> activeFriendshipActions = new LinkedList<>();

                        // A null friendship means there is no friendship, and the result is id -1
                        // with Collections.emptyList(), which is immutable, so callers must not
                        // add to it.
                        if (friendship != null) {
                            activeFriendshipActions.add(new Tuple<>(FriendshipAction.SHARE, 0));

                            // The update action carries the friendship's notification count
                            int notificationsCount = notificationsRepository.getNotificationCount(friendship.friendshipId)
                                    .toBlocking()
                                    .value();
                            // toBlocking().value() waits for the Single on whichever thread runs
                            // this map, and an error from the Single is thrown out of map and ends
                            // the stream with that error.
                            activeFriendshipActions.add(new Tuple<>(FriendshipAction.UPDATE, notificationsCount));

                            activeFriendshipActions.add(new Tuple<>(FriendshipAction.DELETE, 0));


                            // Example: friendship 42 with 3 notifications yields (42, [(SHARE,0),
                            // (UPDATE,3), (DELETE,0)]).
                            return new Tuple<>(friendship.friendshipId, activeFriendshipActions);
                        }

                        return new Tuple<>(-1L, Collections.<Tuple<FriendshipAction, Integer>>emptyList());
                    }
                });
    }
}
