/*
 * Contracts for a multi-slide flow that shares contacts or profile items with another contact. The
 * view builds the slides and exposes the chosen destination contact or channel and the tiles
 * selected to share. The presenter reacts to next, finalize, finish, back and search. The model
 * loads contacts, relations and profile tiles, and turns selected tiles into channel and profile
 * details and invite tiles. It either sends a send contact to a relation or registers one for a
 * deep link and uploads its picture. The model also holds whether the finalize step should be
 * shown.
 */
package com.allelor.pl.features.sharecontact;

import android.content.Context;
import android.net.Uri;

import com.allelor.dl.connection.server.model.request.SendContactRequest;
import com.allelor.dl.connection.server.model.response.AddDeepLinkSendContactResponse;
import com.allelor.dl.connection.server.model.response.SendContactResponse;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.model.ChannelDetail;
import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.friend.ContactRelationJoint;
import com.allelor.entities.userprofile.MyProfileItem;
import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.tiles.model.Tile;

import java.util.List;

import rx.Observable;

public interface ShareContactMVP {

    interface PresenterOps {
        void init(long relationId);

        void onNextClick(int position);

        void onFinalizeClick();

        void onFinishClick();

        /**
         * The current pager item is passed in because the view owns the pager.
         */
        void onBackPressed(int viewPagerCurrentItem);

        void onSearch(String s);

        void cleanUp();

        void onDontShowFinalizeChanged(boolean checked);
    }

    interface ModelOps {
        Observable<List<InviteTile>> getContactEntities(Context context, String query);

        Observable<List<ContactRelationJoint>> getContactRelations(Context context);

        void initContactRelations(List<ContactRelationJoint> contactRelationList);

        Observable<List<InviteTile>> getProfile(Contact contact);

        /**
         * Returns a deep-link response; putSendContactPicture takes an id with the picture Uri,
         * while sendContact targets a contact relation id.
         */
        Observable<AddDeepLinkSendContactResponse> addSendContact(SendContactRequest request);

        Observable<Uri> putSendContactPicture(Uri pictureUri, String id);

        Observable<SendContactResponse> sendContact(long contactRelationID, SendContactRequest request);

        boolean shouldShowFinalize();

        void setDontShowFinalizeAnymore(boolean checked);

        boolean checkIfContactHasValidChannels(ContactEntity destination);

        List<ChannelDetail> extractInviteChannelsFromTiles(List<Tile> items);

        List<InviteTile> buildInviteChannelDetail(String contactName, List<ChannelDetail> inviteChannelsFromTiles);

        List<MyProfileItem> extractInviteProfileFromTiles(List<Tile> items);

        List<InviteTile> buildShareChannelDetail(String sharerId, List<ChannelDetail> inviteChannelsFromTiles);
    }

    interface ViewOps {
        void init();

        /**
         * Four tile lists, one per slide group: left, right, next and finalize.
         */
        void initSlides(List<InviteTile> leftList,
                        List<InviteTile> rightList,
                        List<InviteTile> nextList,
                        List<InviteTile> finalizeList);

        void updateChannels(List<InviteTile> data);

        void updateContacts(List<InviteTile> entities);

        void setLeftName(String formatUserName);

        void setLeftPicture(String formatUserProfilePicture);

        void setRightName(String formatUserName);

        void setRightPicture(String formatUserProfilePicture);

        void goToNextSlide();

        void goToPreviousSlide();

        void dismiss();

        void showError();

        void showNoContactDestinationSelectedError();

        void showNoChannelDestinationSelected();

        void showSelectedContactHasNoChannels();

        void hideKeyboard();

        /**
         * Takes a resource id for the message, where the receive contracts take a String.
         */
        void showBlockingLoader(int messageId);

        void hideBlockingLoader();

        void showSuccess();

        void showNoChannelSelectedError();

        void showFinalize();

        void onFinalizeClick();

        /**
         * These getters expose the user's current selections, so selection state lives in the
         * view.
         */
        ContactEntity getSelectedContactDestination();

        ChannelDetail getSelectedChannelDestination();

        List<Tile> getSelectedChannelsToShare();

        List<Tile> getSelectedProfile();

        void showNetworkError();

        void showSuccessSharedOverCanvy();

        Context getContext();
    }
}
