/*
 * Declares the view, presenter and model contracts for acting directly on an invitation:
 * dismissing it, postponing it, or fetching an external invitation by its code. The presenter side
 * takes a contact id and external code per action. The model side returns each server call as an
 * rx Observable of its response. The view side shows or hides a blocking loader, reports success
 * or a timeout error carrying a day count, opens an external invite, and dismisses the dialog.
 */
package com.allelor.pl.features.friendship.invite;

import com.allelor.dl.connection.server.model.request.InvitePostponeRequest;
import com.allelor.dl.connection.server.model.response.ExternalInvitationResponse;
import com.allelor.dl.connection.server.model.response.InviteDismissResponse;
import com.allelor.dl.connection.server.model.response.InvitePostponeResponse;

import rx.Observable;

public interface InviteDirectActionMVP {
    interface ViewOps {

        void showBlockingLoader();

        void hideBlockingLoader();

        void showErrorCodeTimeout(int numDays);

        void showSuccess();

        void externalInvite(String externalCode, String previewUrl);

        void dismissDialog();

    }

    interface PresenterOps {

        void inviteDismiss(long contactId, String externalCode);

        void invitePostpone(long contactId, String externalCode);

        void externalInvitationCode(String code);

        void cleanup();

    }

    interface ModelOps {

        Observable<InviteDismissResponse> inviteDismiss(String code);

        Observable<InvitePostponeResponse> invitePostpone(InvitePostponeRequest request);

        Observable<ExternalInvitationResponse> getExternalInvitation(String externalCode);

    }

}
