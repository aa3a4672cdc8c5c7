/*
 * Marks a contact as a friend (1) when the relation repository returns at least one joint relation
 * for its id, and 0 when the returned collection is empty.
 */
package com.allelor.usecase.algorithm.score;

import com.allelor.usecase.maincontact.ContactRelationJointRepository;

public class FriendContactUsecase {

    private final long contactId;
    private final ContactRelationJointRepository contactRelationJointRepository;

    public FriendContactUsecase(long contactId,
            ContactRelationJointRepository contactRelationJointRepository) {
        this.contactId = contactId;
        this.contactRelationJointRepository = contactRelationJointRepository;
    }

    public int execute() {
        return contactRelationJointRepository.getByContactId(contactId).isEmpty() ? 0 : 1;
    }
}
