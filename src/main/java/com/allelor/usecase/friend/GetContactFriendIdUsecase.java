/*
 * Returns the friendship id the repository holds for a contact, synchronously and unchanged; what
 * comes back when there is none is up to the repository.
 */
package com.allelor.usecase.friend;

public class GetContactFriendIdUsecase {
    private final FriendshipRepository repository;

    public GetContactFriendIdUsecase(final FriendshipRepository repository) {
        this.repository = repository;
    }

    public long execute(long contactId) {
        return repository.getFriendshipIdByContactId(contactId);
    }
}
