/*
 * Contracts for a contact shared by deep link: the presenter gets the id and view in init, the
 * model fetches the server response, and the view shows the result, not-found or an error.
 */
package com.allelor.pl.features.sharecontact;

import com.allelor.dl.connection.server.model.response.DeepLinkSendContactResponse;
import com.allelor.entities.share.SendContact;

public interface DeepLinkSendContactMVP {

    interface PresenterOps {
        void init(String sendContactId, ViewOps view);
        void load();
        void cleanup();
    }

    interface ModelOps {
        rx.Observable<DeepLinkSendContactResponse> getSendContact(String sendContactId);
    }

    interface ViewOps {
        void showSuccess(SendContact sendContact);
        void showOrderNotFoundError();
        void showError();
        void dismiss();
    }
}
