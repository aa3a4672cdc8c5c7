/*
 * Decides which invitation actions to offer a contact who is not a friend. The friendship lookup
 * is flat-mapped into the invitation lookup only when the friendship is null; an existing
 * friendship yields an empty stream, so nothing is emitted for that contact. Each invitation, or
 * null, is then mapped to a triple of the contact id, the invitation and an ordered action list.
 */
package com.allelor.usecase.friend;

import com.allelor.entities.actions.InvitationAction;
import com.allelor.entities.common.Triple;
import com.allelor.entities.friend.Friendship;
import com.allelor.entities.friend.FriendshipInvitation;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class GetCanvyInvitationActionsUsecase extends Usecase<Triple<Long, FriendshipInvitation, List<InvitationAction>>> {

    private final FriendshipRepository repository;
    private final long contactId;

    public GetCanvyInvitationActionsUsecase(
            ThreadScheduler threadScheduler,
            ThreadScheduler postThreadScheduler,
            long contactId,
            FriendshipRepository repository
    ) {
        super(threadScheduler, postThreadScheduler);
        this.contactId = contactId;
        this.repository = repository;
    }

    @Override
    protected Observable<Triple<Long, FriendshipInvitation, List<InvitationAction>>> createObservable() {
        return repository.findFriendshipByContactId(contactId)
                .flatMap(new Func1<Friendship, Observable<FriendshipInvitation>>() {
                    @Override
                    public Observable<FriendshipInvitation> call(Friendship friendship) {
                        if (friendship == null) {
                            // If this lookup emits nothing, the whole use case completes without a
                            // value.
                            return repository.findFriendshipInvitationByContactId(contactId);
                        } else {
                            return Observable.empty();
                        }
                    }
                })
                .map(invitation -> {
                            List<InvitationAction> activeInvitationActions = new LinkedList<>();

                            if (invitation != null) {
                                // RESEND is offered only when tryCounter is positive.
                                if (invitation.tryCounter > 0) {
                                    activeInvitationActions.add(InvitationAction.RESEND);
                                }
                                // Example: tryCounter 2 gives [RESEND, POSTPONE, DISMISS];
                                // tryCounter 0 gives [POSTPONE, DISMISS].
                                activeInvitationActions.add(InvitationAction.POSTPONE);
                                activeInvitationActions.add(InvitationAction.DISMISS);
                            } else {
                                // A null invitation leaves only INVITE, and the triple then
                                // carries null as its invitation, so consumers must check for it.
                                activeInvitationActions.add(InvitationAction.INVITE);
                            }

                            return new Triple<>(contactId, invitation, activeInvitationActions);
                        }
                );
    }
}
