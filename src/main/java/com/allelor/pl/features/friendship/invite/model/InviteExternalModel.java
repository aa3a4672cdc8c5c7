/*
 * Model for the external-invite screen, with one operation: rejecting an invite identified by its
 * deep link. The call goes to an InviteInteractor created in the constructor, and the resulting
 * Observable is wrapped by RxJavaUtil.ioToUiObservable before it is returned.
 */
package com.allelor.pl.features.friendship.invite.model;

import android.content.Context;

import com.allelor.dl.connection.server.model.response.InviteRejectResponse;
import com.allelor.pl.features.friendship.invite.InviteExternalMVP;
import com.allelor.pl.features.friendship.invite.interactor.InviteInteractor;
import com.allelor.util.RxJavaUtil;

import rx.Observable;

public class InviteExternalModel implements InviteExternalMVP.ModelOps {

    private InviteInteractor inviteInteractor;

    public InviteExternalModel(Context context) {
        inviteInteractor = new InviteInteractor(context);
    }

    @Override
    public Observable<InviteRejectResponse> inviteReject(String deepLink) {
        return RxJavaUtil.ioToUiObservable(inviteInteractor.inviteReject(deepLink));
    }
}
