/*
 * Reports whether a contact has an invitation by asking the repository for its invitation id; any
 * non-null id counts as yes.
 */
package com.allelor.usecase.friend;

public class ContactHasInvitationUsecase {
    private final InvitationRepository repository;

    public ContactHasInvitationUsecase(final InvitationRepository repository) {
        this.repository = repository;
    }

    public boolean execute(long contactId) {
        return repository.getInvitationIdByContactId(contactId) != null;
    }
}
