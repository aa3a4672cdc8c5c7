/*
 * Backs the share-contact screen by turning device contacts, profile data and channel details into
 * tiles and turning selected tiles back into data. All device contacts are loaded once into
 * contactEntities when the model is constructed. initContactRelations then stamps relation ids
 * onto them, and every getContactEntities call unhides, filters, reorders and renders that same
 * cached list. putSendContactPicture uploads an image to Firebase Storage and emits its download
 * URL. sendContact and addSendContact call the server with the current user's token and id. A
 * don't-show-again flag for the final step lives in SharedSettings.
 */
package com.allelor.pl.features.sharecontact.model;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.allelor.R;
import com.allelor.bl.contacts.algorithm.process.Algorithm;
import com.allelor.bl.contacts.algorithm.process.AlgorithmFactory;
import com.allelor.clean.legacy.repository.FriendshipLegacyDataSource;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.common.utils.SharedSettings;
import com.allelor.data.server.ApiManager;
import com.allelor.data.user.UserConnectionManager;
import com.allelor.dl.connection.firebase.FirebaseRef;
import com.allelor.dl.connection.server.apis.DeepLinkSendContactApi;
import com.allelor.dl.connection.server.apis.SendContactApi;
import com.allelor.dl.connection.server.model.request.SendContactRequest;
import com.allelor.dl.connection.server.model.response.AddDeepLinkSendContactResponse;
import com.allelor.dl.connection.server.model.response.SendContactResponse;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.model.ChannelDetail;
import com.allelor.dl.repos.model.channel.ChannelType;
import com.allelor.entities.algorithm.Contact;
import com.allelor.data.algorithm.contact.ContactDataSource;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.entities.friend.ContactRelationJoint;
import com.allelor.entities.userprofile.MyProfileFullname;
import com.allelor.entities.userprofile.MyProfileItem;
import com.allelor.entities.userprofile.MyProfilePicture;
import com.allelor.pl.contacts.filters.ContactsFilter;
import com.allelor.pl.features.friendship.invite.model.InviteEntity;
import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.friendship.invite.model.profile.InviteChannelDetailEntity;
import com.allelor.pl.features.friendship.invite.model.profile.InviteContactEntity;
import com.allelor.pl.features.friendship.invite.model.profile.InviteProfileItemEntity;
import com.allelor.pl.features.sharecontact.ShareContactMVP;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.model.TileType;
import com.allelor.util.CanvyUtils;
import com.allelor.util.UUIDUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;

public class ShareContactModel implements ShareContactMVP.ModelOps {

    /**
     * SharedSettings key of the flag that suppresses the final share step; it is read with a
     * default of false.
     */
    public static final String DONT_SHOW_SHARE_CONTACT_FINAL_ANYMORE = "dontShowShareContactFinal";
    private static final String TAG = "ShareContactModel";
    private final Context context;

    /**
     * Only the constructor fills this list. Later calls mutate it in place (hidden flags, relation
     * ids), and applyAlgorithm replaces it with the algorithm's output.
     */
    private List<ContactEntity> contactEntities;

    public ShareContactModel(Context context) {
        this.context = context;
        initContactEntities();
    }

    private void initContactEntities() {
        contactEntities = ContactsHelper.getAllContacts(context);
    }

    @Override
    public Observable<List<ContactRelationJoint>> getContactRelations(Context context) {
        // The Context argument, not the field, builds a fresh data source on every call.
        return (new FriendshipLegacyDataSource(context)).getAllContactRelationJoints();
    }

    @Override
    public void initContactRelations(List<ContactRelationJoint> contactRelationJoints) {
        // For each joint, the Room contact is loaded synchronously and the first cached contact
        // whose id equals its contact entity id gets the relation id. A joint whose Room contact
        // is missing matches nothing. A later joint for the same contact overwrites an earlier
        // one. The cost grows as joints times contacts.
        for (ContactRelationJoint jr : contactRelationJoints) {
            // a joint holds the Room contact id; these device contacts carry its contact entity id
            Contact joined = new ContactDataSource(CanvyApp.getRoomDb()).loadById(jr.contactId);
            for (ContactEntity contact : contactEntities) {
                if (joined != null && contact.getId() == joined.getContactEntityId()) {
                    contact.setRelationId(jr.relationId);
                    break;
                }
            }
        }
    }

    @Override
    public boolean shouldShowFinalize() {
        // With no saved value the default false makes this return true, so the final step shows
        // until the user opts out.
        return !SharedSettings.getSavedValueBoolean(context, DONT_SHOW_SHARE_CONTACT_FINAL_ANYMORE, false);
    }

    @Override
    public void setDontShowFinalizeAnymore(boolean dontShowFinalizeAnymore) {
        SharedSettings.saveValueBoolean(context, DONT_SHOW_SHARE_CONTACT_FINAL_ANYMORE, dontShowFinalizeAnymore);
    }

    @Override
    public List<InviteTile> buildShareChannelDetail(String photoUri, List<ChannelDetail> channelDetails) {
        List<InviteTile> channels = new ArrayList<>();
        for (ChannelDetail c : channelDetails) {
            // Replace photo picture only if Facebook
            ChannelDetail channelDetail;
            // For a Facebook detail the tile carries a new detail whose data is photoUri, so the
            // photo URI replaces the original Facebook data in this list.
            if (c.getType() == ChannelType.facebook) {
                channelDetail = new ChannelDetail(c.getType(), photoUri);
            } else {
                channelDetail = c;
            }
            // Canvy details are left out of the share tiles. The tile id is the detail's hashCode
            // and its colour comes from the data string.
            if (channelDetail.getType() != ChannelType.canvy) {

                channels.add(new InviteTile(new ShareChannelDetailEntity(channelDetail,
                        CanvyUtils.Colors.stringColor(context, channelDetail.getData()),
                        TileType.Large,
                        channelDetail.hashCode())));
            }
        }

        return channels;
    }

    @Override
    public List<InviteTile> buildInviteChannelDetail(String photoUri, List<ChannelDetail> channelDetails) {
        List<InviteTile> channels = new ArrayList<>();
        for (ChannelDetail c : channelDetails) {
            ChannelDetail channelDetail;
            // Replace photo picture only if Facebook
            if (c.getType() == ChannelType.facebook) {
                channelDetail = new ChannelDetail(c.getType(), photoUri);
            } else {
                channelDetail = c;
            }
            channels.add(new InviteTile(new InviteChannelDetailEntity(channelDetail,
                    CanvyUtils.Colors.stringColor(context, channelDetail.getData()),
                    TileType.Large,
                    channelDetail.hashCode())));
        }
        return channels;
    }

    @Override
    public boolean checkIfContactHasValidChannels(ContactEntity contact) {
        // A null contact or an empty or absent channel list counts as valid. Otherwise one channel
        // of the six listed types is enough, and false comes only from a non-empty list with none
        // of them.
        if (contact == null || contact.getContactChannelEntityList() == null ||
                contact.getContactChannelEntityList().size() == 0) return true;
        for (ContactChannelEntity channel : contact.getContactChannelEntityList()) {
            if ( // phone, what_is, etc. channels
                    channel.getChannelType() == com.allelor.dl.local.contactChannel.entity.types.ChannelType.Phone ||
                            channel.getChannelType() == com.allelor.dl.local.contactChannel.entity.types.ChannelType.WhatsApp ||
                            channel.getChannelType() == com.allelor.dl.local.contactChannel.entity.types.ChannelType.Email ||
                            channel.getChannelType() == com.allelor.dl.local.contactChannel.entity.types.ChannelType.Skype ||
                            channel.getChannelType() == com.allelor.dl.local.contactChannel.entity.types.ChannelType.Canvy ||
                            channel.getChannelType() == com.allelor.dl.local.contactChannel.entity.types.ChannelType.SMS) return true;
        }
        return false; // all other channels
    }

    @Override
    public Observable<List<InviteTile>> getProfile(final Contact contact) {
        return Observable.fromCallable(() -> {
            List<InviteTile> profileItems = new ArrayList<>();

            // The name tile is always added, preselected and locked; a photo tile follows only
            // when the contact has a photo, and it starts unselected.
            InviteTile itemName = new InviteTile(new InviteProfileItemEntity(
                    new MyProfileFullname(contact.getName(), null),
                    CanvyUtils.Colors.stringColor(context, contact.getName()),
                    TileType.Large));
            itemName.setIsAlwaysSelected(true);
            itemName.setIsSelected(true);

            profileItems.add(itemName);
            if (contact.getPhoto() != null) {
                InviteTile itemPhoto = new InviteTile(new InviteProfileItemEntity(
                        new MyProfilePicture(null, contact.getPhoto(), null),
                        CanvyUtils.Colors.stringColor(context, contact.getPhoto()),
                        TileType.Large));
                profileItems.add(itemPhoto);
            }
            return profileItems;
        });
    }

    private List<InviteTile> buildContactEntities(List<ContactEntity> contactEntities) {
        List<InviteTile> contacts = new ArrayList<>();
        for (ContactEntity c : contactEntities) {
            // Contacts hidden by the last filter are omitted from the tiles.
            if (c.isHidden()) continue;
            contacts.add(new InviteTile(new InviteContactEntity(c, c.getColor(), c.getTileType(),
                    c.getId())));
        }
        return contacts;
    }

    @Override
    public Observable<List<InviteTile>> getContactEntities(Context context, final String query) {
        return Observable.fromCallable(() -> {
            // Clearing hidden flags first keeps a previous query's filter from leaking into this
            // one. Both branches then run the algorithm over the whole list and render it,
            // differing only in whether ContactsFilter marks non-matches hidden.
            resetContactsFilterSearch(contactEntities);
            List<InviteTile> contacts;
            if (CanvyUtils.Text.isEmpty(query)) {
                //Nothing to apply
                applyAlgorithm(context);
                contacts = buildContactEntities(contactEntities);

            } else {
                new ContactsFilter(context, query).apply(contactEntities);
                applyAlgorithm(context);
                contacts = buildContactEntities(contactEntities);
            }
            return contacts;
        });
    }

    private void applyAlgorithm(Context context) {
        // The algorithm's output replaces the cached list, so the next call starts from this
        // processed list.
        Algorithm algorithm = AlgorithmFactory.create(context, contactEntities, AlgorithmFactory.AlgorithmCreateType.ALGORITHM_FAST);
        algorithm.process();
        contactEntities = algorithm.getContacts();
    }

    private void resetContactsFilterSearch(List<ContactEntity> contactEntities) {
        for (ContactEntity c : contactEntities) {
            c.setHidden(false);
        }
    }

    @Override
    public List<ChannelDetail> extractInviteChannelsFromTiles(List<Tile> selectedChannels) {
        // extract selected data
        List<ChannelDetail> channels = new ArrayList<>();
        // A null or empty selection yields an empty list. Each tile is cast to InviteTile, and
        // entities other than the two channel-detail kinds are skipped.
        if (selectedChannels == null || selectedChannels.size() == 0) return channels;
        for (Tile t : selectedChannels) {
            InviteEntity invite = ((InviteTile) t).getInviteEntity();
            if (invite instanceof InviteChannelDetailEntity) {
                channels.add(((InviteChannelDetailEntity) invite).getChannelDetail());
            } else if (invite instanceof ShareChannelDetailEntity) {
                channels.add(((ShareChannelDetailEntity) invite).getChannelDetail());
            }
        }
        return channels;
    }

    @Override
    public List<MyProfileItem> extractInviteProfileFromTiles(List<Tile> selectedProfile) {
        List<MyProfileItem> profileItems = new ArrayList<>();
        if (selectedProfile == null || selectedProfile.size() == 0) return profileItems;
        for (Tile t : selectedProfile) {
            InviteEntity invite = ((InviteTile) t).getInviteEntity();
            // Every selected tile is assumed to hold a profile item entity, and any other entity
            // makes this cast throw.
            profileItems.add(((InviteProfileItemEntity) invite).getProfileItem());
        }
        return profileItems;
    }

    @Override
    public Observable<Uri> putSendContactPicture(Uri uri, String friendId) {
        Log.d(TAG, "sendContactPicture: " + uri + " " + friendId);
        // defer plus create makes each subscription start a fresh upload under a new UUID file
        // name in the user's folder for that friend.
        return Observable.defer(new Func0<Observable<Uri>>() {
            @Override
            public Observable<Uri> call() {
                return Observable.create(new Observable.OnSubscribe<Uri>() {
                    @Override
                    public void call(final Subscriber<? super Uri> subscriber) {
                        // The user id is read at subscription time, not when the observable is
                        // built.
                        String userId = UserConnectionManager.getUser(context).getUserId();
                        FirebaseRef.INSTANCE
                                .imageSendContactStorage(userId, friendId)
                                .child(UUIDUtils.obtainUUIDString() + ".jpg")
                                .putFile(uri)
                                .addOnSuccessListener(taskSnapshot -> taskSnapshot.getMetadata().getReference().getDownloadUrl()
                                        .addOnCompleteListener(task -> {
                                            if (!task.isSuccessful()) {
                                                subscriber.onError(task.getException());
                                                return;
                                            }
                                            Uri result = task.getResult();
                                            Log.d(TAG, "downloadUrl: " + result);
                                            subscriber.onNext(result);
                                        })).addOnFailureListener(subscriber::onError);
                    }
                });
            }
        });
    }

    @Override
    public Observable<SendContactResponse> sendContact(long relationId, SendContactRequest request) {
        // The server URL comes from resources, and the token and user id are read from the current
        // user on each call; the returned observable comes straight from the API interface.
        return ApiManager
                .serverApi(ResourcesUtil.getString(context, R.string.server_url),
                        UserConnectionManager.getUser(context).getServerToken(),
                        SendContactApi.class).sendContact(
                        UserConnectionManager.getUser(context).getUserId(),
                        relationId,
                        request);
    }

    @Override
    public Observable<AddDeepLinkSendContactResponse> addSendContact(SendContactRequest sendContactRequest) {
        // Same server setup as sendContact, but it sends no relation id and calls the deep-link
        // API.
        return ApiManager.serverApi(ResourcesUtil.getString(context, R.string.server_url),
                UserConnectionManager.getUser(context).getServerToken(),
                DeepLinkSendContactApi.class).addSendContact(
                UserConnectionManager.getUser(context).getUserId(),
                sendContactRequest);
    }
}
