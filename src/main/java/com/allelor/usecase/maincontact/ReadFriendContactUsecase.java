/*
 * Builds a friend view of one contact by pairing the contact loaded by ID with a relation ID taken
 * from that contact's contact–relation joints. Both repository reads run inside one deferred
 * callable, the contact first and then the joints.
 */
package com.allelor.usecase.maincontact;

import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.algorithm.FriendContact;
import com.allelor.entities.friend.ContactRelationJoint;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.contact.ContactRepository;
import com.allelor.usecase.schedulers.ThreadScheduler;

import java.util.List;

import rx.Observable;

public class ReadFriendContactUsecase extends Usecase<FriendContact> {

    private final long contactId;
    private final ContactRepository contactRepository;
    private final ContactRelationJointRepository relationRepository;
    public ReadFriendContactUsecase(ThreadScheduler subscribeOnScheduler, ThreadScheduler observeOnScheduler, long contactId, ContactRepository contactRepository, ContactRelationJointRepository relationRepository) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.contactId = contactId;
        this.contactRepository = contactRepository;
        this.relationRepository = relationRepository;
    }

    @Override
    protected Observable<FriendContact> createObservable() {
        return Observable.fromCallable(() -> {
            Contact contact = contactRepository.loadById(contactId);
            List<ContactRelationJoint> contactRelation = relationRepository.getByContactId(contactId);
            // Only the first joint's relation ID is used when there are several, and a contact
            // with no joints gets relation ID 0. For example, joints with relation IDs 7 and 9
            // give 7, and an empty list gives 0.
            if(!contactRelation.isEmpty()) {
                long relationId = contactRelation.get(0).relationId;
                return new FriendContact(relationId, contact);
            } else {
                return new FriendContact(0L, contact);
            }
        });
    }

}
