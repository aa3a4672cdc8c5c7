/*
 * Turns a received shared contact into selectable tiles and writes the user's choices into the
 * device address book. getProfileItems, getChannels and getMergeContacts each read the SendContact
 * through methods inherited from the base class, which is built from the context, relation id and
 * confirm id. Profile items become preselected ADD tiles with the name sorted first, and
 * downloaded pictures are stored as local files. Channels get an operation type that depends on
 * their kind. addChannel, addPicture, editName and createContact wrap DeviceContactInteractor
 * writes in lazy observables, so nothing touches the address book until a caller subscribes.
 */
package com.allelor.pl.features.sharecontact.model;

import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.allelor.R;
import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.interactor.DeviceContactInteractor;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.notifications.NotificationOperation;
import com.allelor.entities.notifications.ProfileNotification;
import com.allelor.entities.share.SendContact;
import com.allelor.entities.share.SendContactItem;
import com.allelor.entities.userprofile.ProfileItemType;
import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.friendship.invite.model.profile.InviteAddContactEntity;
import com.allelor.pl.features.friendship.invite.model.profile.InviteContactEntity;
import com.allelor.pl.features.friendship.manageupdate.ManageUpdateHelper;
import com.allelor.pl.features.friendship.manageupdate.model.common.ManageUpdateChannelEntity;
import com.allelor.pl.features.friendship.manageupdate.model.common.ManageUpdateProfileEntity;
import com.allelor.pl.features.friendship.manageupdate.model.common.OperationType;
import com.allelor.pl.features.sharecontact.SendContactDescription;
import com.allelor.pl.features.sharecontact.SendContactReceiveMVP;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.model.TileType;
import com.allelor.util.CanvyUtils;
import com.allelor.util.ImageUtil;
import com.allelor.util.UUIDUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

public class SendContactReceiveModel extends ReceiveContactBaseModel
        implements SendContactReceiveMVP.ModelOps {

    private static final String TAG = "SendContactReceiveModel";

    /**
     * One interactor per model instance; it serves the merge-candidate lookup as well as every
     * address-book write below.
     */
    private final DeviceContactInteractor deviceContactInteractor = new DeviceContactInteractor();

    public SendContactReceiveModel(Context context, long relationId, String confirmId) {
        super(context, relationId, confirmId);
    }

    @Override
    public Observable<Boolean> addChannel(final ContactEntity contact, final Channel channel) {
        Log.d(TAG, "addChannel: " + contact + " " + channel);
        // fromCallable runs the write only on subscription and turns any thrown exception into
        // onError; otherwise it emits the interactor's boolean result unchanged.
        return Observable.fromCallable(() -> {
            return deviceContactInteractor.addChannelToContact(context, contact.getDeviceContactId(), channel);
        });
    }

    @Override
    public Observable<Boolean> addPicture(final ContactEntity contact, final String photoUri) {
        Log.d(TAG, "addPicture: " + contact + " " + photoUri);
        return Observable.fromCallable(() -> {
            // A null or empty photoUri leaves the Uri null, and that null is what
            // addPictureToContact receives.
            Uri uri = null;
            if (!TextUtils.isEmpty(photoUri)) {
                uri = Uri.parse(photoUri);
            }
            return deviceContactInteractor.addPictureToContact(context, contact.getDeviceContactId(), uri);
        });
    }

    @Override
    public Observable<Boolean> editName(final ContactEntity contact, final String name) {
        Log.d(TAG, "editName: " + contact + " " + name);
        return Observable.fromCallable(() -> {
            return deviceContactInteractor.editNameForContact(context, name, contact.getDeviceContactId());
        });
    }

    @Override
    public Observable<Boolean> createContact(final Context context, final String name, final String photoUri, final List<Channel> channels) {
        // The context parameter shadows the field, so the contact is created with the caller's
        // context. A null name is stored as "N/A", and only a null photoUri skips parsing.
        return Observable.fromCallable(() -> {
            boolean contactCreated = false;
            try {

                Uri uri = null;
                if (photoUri != null) uri = Uri.parse(photoUri);
                deviceContactInteractor.createDeviceContact(context,
                        name == null ? "N/A" : name,
                        uri,
                        channels,
                        null);
                contactCreated = true;
            } catch (RemoteException | OperationApplicationException | IOException | DAOException e) {
                Log.e(TAG, "checkMarkClicked", e);
            }
            return contactCreated;
        });
    }

    @Override
    public Observable<List<Tile>> getMergeContacts() {
        Log.d(TAG, "getMergeContacts: ");
        return Observable.fromCallable(() -> {
            SendContact sendContact = getSendContact();
            String sentName = getProfileNameFromSendContact(sendContact);
            List<Channel> sentChannels = getChannelsFromSendContact(sendContact);
            // Every call reloads all device contacts and keeps those matching any sent channel or
            // the sent name, so the candidates reflect the address book at subscription time.
            List<ContactEntity> contactsOptions = deviceContactInteractor.getFilteredContactsByChannelsOrName(ContactsHelper.getAllContacts(context), sentChannels, sentName,
                    false);
            List<Tile> contactEntities = new ArrayList<>();
            for (ContactEntity entity : contactsOptions) {
                // Each candidate becomes a Large tile whose id is the contact entity's id, which
                // lets the selection map back to that contact.
                InviteTile inviteTile = new InviteTile(new InviteContactEntity(entity, entity.getColor(), TileType.Large, entity.getId()));
                contactEntities.add(inviteTile);
            }
            // Merge to one of exists, or pick another contact
            InviteTile tileAdd = new InviteTile(new InviteAddContactEntity(context.getString(R.string.invites_create_contact),
                    R.drawable.ic_add_circle_outline,
                    CanvyUtils.Colors.getColor(context, R.color.primary),
                    TileType.Rectangle, 0L));
            // The create-contact tile is always appended last with id 0, so the list has at least
            // one tile even when nothing matches.
            contactEntities.add(tileAdd);

            return contactEntities;
        });
    }

    @Override
    public Observable<List<Tile>> getChannels() {
        Log.d(TAG, "getChannelNotifications: ");
        return Observable.fromCallable(
                () -> getChannelsList()
        );
    }

    @Override
    public Observable<List<Tile>> getProfileItems() {
        Log.d(TAG, "getProfileNotifications: ");
        return Observable.fromCallable(
                () -> getProfileItemsList()
        );
    }

    private List<Tile> getProfileItemsList() throws FileNotFoundException {
        List<ManageUpdateProfileEntity> profileNotifications = new ArrayList<>();
        SendContact sendContact = getSendContact();
        List<ProfileNotification> profileItemsFromSendContact = getProfileItemsFromSendContact(sendContact);

        // name first
        Collections.sort(profileItemsFromSendContact, (profileNotification, t1) -> {
            // Arguments are reversed so a NAME item compares as smaller: with profileNotification
            // NAME and t1 a picture, compare(false, true) returns -1 and the name goes first.
            // Collections.sort is stable, so non-name items keep their received order.
            return Boolean.compare(t1.getType() == ProfileItemType.NAME,
                    profileNotification.getType() == ProfileItemType.NAME);
        });

        for (ProfileNotification item : profileItemsFromSendContact) {
            profileNotifications.add(profileItemToManageUpdate(item));
        }

        List<Tile> tiles = profileToTile(profileNotifications);

        return tiles;
    }

    private List<Tile> profileToTile(List<ManageUpdateProfileEntity> profileNotifications) {
        List<Tile> tiles = new ArrayList<>();
        for (ManageUpdateProfileEntity entity : profileNotifications) {
            InviteTile inviteTile = new InviteTile(entity);
            // Only ADD entries start selected, and among them the name tile is also locked, so the
            // user cannot drop the contact's name.
            if (entity.getOperationType() == OperationType.ADD) {
                inviteTile.setIsSelected(true);
                if (entity.getProfileItem().getType() == ProfileItemType.NAME) {
                    inviteTile.setIsAlwaysSelected(true);
                }
            }
            tiles.add(inviteTile);
        }
        return tiles;
    }

    private List<Tile> getChannelsList() {
        List<ManageUpdateChannelEntity> channelEntities = new ArrayList<>();
        SendContact sendContact = getSendContact();
        for (Channel item : getChannelsFromSendContact(sendContact)) {
            channelEntities.add(channelManageUpdate(item));
        }

        // Tile construction, including selection state, is delegated to the shared manage-update
        // helper.
        List<Tile> tiles = ManageUpdateHelper.fromManageChannelsToTile(channelEntities);

        return tiles;
    }

    private List<ProfileNotification> getProfileItemsFromSendContact(SendContact sendContact) {
        List<ProfileNotification> profileNotifications = new ArrayList<>();
        // An item counts only if its group matches the profile group name exactly; the type is
        // matched ignoring case, and types other than name and picture are skipped. The id is the
        // string form of the data's hashCode, so two items with identical data get the same id.
        for (SendContactItem item : sendContact.items) {
            if (item.group.equals(SendContactDescription.Group.profile.name())) {
                if (item.type.equalsIgnoreCase(ProfileItemType.NAME.getLiteral())) {
                    ProfileNotification profileName = new ProfileNotification(String.valueOf(item.data.hashCode()),
                            NotificationOperation.ADD,
                            sendContact.relationId,
                            ProfileItemType.NAME,
                            item.data
                    );
                    profileNotifications.add(profileName);
                } else if (item.type.equalsIgnoreCase(ProfileItemType.PICTURE.getLiteral())) {
                    // The picture is downloaded synchronously on the subscribing thread into a
                    // file with a fresh UUID name. When the download yields null, the picture item
                    // is dropped without any error.
                    Uri uriImage = ImageUtil.downloadImage(
                            context,
                            item.data,
                            ImageUtil.buildRootFilename(
                                    context,
                                    UUIDUtils.obtainUUIDString()));
                    if (uriImage != null) {
                        ProfileNotification profilePicture = new ProfileNotification(String.valueOf(item.data.hashCode()),
                                NotificationOperation.ADD,
                                sendContact.relationId,
                                ProfileItemType.PICTURE,
                                uriImage.toString()
                        );

                        profileNotifications.add(profilePicture);
                    }

                }
            }
        }
        return profileNotifications;
    }

    private ManageUpdateChannelEntity channelManageUpdate(Channel item) {
        // for Email and CAll everything field are shown and saved
        // for rest channels other details not being saved
        OperationType operationType;
        operationType = OperationType.SAVE_RESTRICTED;
        if (item.getChannelType() == ChannelType.EMAIL || item.getChannelType() == ChannelType.CALL) {
            operationType = OperationType.ADD;
        }
        // Tile colour is derived from the channel's data string, so the same value always gets the
        // same colour, and the tile keeps the channel's own id.
        return ManageUpdateHelper.buildUpdateChannelEntity(item,
                operationType,
                CanvyUtils.Colors.stringColor(context, item.getData()),
                item.getId());
    }

    private ManageUpdateProfileEntity profileItemToManageUpdate(ProfileNotification item) {
        // Every received profile item is turned into an ADD entity, which is what makes
        // profileToTile preselect all of them; the colour again comes from the item's data.
        return ManageUpdateHelper.buildUpdateProfileEntity(ManageUpdateHelper.fromProfileNotificationToMyProfile(item, null),
                OperationType.ADD,
                CanvyUtils.Colors.stringColor(context, item.getData()));
    }
}
