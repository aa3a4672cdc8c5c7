/*
 * Builds the data side of user setup by wrapping interactor calls in observables that RxJavaUtil
 * moves from the network or IO thread to the UI. The invitation and relation flows load server
 * data, read device contacts from the Room database through ContactDataSource, and pair the two
 * with matchers. They then persist the results as invitations, invite notifications or
 * contact-relation joints, and poke the relation monitor while it is listening. The import flow
 * then creates device contacts for relations that still have no joint.
 */
package com.allelor.pl.features.setup.model;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.util.Log;

import com.allelor.bl.match.InvitationAgainstContactMatcher;
import com.allelor.bl.match.RelationAgainstContactJointMatcher;
import com.allelor.data.algorithm.contact.ContactDataSource;
import com.allelor.dl.connection.server.model.response.InvitationResponse;
import com.allelor.dl.connection.server.model.response.LoadSettingsResponse;
import com.allelor.dl.interactor.ContactRelationJointInteractor;
import com.allelor.dl.interactor.DeviceContactInteractor;
import com.allelor.dl.interactor.MyProfileInteractor;
import com.allelor.dl.interactor.NotificationInteractor;
import com.allelor.dl.interactor.RelationInteractor;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.repos.model.InvitationStatus;
import com.allelor.dl.repos.monitor.RelationMonitorChangeListenerImpl;
import com.allelor.dl.repos.monitor.RelationMonitorChangeManager;
import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.friend.ContactRelationJoint;
import com.allelor.entities.friend.Invitation;
import com.allelor.entities.notifications.InviteGeneralNotification;
import com.allelor.entities.relations.Relation;
import com.allelor.entities.userprofile.MyProfile;
import com.allelor.pl.features.friendship.invite.interactor.InviteInteractor;
import com.allelor.pl.features.main.auth.AuthBroadcast;
import com.allelor.pl.features.setup.SetupUserMvpContract;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.util.RxJavaUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class SetupUserModel implements SetupUserMvpContract.ModelOps {

    private static final String TAG = "SetupUserModel";

    /**
     * Passed to the interactors and matchers, and used for observable scheduling, so it must
     * outlive any running chain.
     */
    private final Context context;

    // interactors
    private final MyProfileInteractor myProfileInteractor;
    private final SettingsInteractor settingsInteractor;
    private final InviteInteractor inviteInteractor;
    private final RelationInteractor relationInteractor;
    private final NotificationInteractor notificationInteractor;
    /**
     * Shared by both relation flows: matchRelations writes joints here, and
     * importUnmatchedRelations reads them to skip relations that already have one.
     */
    private final ContactRelationJointInteractor jointInteractor;

    private List<ContactEntity> filteredEntities;

    public SetupUserModel(Context context) {
        this.context = context;

        myProfileInteractor = new MyProfileInteractor(context);
        settingsInteractor = new SettingsInteractor(context);
        inviteInteractor = new InviteInteractor(context);
        relationInteractor = new RelationInteractor(context);
        jointInteractor = new ContactRelationJointInteractor();
        notificationInteractor = new NotificationInteractor();
    }

    @Override
    public Observable<MyProfile> createProfile() {
        Log.d(TAG, "createProfile: ");
        return RxJavaUtil.networkToUiObservable(myProfileInteractor.createProfile(), context);
    }

    @Override
    public Observable<LoadSettingsResponse> getSettings() {
        Log.d(TAG, "getSettings: ");
        return RxJavaUtil.networkToUiObservable(settingsInteractor.restore(), context);
    }

    @Override
    public Observable<List<Invitation>> matchInvitations() {
        Log.d(TAG, "matchInvitations: ");

        // Runs in order: fetch invite responses, turn them into invitations matched to device
        // contacts, store them, then add notifications. The subscriber sees the list only after
        // every one of these steps has run.
        return RxJavaUtil.networkToUiObservable(inviteInteractor.findAllInvites()
                .map(invitationResponses ->
                        remakeInvitations(invitationResponses)
                )
                .map(invitationList -> {
                    // This map is used only for its side effect and passes the same list through
                    // unchanged.
                    inviteInteractor.addInvitations(invitationList);
                    return invitationList;
                })
                .doOnNext(invitations -> addInviteNotifications(invitations)), context);
    }

    @Override
    public Observable<List<Relation>> matchRelations() {
        Log.d(TAG, "matchRelations: ");

        // The private overload stores joints for the matches, and the list it emits holds only the
        // relations without a match.
        final Observable<List<Relation>> listObservable = relationInteractor.loadRelations()
                .map(relations -> matchRelations(relations));

        return RxJavaUtil.networkToUiObservable(listObservable, context);
    }

    // get unmatched relation profiles and add them to devices contacts
    @Override
    public Observable<List<Long>> importUnmatchedRelations() {
        Log.d(TAG, "importUnmatchedRelations: ");

        // fromCallable defers all matching and contact creation until subscription, so nothing is
        // written to the device unless the presenter subscribes.
        final Observable<List<Long>> observable = Observable.fromCallable(() -> {

            // Works on locally stored relations and computes the unmatched set again here.
            List<Relation> serverRelations = relationInteractor.getLocalRelations();
            ContactDataSource contactDataSource = new ContactDataSource(CanvyApp.getRoomDb());
            List<Contact> deviceContacts = contactDataSource.getAll();
            List<Long> ids = new ArrayList<>();

            RelationAgainstContactJointMatcher relationMatcher = new RelationAgainstContactJointMatcher(context);
            // Matched against the device contacts as they are now, so contacts added since
            // matchRelations ran are taken into account.
            List<Relation> unmatchedRelations = relationMatcher.findUnmatches(serverRelations, deviceContacts);

            DeviceContactInteractor deviceContactInteractor = new DeviceContactInteractor();

            for(Relation relation: unmatchedRelations) {
                // local relations keep no channels: skip those matchRelations joined by a channel
                if (!jointInteractor.findContactRelationJointByRelationId(relation.relationId).isEmpty()) continue;

                // The uri stays null when the profile has no picture or no local path, and the
                // device contact is then created without a photo.
                Uri uri = null;
                if(relation.profile.picture != null && relation.profile.picture.localPath != null)
                    uri = Uri.fromFile(new File(relation.profile.picture.localPath));

                // One id is added for each contact created. For example, 3 unmatched relations of
                // which 1 already has a joint give a list of 2 ids.
                long id = deviceContactInteractor.createDeviceContact(
                        context,
                        relation.profile.fullname.fullName,
                        uri,
                        relation.channels,
                        "Canvy Relation"
                );

                ids.add(id);
            }

            return ids;
        });

        return RxJavaUtil.ioToUiObservable(observable);
    }

    @Override
    public void localLogout() {
        Log.d(TAG, "localLogout: ");

        // Logout here is only a broadcast, and this model clears no state itself.
        AuthBroadcast.sendBroadcast(context, "AUTH_LOGOUT");
    }

    private List<Invitation> remakeInvitations(List<InvitationResponse> response) {

        // responses without device contacts are ignored
        InvitationAgainstContactMatcher inviteMatcher = new InvitationAgainstContactMatcher(context);
        // Device contacts are read once for each call and reused for every response.
        ContactDataSource contactDataSource = new ContactDataSource(CanvyApp.getRoomDb());
        List<Contact> deviceContacts = contactDataSource.getAll();
        List<Invitation> invitationList = new ArrayList<>();

        // Only responses that pair with a device contact produce an invitation, and the others are
        // dropped.
        List<Pair<InvitationResponse, Contact>> pairs = inviteMatcher.findMatches(response, deviceContacts);
        for(Pair<InvitationResponse, Contact> pair: pairs) {

            Invitation invitation = new Invitation();
            // The id is the device contact's id as a string, so two responses matched to the same
            // contact give invitations with the same id.
            invitation.id = String.valueOf(pair.second.getId());
            invitation.code = pair.first.code;
            invitation.contactId = pair.second.getId();
            invitation.lookupKey = pair.second.getLookupId();
            invitation.tryCounter = pair.first.tryCounter;
            invitation.status = resolveStatus(pair.first.status);

            invitationList.add(invitation);

            // Fires once for each matched pair rather than once for the batch, so 5 matches give 5
            // triggers while the monitor is listening.
            if(RelationMonitorChangeManager.INSTANCE.isListening()) {
                RelationMonitorChangeManager
                        .INSTANCE
                        .triggerListener(RelationMonitorChangeListenerImpl.class);
            }
        }

        return invitationList;
    }

    private void addInviteNotifications(List<Invitation> invitations) {
        
        for(Invitation invitation : invitations) {

            // The flag is 1 only for the ACTION_REQUIRED literal, which resolveStatus produces
            // from the server status "NOTIFIED".
            int requiredFlag = InvitationStatus.fromLiteral(invitation.status) == InvitationStatus.ACTION_REQUIRED? 1 : 0;

            InviteGeneralNotification inviteNotification = new InviteGeneralNotification(
                    invitation.code,
                    invitation.id,
                    invitation.code,
                    0,
                    0,
                    requiredFlag
            );

            notificationInteractor.updateInviteNotification(inviteNotification);

            if(RelationMonitorChangeManager.INSTANCE.isListening()) {
                RelationMonitorChangeManager
                    .INSTANCE
                    .triggerListener(RelationMonitorChangeListenerImpl.class);
            }
        }
    }

    /**
     * "NEW" and any unknown status both map to PENDING. A null status makes the String switch
     * throw NullPointerException, which the surrounding map turns into onError.
     */
    private String resolveStatus(String status) {
        switch (status) {
            case "ACCEPT":
                return InvitationStatus.ACCEPTED.getLiteral();
            case "NOTIFIED":
                return InvitationStatus.ACTION_REQUIRED.getLiteral();
            case "NEW":
                return InvitationStatus.PENDING.getLiteral();
            default:
                return InvitationStatus.PENDING.getLiteral();
        }
    }

    /** Relation  Matching ***************************************************************************/

    // stores joints for relations matching device contacts and returns the unmatched relations
    private List<Relation> matchRelations(List<Relation> response) {

        ContactDataSource contactDataSource = new ContactDataSource(CanvyApp.getRoomDb());
        List<Contact> deviceContacts = contactDataSource.getAll();

        RelationAgainstContactJointMatcher relationMatcher = new RelationAgainstContactJointMatcher(context);
        // Every matched pair gets a joint that links the device contact id and lookup key to the
        // relation id.
        List<Pair<Relation, Contact>> matchPairs = relationMatcher.findMatches(response, deviceContacts);
        for(Pair<Relation, Contact> pair: matchPairs) {

            ContactRelationJoint joint = new ContactRelationJoint();
            joint.contactId = pair.second.getId();
            joint.lookupKey = pair.second.getLookupId();
            joint.relationId = pair.first.relationId;

            jointInteractor.addOrUpdateContactRelationJoint(joint);

            if(RelationMonitorChangeManager.INSTANCE.isListening()) {
                RelationMonitorChangeManager
                        .INSTANCE
                        .triggerListener(RelationMonitorChangeListenerImpl.class);
            }
        }

        // Uses the same inputs as findMatches, so the result is the relations that found no device
        // contact, and the presenter offers an import when it is non-empty.
        List<Relation> unmatched = relationMatcher.findUnmatches(response, deviceContacts);

        return unmatched;
    }
}
