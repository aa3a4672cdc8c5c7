/*
 * Model for acting on an invite reached from a deep link: dismissing it, postponing it or loading
 * the external invitation it points to. Each method passes its argument unchanged to one
 * InviteInteractor made in the constructor. It returns the interactor's Observable wrapped by
 * RxJavaUtil.ioToUiObservable, and the model holds no other state.
 */
package com.allelor.pl.features.friendship.invite.model;

import android.content.Context;

import com.allelor.dl.connection.server.model.request.InvitePostponeRequest;
import com.allelor.dl.connection.server.model.response.ExternalInvitationResponse;
import com.allelor.dl.connection.server.model.response.InviteDismissResponse;
import com.allelor.dl.connection.server.model.response.InvitePostponeResponse;
import com.allelor.pl.features.friendship.invite.InviteDirectActionMVP;
import com.allelor.pl.features.friendship.invite.interactor.InviteInteractor;
import com.allelor.util.RxJavaUtil;

import rx.Observable;

public class InviteDirectActionModel implements InviteDirectActionMVP.ModelOps {

    private InviteInteractor inviteInteractor;

    public InviteDirectActionModel(Context context) {
        inviteInteractor = new InviteInteractor(context);
    }

    @Override
    public Observable<InviteDismissResponse> inviteDismiss(String deepLink) {
        return RxJavaUtil.ioToUiObservable(inviteInteractor.inviteDismiss(deepLink));
    }

    @Override
    public Observable<InvitePostponeResponse> invitePostpone(InvitePostponeRequest invitePostponeRequest) {
        // The request object is handed on as is, so the caller must build it completely before
        // calling.
        return RxJavaUtil.ioToUiObservable(inviteInteractor.invitePostpone(invitePostponeRequest));
    }

    @Override
    public Observable<ExternalInvitationResponse> getExternalInvitation(String deepLink) {
        return RxJavaUtil.ioToUiObservable(inviteInteractor.getExternalInvitation(deepLink));
    }
}
