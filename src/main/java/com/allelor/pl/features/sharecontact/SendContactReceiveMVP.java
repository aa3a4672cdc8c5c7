/*
 * Contracts for reviewing one received shared contact across paged tiles for merge targets,
 * channels and profile data. The presenter is set up with a relation id, an optional send-contact
 * id and a guest flag, then drives the pager and accept or reject. The model supplies the tile
 * lists and the local contact, deletes the send contact on the server through a regular or a guest
 * call, and removes it locally. It applies changes by adding a picture, editing a name, adding a
 * channel or creating a new contact. The view owns the pager, page holders, headers, loaders and
 * result messages.
 */
package com.allelor.pl.features.sharecontact;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.allelor.dl.connection.server.model.response.DeleteDeepLinkSendContactResponse;
import com.allelor.dl.connection.server.model.response.DeleteSendContactResponse;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.share.SendContact;
import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.sharecontact.view.SendContactReceivePageHolder;
import com.allelor.pl.features.sharecontact.view.SendContactReceiveTilePageAdapter;
import com.allelor.pl.features.tiles.model.Tile;

import java.util.List;

import rx.Observable;

public interface SendContactReceiveMVP {

    interface PresenterOps {
        void init(long relationId, String sendContactID, boolean fromGuest);

        void unselectAllExcept(InviteTile el, SendContactReceivePageHolder holder);

        void checkMarkClicked(long relationId, List<Tile> mergeTiles, List<Tile> channelTiles);

        void cleanup();

        void accept();

        void reject();

        void removeSendContact();

        void nextPage();

        void previousPage();

        void goToPage(int page);

        String getTitle(int position);
    }

    interface ModelOps {
        Observable<List<Tile>> getChannels();

        Observable<List<Tile>> getMergeContacts();

        Observable<List<Tile>> getProfileItems();

        Observable<ContactEntity> getContactEntity();

        /**
         * Returns the send contact directly, while the other model methods return Observables.
         */
        SendContact getSendContact();

        Observable<Boolean> removeLocalSendContact();

        Observable<DeleteSendContactResponse> deleteSendContact(String sendContactID);

        Observable<DeleteDeepLinkSendContactResponse> deleteSendContactGuest(String sendContactID);

        Observable<Boolean> addPicture(ContactEntity found, String uri);

        Observable<Boolean> editName(ContactEntity found, String name);

        Observable<Boolean> addChannel(ContactEntity found, Channel channel);

        /**
         * Takes a Context and raw values, while the three edits above act on an already found
         * ContactEntity.
         */
        Observable<Boolean> createContact(Context context, String name, String formatProfilePicture, List<Channel> channels);

    }

    interface ViewOps {
        ViewPager getViewPager();

        SendContactReceivePageHolder getMergeHolder();

        SendContactReceivePageHolder getChannelsHolder();

        SendContactReceivePageHolder getProfileHolder();

        void hideButton();

        void showButton();

        void initUpdateFromNotifications(List<Tile> merge, List<Tile> channels, List<Tile> profile);

        SendContactReceiveTilePageAdapter getPageAdapter();

        void updateTitle(String title);

        void hideBlockingLoader();

        void updateHeaderLeft(ContactEntity contactEntity);

        void updateHeaderRight(String formatUserName, String formatUserProfilePicture);


        void showError();

        void showContactNotFoundError();

        void showContactAlreadySynced();

        void dismiss();

        void back();

        void showSuccess();

        void showSuccessCreate();

        void showSelectContact();

        void showSuccessReject();

        void showNetworkError();

        void showBlockingLoader(String message);

        /**
         * Looks up a page holder by index, next to the three named holder getters.
         */
        SendContactReceivePageHolder getHolder(int mergeIndex);

        void hideAcceptReject();

        /**
         * Lets the presenter read the relation id back from the view.
         */
        long getRelationId();
    }
}
