/*
 * Gives access to stored invitations and maps a contact id to an invitation id, which
 * ContactHasInvitationUsecase treats as absent when null.
 */
package com.allelor.usecase.friend;

import com.allelor.entities.friend.Invitation;

import java.util.List;

public interface InvitationRepository {
    List<Invitation> getAll();

    boolean hasInvitations();

    String getInvitationIdByContactId(long contactId);
}
