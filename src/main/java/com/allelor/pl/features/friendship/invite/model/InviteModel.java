/*
 * Model for the main invite flow: sending, resending and accepting invites, and loading personal
 * or external invitation details. Every method passes its argument unchanged to one
 * InviteInteractor built in the constructor. It returns that interactor's Observable wrapped by
 * RxJavaUtil.ioToUiObservable, so the presenter only deals with the wrapped stream. Nothing is
 * cached, and each call returns a separately wrapped Observable.
 */
package com.allelor.pl.features.friendship.invite.model;

import android.content.Context;

import com.allelor.dl.connection.server.model.request.InviteAcceptRequest;
import com.allelor.dl.connection.server.model.request.InviteResendRequest;
import com.allelor.dl.connection.server.model.request.InviteSendRequest;
import com.allelor.dl.connection.server.model.response.ExternalInvitationResponse;
import com.allelor.dl.connection.server.model.response.InviteAcceptResponse;
import com.allelor.dl.connection.server.model.response.InviteResendResponse;
import com.allelor.dl.connection.server.model.response.InviteSendResponse;
import com.allelor.dl.connection.server.model.response.PersonalInvitationResponse;
import com.allelor.pl.features.friendship.invite.InviteMVP;
import com.allelor.pl.features.friendship.invite.interactor.InviteInteractor;
import com.allelor.util.RxJavaUtil;

import rx.Observable;

public class InviteModel implements InviteMVP.ModelOps {
    /**
     * Single interactor created from the context given to the constructor; every method below
     * delegates to it.
     */
    private InviteInteractor inviteInteractor;

    public InviteModel(Context context) {
        inviteInteractor = new InviteInteractor(context);
    }

    @Override
    public Observable<InviteSendResponse> inviteSend(InviteSendRequest inviteSendRequest) {
        return RxJavaUtil.ioToUiObservable(inviteInteractor.inviteSend(inviteSendRequest));
    }

    @Override
    public Observable<InviteResendResponse> inviteResend(InviteResendRequest inviteResendRequest) {
        return RxJavaUtil.ioToUiObservable(inviteInteractor.inviteResend(inviteResendRequest));
    }

    @Override
    public Observable<InviteAcceptResponse> inviteAccept(InviteAcceptRequest inviteAcceptRequest) {
        return RxJavaUtil.ioToUiObservable(inviteInteractor.inviteAccept(inviteAcceptRequest));
    }

    @Override
    public Observable<PersonalInvitationResponse> getPersonalInvitation(String token) {
        return RxJavaUtil.ioToUiObservable(inviteInteractor.getPersonalInvitation(token));
    }

    /**
     * Calls the same interactor method as InviteDirectActionModel.getExternalInvitation, but here
     * it is given a token rather than a deep link. The string is passed through without any null
     * or empty check.
     */
    @Override
    public Observable<ExternalInvitationResponse> getExternalInvitation(String token) {
        return RxJavaUtil.ioToUiObservable(inviteInteractor.getExternalInvitation(token));
    }
}
