/*
 * Answers invitation queries synchronously from a ContactInvitationDataSource backed by the
 * app-wide Room database.
 */
package com.allelor.clean.legacy.repository;

import com.allelor.dl.repos.ContactInvitationDataSource;
import com.allelor.entities.friend.Invitation;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.usecase.friend.InvitationRepository;

import java.util.List;

public class InvitationDataSource implements InvitationRepository {

    /**
     * This is created along with the instance, so CanvyApp.getRoomDb() must already be usable when
     * this class is constructed.
     */
    private final ContactInvitationDataSource repo = new ContactInvitationDataSource(CanvyApp.getRoomDb());


    @Override
    public boolean hasInvitations() {
        return !repo.query().isEmpty();
    }

    @Override
    public List<Invitation> getAll() {
        return repo.query();
    }

    @Override
    public String getInvitationIdByContactId(final long contactId) {
        final List<Invitation> invitationList = repo.getByContactId(contactId);
        // Returns the first match's id when several exist, and null when none do.
        return !invitationList.isEmpty() ? invitationList.get(0).id : null;
    }
}
