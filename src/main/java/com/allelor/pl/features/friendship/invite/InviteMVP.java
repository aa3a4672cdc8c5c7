/*
 * Declares the view, presenter and model contracts for the main invitation flow. That flow covers
 * sending or resending an invite to a contact, sharing it over a channel, accepting one by code
 * through a merge path or a create path, and setting up an install invite. The presenter holds the
 * chosen Language and separate selection state for channels, profile items, contacts and local
 * channels behind switch and query methods. The model returns one rx Observable per server call.
 * The view shows blocking loaders, the various errors and success, and is initialised differently
 * for sending, accepting and installing.
 */
package com.allelor.pl.features.friendship.invite;

import android.support.annotation.Nullable;

import com.allelor.dl.connection.server.model.request.InviteAcceptRequest;
import com.allelor.dl.connection.server.model.request.InviteResendRequest;
import com.allelor.dl.connection.server.model.request.InviteSendRequest;
import com.allelor.dl.connection.server.model.response.ExternalInvitationResponse;
import com.allelor.dl.connection.server.model.response.InviteAcceptResponse;
import com.allelor.dl.connection.server.model.response.InviteResendResponse;
import com.allelor.dl.connection.server.model.response.InviteSendResponse;
import com.allelor.dl.connection.server.model.response.PersonalInvitationResponse;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.model.ChannelDetail;
import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.userprofile.MyProfileItem;

import java.util.List;

import rx.Observable;

public interface InviteMVP {
    interface ViewOps {

        void showBlockingLoader(String loaderDescription);

        void showNoChannelSelectedError();

        void showNoContactSelectedToMergeError();

        void hideBlockingLoader();

        void shareInvitation(List<ChannelDetail> channelDetailsGroupList, String type);

        void showSuccess();

        void showError();

        void showNetworkError();

        /**
         * externalCode may be null, so the view must build the invitation screen without one;
         * initialLanguage seeds the language the view shows first.
         */
        void initInvitation(Language initialLanguage,
                            @Nullable String externalCode,
                            List<MyProfileItem> profileData,
                            List<Channel> detailSet,
                            List<ChannelDetail> channelDetails);

        /**
         * panelTitle and panelMessage may both be null; the candidate contacts arrive as
         * ContactEntity rows next to the user's profile items and channels.
         */
        void initInvitationAccept(String name,
                                  List<MyProfileItem> profileData,
                                  List<Channel> detailSet,
                                  List<ContactEntity> contactDetails,
                                  @Nullable String panelTitle,
                                  @Nullable String panelMessage);

        void initInvitationInstall(List<ChannelDetail> channelDetails);

        void invitationAccepted(long contactId);

        void hideBlockingLoaderAndFinish();

        void showErrorWithFinish();

        void showCannotUnsharePublicItem();
    }

    interface PresenterOps {

        Language getLanguage();

        void switchLanguage(Language language);

        void initInvite(Contact contact, String externalCode);

        void initInviteAcceptCode(String code);

        void initInviteInstall(Contact contactEntity);

        /**
         * Each switch method toggles one item and returns whether that item is selected
         * afterwards, while the matching is method only queries; the selection interactors in this
         * package return values in exactly that form.
         */
        boolean switchChannelSelection(Channel channel);

        boolean isSelectedChannel(Channel channel);

        boolean switchProfileItemSelection(MyProfileItem profileItem);

        boolean isSelectedProfileItem(MyProfileItem profileItem);

        /**
         * Contacts have a switch but no query method in this interface, and clearSelectedContacts
         * resets all of them at once.
         */
        boolean switchContactSelection(ContactEntity contactEntity);

        boolean switchLocalChannelSelection(ChannelDetail channelDetail);

        boolean isSelectedLocalChannel(ChannelDetail channelDetail);

        void clearSelectedContacts();

        void inviteSend(Contact contact);

        void inviteResend(Contact contactEntity, String externalCode);

        void shareOverChannel(String type);

        void inviteAcceptMerge(String code);

        void inviteAcceptCreate(String code);

        void cleanup();
    }

    /**
     * InviteInteractor has methods with these same signatures, each adding the current user id
     * before calling InviteApi, so it can back this model directly.
     */
    interface ModelOps {

        Observable<InviteSendResponse> inviteSend(InviteSendRequest inviteSendRequest);

        Observable<InviteResendResponse> inviteResend(InviteResendRequest inviteResendRequest);

        Observable<ExternalInvitationResponse> getExternalInvitation(String code);

        Observable<InviteAcceptResponse> inviteAccept(InviteAcceptRequest inviteAcceptRequest);

        Observable<PersonalInvitationResponse> getPersonalInvitation(String externalInvitationCode);

    }
}
