/*
 * Contracts for a screen listing several contacts shared under one relation id. The model loads
 * the local contact for that relation and one view item per pending send contact, and deletes a
 * send contact on the server or removes it locally. The view shows the header name and picture,
 * the list, a blocking loader and errors.
 */
package com.allelor.pl.features.sharecontact;

import com.allelor.dl.connection.server.model.response.DeleteSendContactResponse;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.entities.share.SendContact;
import com.allelor.pl.features.sharecontact.view.ReceiveMultipleViewItem;

import java.util.List;

import rx.Observable;

public interface ReceiveMultipleContactsMVP {
    interface PresenterOps {
        void init(long relationId);

        void onResume();

        void onAcceptClicked(ReceiveMultipleViewItem viewItem);

        /**
         * The position lets the view drop the rejected row through notifyItemRemoved.
         */
        void onRejectClicked(int position,ReceiveMultipleViewItem viewItem);

        void cleanup();
    }

    interface ModelOps {
        Observable<ContactEntity> getContactEntity();

        Observable<List<ReceiveMultipleViewItem>> getViewItems();

        Observable<DeleteSendContactResponse> deleteSendContact(String sendContactID);
        Observable<Boolean> removeSendContact(SendContact sendContact);
    }

    interface ViewOps {
        void setPicture(String formatProfilePicture);

        void setName(String formatUserName);

        void setupViewItems(List<ReceiveMultipleViewItem> viewItems);

        void hideBlockingLoader();

        void showContactAlreadySynced();

        void dismiss();
        void showBlockingLoader(String message);
        void showNetworkError();
        void notifyItemRemoved(int position);

        void showError();

        void showContactNotFoundError();
    }
}
