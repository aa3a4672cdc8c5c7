/*
 * Answers friendship questions for a contact by combining local interactors. Contact-relation
 * joints link a contact to a relation, the relation gives the friendship, and invitations plus
 * invite notifications give the pending invitation state. findFriendshipByContactId chains the
 * joint lookup, the relation read and the mapping to Friendship inside one Observable, using null
 * to carry "not found" down the chain. Both joint-based lookups use only the first joint found for
 * the contact.
 */
package com.allelor.clean.legacy.repository;

import android.content.Context;

import com.allelor.dl.interactor.ContactRelationJointInteractor;
import com.allelor.dl.interactor.NotificationInteractor;
import com.allelor.dl.interactor.RelationInteractor;
import com.allelor.entities.friend.ContactRelationJoint;
import com.allelor.entities.friend.Friendship;
import com.allelor.entities.friend.FriendshipInvitation;
import com.allelor.entities.friend.Invitation;
import com.allelor.entities.notifications.InviteGeneralNotification;
import com.allelor.entities.relations.Relation;
import com.allelor.pl.features.friendship.invite.interactor.InviteInteractor;
import com.allelor.usecase.friend.FriendshipRepository;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class FriendshipLegacyDataSource implements FriendshipRepository {

    private final ContactRelationJointInteractor contactJointInteractor;
    private final RelationInteractor friendInteractor;
    private final InviteInteractor inviteInteractor;
    private final NotificationInteractor notificationInteractor;

    public FriendshipLegacyDataSource(Context context) {
        this.contactJointInteractor = new ContactRelationJointInteractor();
        this.friendInteractor = new RelationInteractor(context);
        this.inviteInteractor = new InviteInteractor(context);
        this.notificationInteractor = new NotificationInteractor();
    }

    @Override
    public Observable<Friendship> findFriendshipByContactId(long contactId) {
        // Emits the first joint for the contact, or null when there is none.
        return Observable.fromCallable(() -> {
            List<ContactRelationJoint> contactsJoints =
                contactJointInteractor.findContactRelationJointByContactId(contactId);
            if (!contactsJoints.isEmpty()) {
                return contactsJoints.get(0);
            } else {
                return null;
            }
        }).flatMap(new Func1<ContactRelationJoint, Observable<Relation>>() {
            @Override
            public Observable<Relation> call(ContactRelationJoint contactRelationJoint) {
                if (contactRelationJoint != null) {
                    return friendInteractor.readLocalRelation(contactRelationJoint.relationId);
                }
                return Observable.just(null);
            }
        }).map(relation -> {
            // Emits a Friendship holding the relation id, or null when either the joint or the
            // relation was missing.
            if (relation != null) {
                return new Friendship(relation.relationId);
            } else {
                return null;
            }
        });
    }

    @Override
    public Observable<FriendshipInvitation> findFriendshipInvitationByContactId(long contactId) {
        // Scans the local invites for the first one whose contactId equals the argument and builds
        // the invitation from its try counter and new-count. Emits null when no invite matches.
        return inviteInteractor.findLocalInvitesByContactId(contactId).map(invitations -> {
            for (Invitation invitation : invitations) {
                if (invitation.contactId == contactId) {

                    // The new-count comes from the first notification matching the invite code,
                    // and stays 0 when no notification matches.
                    List<InviteGeneralNotification> notifications =
                        notificationInteractor.findInviteNotificationByCode(invitation.code);
                    int newCount = 0;
                    if (!notifications.isEmpty()) {
                        newCount = notifications.get(0).getCounterNew();
                    }

                    return new FriendshipInvitation(invitation.contactId, invitation.tryCounter,
                        newCount);
                }
            }
            return null;
        });
    }

    @Override
    public long getFriendshipIdByContactId(long contactId) {
        // Synchronous counterpart of the joint lookup: returns the first joint's relationId, or 0
        // when the contact has no joint, so 0 here means no friendship.
        List<ContactRelationJoint> contactsJoints =
            contactJointInteractor.findContactRelationJointByContactId(contactId);
        if (!contactsJoints.isEmpty()) {
            return contactsJoints.get(0).relationId;
        } else {
            return 0;
        }
    }

    @Override
    public Observable<List<ContactRelationJoint>> getAllContactRelationJoints() {
        // The method reference defers the getAll query until subscription.
        return Observable.fromCallable(contactJointInteractor::getAll);
    }
}
