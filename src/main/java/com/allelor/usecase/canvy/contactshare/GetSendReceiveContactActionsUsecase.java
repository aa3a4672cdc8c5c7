/*
 * Works out which contact-sharing actions apply to one contact: SEND always, and RECEIVE when the
 * contact's friendship has at least one sent contact. The result is a Triple of the contact id
 * paired with the friendship id, the number of sent contacts, and the action list.
 */
package com.allelor.usecase.canvy.contactshare;

import com.allelor.entities.actions.ContactSharingAction;
import com.allelor.entities.common.Triple;
import com.allelor.entities.common.Tuple;
import com.allelor.entities.friend.Friendship;
import com.allelor.entities.share.SendContact;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.friend.FriendshipRepository;
import com.allelor.usecase.schedulers.ThreadScheduler;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;

public class GetSendReceiveContactActionsUsecase extends Usecase<Triple<Tuple<Long, Long>, Integer, List<ContactSharingAction>>> {

    private final long contactId;
    private final FriendshipRepository friendshipRepository;
    private final ContactSharingRepository contactSharingRepository;

    public GetSendReceiveContactActionsUsecase(ThreadScheduler observeOn,
                                               ThreadScheduler subscribeOn,
                                               long contactId,
                                               FriendshipRepository friendshipRepository,
                                               ContactSharingRepository contactSharingRepository) {
        super(observeOn, subscribeOn);
        this.contactId = contactId;
        this.friendshipRepository = friendshipRepository;
        this.contactSharingRepository = contactSharingRepository;
    }

    @Override
    protected Observable<Triple<Tuple<Long, Long>, Integer, List<ContactSharingAction>>> createObservable() {

        // fromCallable defers the work until subscription and reruns it for each subscriber. Both
        // repository calls block the subscribing thread here, and toBlocking().single() throws
        // unless its observable emits exactly one item.
        return Observable.fromCallable(() -> {
            List<ContactSharingAction> actions = new LinkedList<>();
            actions.add(ContactSharingAction.SEND);

            Friendship relation = friendshipRepository.findFriendshipByContactId(contactId).toBlocking().single();
            // -1 marks "no friendship" and stays in the result, alongside a count of 0, when
            // relation is null.
            long relationId = -1L;
            List<SendContact> sendContacts = Collections.emptyList();
            if (relation != null) {
                relationId = relation.friendshipId;
                sendContacts = contactSharingRepository.findSendContactByRelationId(relation.friendshipId).toBlocking().single();
                if (!sendContacts.isEmpty()) {
                    actions.add(ContactSharingAction.RECEIVE);
                }
            }

            return new Triple<>(new Tuple<>(contactId, relationId), sendContacts.size(), actions);
        });
    }
}
