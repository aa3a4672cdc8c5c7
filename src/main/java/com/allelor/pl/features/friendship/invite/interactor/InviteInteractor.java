/*
 * Wraps the invite server API and the local invitation repository. The constructor reads the
 * signed-in user and device id, then builds an InviteApi against the configured server URL using
 * that user's token. Every remote method passes the stored user id and returns the API's
 * Observable unchanged. Local invitations are read lazily through a callable and written one at a
 * time. toSharedProfileDetail maps profile items to type and value pairs.
 */
package com.allelor.pl.features.friendship.invite.interactor;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.allelor.R;
import com.allelor.common.utils.DeviceInfo;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.data.server.ApiManager;
import com.allelor.data.user.UserConnectionManager;
import com.allelor.data.user.model.User;
import com.allelor.dl.connection.server.apis.InviteApi;
import com.allelor.dl.connection.server.model.request.InviteAcceptRequest;
import com.allelor.dl.connection.server.model.request.InvitePostponeRequest;
import com.allelor.dl.connection.server.model.request.InviteResendRequest;
import com.allelor.dl.connection.server.model.request.InviteSendRequest;
import com.allelor.dl.connection.server.model.response.ExternalInvitationResponse;
import com.allelor.dl.connection.server.model.response.InvitationResponse;
import com.allelor.dl.connection.server.model.response.InviteAcceptResponse;
import com.allelor.dl.connection.server.model.response.InviteDismissResponse;
import com.allelor.dl.connection.server.model.response.InvitePostponeResponse;
import com.allelor.dl.connection.server.model.response.InviteRejectResponse;
import com.allelor.dl.connection.server.model.response.InviteResendResponse;
import com.allelor.dl.connection.server.model.response.InviteSendResponse;
import com.allelor.dl.connection.server.model.response.PersonalInvitationResponse;
import com.allelor.dl.repos.ContactInvitationDataSource;
import com.allelor.entities.friend.Invitation;
import com.allelor.entities.userprofile.MyProfileFullname;
import com.allelor.entities.userprofile.MyProfileItem;
import com.allelor.entities.userprofile.MyProfilePicture;
import com.allelor.entities.userprofile.MyProfileUsername;
import com.allelor.pl.features.friendship.invite.model.SharedProfileDetail;
import com.allelor.pl.features.startup.CanvyApp;

import java.util.List;

import rx.Observable;

public class InviteInteractor {

    private static final String TAG = "InviteInteractor";
    private final InviteApi inviteApi;
    private final User user;
    private final String deviceId;
    private final ContactInvitationDataSource repo;

    /**
     * The user, device id and API client are fixed at construction, so a later change of user or
     * token is only seen by a new instance.
     */
    public InviteInteractor(Context context) {
        user = UserConnectionManager.getUser(context);
        deviceId = DeviceInfo.deviceId(context);
        // user is dereferenced right away for its token, so construction requires getUser to
        // return a user.
        inviteApi = ApiManager.serverApi(ResourcesUtil.getString(context, R.string.server_url),
                user.getServerToken(), InviteApi.class);

        repo = new ContactInvitationDataSource(CanvyApp.getRoomDb());
    }

    public Observable<List<InvitationResponse>> findAllInvites() {
        Log.d(TAG, "findAllInvites: ");
        // Unlike the other remote calls, this one also sends the device id alongside the user id.
        return inviteApi.findAllInvites(user.getUserId(), deviceId);
    }

    public Observable<List<Invitation>> findLocalInvitesByContactId(final long contactId) {
        // fromCallable defers the repository read until subscription, so the subscriber's
        // scheduler decides which thread runs it; the whole list is emitted as one item.
        return Observable.fromCallable(() -> repo.getByContactId(contactId));
    }

    /**
     * Inserts run synchronously on the calling thread, one repository call per invitation; an
     * empty list does nothing and a null list throws on iteration.
     */
    public void addInvitations(List<Invitation> invitations) {
        Log.d(TAG, "addInvitations: ");
        for (Invitation invitation : invitations) {
            repo.insert(invitation);
        }
    }

    public Observable<InviteSendResponse> inviteSend(InviteSendRequest request) {
        return inviteApi.inviteSend(user.getUserId(), request);
    }

    public Observable<InviteResendResponse> inviteResend(InviteResendRequest request) {
        return inviteApi.inviteResend(user.getUserId(), request);
    }

    public Observable<InviteAcceptResponse> inviteAccept(InviteAcceptRequest request) {
        return inviteApi.inviteAccept(user.getUserId(), request);
    }

    public Observable<InviteRejectResponse> inviteReject(String code) {
        return inviteApi.inviteReject(user.getUserId(), code);
    }

    public Observable<InviteDismissResponse> inviteDismiss(String code) {
        return inviteApi.inviteDismiss(user.getUserId(), code);
    }

    public Observable<InvitePostponeResponse> invitePostpone(InvitePostponeRequest request) {
        return inviteApi.invitePostpone(user.getUserId(), request);
    }

    public Observable<PersonalInvitationResponse> getPersonalInvitation(String externalInvitationCode) {
        return inviteApi.getPersonalInvitation(user.getUserId(), externalInvitationCode);
    }

    public Observable<ExternalInvitationResponse> getExternalInvitation(String externalInvitationCode) {
        return inviteApi.getExternalInvitation(user.getUserId(), externalInvitationCode);
    }

    @Nullable
    public SharedProfileDetail toSharedProfileDetail(MyProfileItem myProfileItem) {

        // Only full name, picture and username items are mapped; any other item type, or a
        // recognised one whose value is null (e.g. a MyProfilePicture with a null url), yields
        // null, so callers must skip nulls.
        SharedProfileDetail sharedProfileDetail = new SharedProfileDetail();
        if (myProfileItem instanceof MyProfileFullname) {
            sharedProfileDetail.type = "fullName";
            sharedProfileDetail.value = ((MyProfileFullname) myProfileItem).fullName;
        } else if (myProfileItem instanceof MyProfilePicture) {
            sharedProfileDetail.type = "picture";
            sharedProfileDetail.value = ((MyProfilePicture) myProfileItem).url;
        } else if (myProfileItem instanceof MyProfileUsername) {
            sharedProfileDetail.type = "username";
            sharedProfileDetail.value = ((MyProfileUsername) myProfileItem).username;
        } else {
            return null;
        }

        // Only null is rejected here; an empty string still produces a detail.
        if (sharedProfileDetail.value == null) {
            return null;
        }

        return sharedProfileDetail;
    }

}
