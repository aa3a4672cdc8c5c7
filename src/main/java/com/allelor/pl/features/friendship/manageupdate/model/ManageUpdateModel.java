/*
 * Builds and applies the manage-update view of a relation: it finds the device contact linked to a
 * relation, compares the relation's channels and profile with that contact's, and returns tiles
 * marked with an operation such as ADD, DELETE or SYNCHRONIZED. Observable methods wrap their work
 * in fromCallable, so nothing runs until subscription. Internal steps call
 * getContactEntity(...).toBlocking().single(), which blocks the calling thread. Tiles are built by
 * feeding real or synthetic notifications through processChannelNotification or
 * processProfileNotification into a shared entity list, which ManageUpdateHelper then turns into
 * tiles. Write methods pass the contact's device contact id to DeviceContactInteractor, and
 * removeNotifications clears stored notifications for a joint.
 */
package com.allelor.pl.features.friendship.manageupdate.model;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.allelor.dl.interactor.ContactInteractor;
import com.allelor.dl.interactor.ContactRelationJointInteractor;
import com.allelor.dl.interactor.DeviceContactInteractor;
import com.allelor.dl.interactor.NotificationInteractor;
import com.allelor.dl.interactor.RelationInteractor;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.friend.ContactRelationJoint;
import com.allelor.entities.notifications.ChannelNotification;
import com.allelor.entities.notifications.NotificationOperation;
import com.allelor.entities.notifications.ProfileNotification;
import com.allelor.entities.notifications.RelationGeneralNotification;
import com.allelor.entities.relations.Relation;
import com.allelor.entities.userprofile.ProfileItemType;
import com.allelor.pl.features.friendship.manageupdate.ManageUpdateHelper;
import com.allelor.pl.features.friendship.manageupdate.ManageUpdateMVP;
import com.allelor.pl.features.friendship.manageupdate.model.common.ManageUpdateChannelEntity;
import com.allelor.pl.features.friendship.manageupdate.model.common.ManageUpdateProfileEntity;
import com.allelor.pl.features.friendship.manageupdate.model.common.OperationType;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.util.CanvyUtils;
import com.allelor.util.ImageUtil;
import com.allelor.util.RxJavaUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * Holds no mutable state of its own, only interactors and the context. Every method reads through
 * these interactors or writes to the device contact.
 */
public class ManageUpdateModel implements ManageUpdateMVP.ModelOps {
    private static final String TAG = "ManageUpdateModel";

    private final RelationInteractor relationInteractor;

    private final DeviceContactInteractor deviceContactInteractor;

    private final Context context;

    private final NotificationInteractor notificationInteractor;

    private final ContactRelationJointInteractor relationContactJointInteractor;

    private final ContactInteractor contactInteractor;

    /**
     * Creates every interactor directly from the given context, so each model instance has its own
     * interactor objects.
     */
    public ManageUpdateModel(final Context context) {
        this.context = context;
        deviceContactInteractor = new DeviceContactInteractor();
        relationInteractor = new RelationInteractor(context);
        relationContactJointInteractor = new ContactRelationJointInteractor();
        notificationInteractor = new NotificationInteractor();
        contactInteractor = new ContactInteractor(context);
    }

    @Override
    public Observable<ContactEntity> getContactEntity(final long relationId) {
        Log.d(TAG, "getContactEntity: " + relationId);
        // Deferred until subscription, and callers inside this class block on it. The callable
        // returns null when no joint exists for the relation or when its contact id is not
        // positive.
        return Observable.fromCallable(() -> {
            List<ContactRelationJoint> relationContactJointList = relationContactJointInteractor.findContactRelationJointByRelationId(relationId);

            // Only the first joint found for the relation is used, even when several exist.
            if (!relationContactJointList.isEmpty()) {
                ContactRelationJoint contactRelationJoint = relationContactJointList.get(0);

                long contactEntityId = contactInteractor.getContactEntityId(contactRelationJoint.contactId);

                // A non-positive id from getContactEntityId is treated as "no contact". No device
                // lookup happens in that case.
                if (contactEntityId > 0) {
                    ContactEntity contactEntity = ContactsHelper.getContactByContactId(context, contactEntityId);
                    // The lookup key stored on the joint overwrites whatever the contact was
                    // loaded with.
                    contactEntity.setLookupKey(contactRelationJoint.lookupKey);
                    return contactEntity;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        });
    }

    @Override
    public Observable<Boolean> addChannel(final ContactEntity contactEntity, final Channel channel) {
        Log.d(TAG, "addChannel: " + contactEntity + " " + channel);
        // Works on the device contact id, not the ContactEntity id. The Boolean result is whatever
        // the interactor reports.
        return Observable.fromCallable(() -> deviceContactInteractor.addChannelToContact(context, contactEntity.getDeviceContactId(), channel));
    }

    @Override
    public Observable<Boolean> removeChannel(final ContactEntity contactEntity, final Channel channel) {
        Log.d(TAG, "removeChannel: " + contactEntity + " " + channel);
        return Observable.fromCallable(() -> deviceContactInteractor.removeChannelFromContact(context, contactEntity.getDeviceContactId(), channel));
    }

    @Override
    public Observable<Boolean> addPicture(final ContactEntity contactEntity, final String url) {
        Log.d(TAG, "addPicture: " + contactEntity + " " + url);
        // With a null or empty url no download happens, and a null uri is passed to
        // addPictureToContact. Otherwise the image is first saved under a temp file name built
        // from the context, and the uri of that download is used.
        return RxJavaUtil.networkToUiObservable(Observable.fromCallable(() -> {
            Uri uri = null;
            if (!TextUtils.isEmpty(url)) {
                uri = ImageUtil.downloadImage(context, url, ImageUtil.buildTempFilename(context));
            }
            return deviceContactInteractor.addPictureToContact(context, contactEntity.getDeviceContactId(), uri);
        }), context);
    }

    @Override
    public Observable<Boolean> editName(final ContactEntity contactEntity, final String name) {
        Log.d(TAG, "editName: " + contactEntity + " " + name);
        // Note the argument order: the name comes before the device contact id.
        return Observable.fromCallable(() -> deviceContactInteractor.editNameForContact(context, name, contactEntity.getDeviceContactId()));
    }

    @Override
    public Observable<Pair<List<Tile>, List<Tile>>> loadTiles(final long relationId) {
        return Observable.fromCallable(() -> {
            // The relation is fetched blocking inside the callable. The pair's first list holds
            // the relation's channels followed by contact-only channels, and the second list holds
            // the profile tiles.
            Relation relation = relationInteractor.findRelationById(relationId).toBlocking().single();
            List<Tile> channelTiles = getChannelsFromRelation(relation);
            channelTiles.addAll(getDiffChannels(relation));
            List<Tile> profileTiles = getProfileFromRelation(relation);
            return new Pair<>(channelTiles, profileTiles);
        });
    }

    @Override
    public Observable<List<Tile>> getChannelNotifications(final long jointId) {
        Log.d(TAG, "getChannelNotifications: ");
        return Observable.fromCallable(() -> {
            // The joint id is passed where getContactEntity expects a relation id, so both ids
            // must refer to the same record.
            final ContactEntity contactEntity = getContactEntity(jointId).toBlocking().single();
            return getChannelNotificationList(jointId, contactEntity);
        });
    }

    @Override
    public Observable<List<Tile>> getProfileNotifications(final long jointId) {
        Log.d(TAG, "getProfileNotifications: ");
        return Observable.fromCallable(() -> {
            ContactEntity contactEntity = getContactEntity(jointId).toBlocking().single();
            return getProfileNotificationsList(jointId, contactEntity);
        });
    }

    /**
     * Runs synchronously on the caller's thread, with no Observable. It deletes every channel
     * notification and then every profile notification for the joint, one by one. A null or empty
     * lookup result skips that loop.
     */
    @Override
    public void removeNotifications(final long jointId) {
        final List<ChannelNotification> channelNotifications = notificationInteractor.findChannelNotificationByJointId(jointId);
        if (channelNotifications != null && channelNotifications.size() > 0) {
            for (final ChannelNotification channelNotification : channelNotifications) {
                notificationInteractor.removeChannelNotification(channelNotification);
            }
        }

        final List<ProfileNotification> profileNotifications = notificationInteractor.findProfileNotificationByJointId(jointId);
        if (profileNotifications != null && profileNotifications.size() > 0) {
            for (final ProfileNotification profileNotification : profileNotifications) {
                notificationInteractor.removeProfileNotification(profileNotification);
            }
        }
        // Runs after the deletions whether or not any were found. The joint id is passed as a
        // string because the general-notification lookup is keyed by string.
        resetGeneralNotificationCounter(String.valueOf(jointId));
    }

    /**
     * Only the first general notification for the id is rewritten. The new count is folded into
     * the in count, the out count is kept, and 0 is passed as the final counter. Example: in 3,
     * new 2, out 5 becomes 5, 5, 0. An empty lookup changes nothing.
     */
    private void resetGeneralNotificationCounter(final String jointId) {
        final List<RelationGeneralNotification> relationGeneralNotifications = notificationInteractor.findRelationGeneralNotificationByRelationId(jointId);

        if (!relationGeneralNotifications.isEmpty()) {
            final RelationGeneralNotification relationGeneralNotificationFromDb = relationGeneralNotifications.get(0);
            final RelationGeneralNotification relationGeneralNotification = new RelationGeneralNotification(
                    relationGeneralNotificationFromDb.getId(),
                    relationGeneralNotificationFromDb.getRelationId(),
                    relationGeneralNotificationFromDb.getCounterIn() + relationGeneralNotificationFromDb.getCounterNew(),
                    relationGeneralNotificationFromDb.getCounterOut(),
                    0);
            notificationInteractor.updateRelationGeneralNotification(relationGeneralNotification);
        }
    }

    @Override
    public List<Tile> getChannelsFromRelation(final Relation relation) {
        // Returns early for a null relation or one without channels, before any contact lookup.
        if (relation == null || relation.channels == null || relation.channels.size() == 0) {
            return new ArrayList<>();
        }
        final ContactEntity contactEntity = getContactEntity(relation.relationId).toBlocking().single();
        List<ManageUpdateChannelEntity> contactChannelEntities = new ArrayList<>();
        for (final Channel channel : relation.channels) {
            final ChannelNotification channelNotification = new ChannelNotification(
                    String.valueOf(channel.getId()),
                    NotificationOperation.ADD,
                    relation.relationId,
                    channel.getId(),
                    channel.getChannelType(),
                    channel.getData());
            processChannelNotification(channelNotification, contactChannelEntities, contactEntity);
        }
        return ManageUpdateHelper.fromManageChannelsToTile(contactChannelEntities);
    }

    @Override
    public List<Tile> getDiffChannels(final Relation relation) {
        // The contact is looked up before the emptiness checks, so that lookup runs even when the
        // result will be empty.
        final ContactEntity contactEntity = getContactEntity(relation.relationId).toBlocking().single();

        // Empty result when the relation has no channels, or when there is no contact or it has no
        // channels.
        if (relation.channels == null
                || relation.channels.size() == 0
                || contactEntity == null
                || contactEntity.getContactChannelEntityList() == null
                || contactEntity.getContactChannelEntityList().size() == 0) {
            return new ArrayList<>();
        }

        List<ManageUpdateChannelEntity> contactChannelEntities = new ArrayList<>();
        for (final ContactChannelEntity contactChannelEntity : contactEntity.getContactChannelEntityList()) {
            // Only Phone, SMS and Email contact channels are considered. A channel present on the
            // contact but absent from the relation, and not yet listed, becomes a DELETE entry,
            // coloured from its data.
            if ((contactChannelEntity.getChannelType() == ChannelType.Phone
                    || contactChannelEntity.getChannelType() == ChannelType.SMS
                    || contactChannelEntity.getChannelType() == ChannelType.Email)
                    && !ManageUpdateHelper.checkIfChannelExistsInRelation(contactChannelEntity, relation, true)
                    && !ManageUpdateHelper.checkIfChannelEntityExistsInList(contactChannelEntity, contactChannelEntities)) {
                // The contact channel id is used both as the new Channel's id and as the last
                // argument of buildUpdateChannelEntity.
                contactChannelEntities.add(ManageUpdateHelper.buildUpdateChannelEntity(new Channel(contactChannelEntity.getId(), contactChannelEntity.fromChannelType(
                        contactChannelEntity.getChannelType()),
                        contactChannelEntity.getData()),
                        OperationType.DELETE,
                        CanvyUtils.Colors.stringColor(context, contactChannelEntity.getData()),
                        contactChannelEntity.getId()));
            }
        }
        return ManageUpdateHelper.fromManageChannelsToTile(contactChannelEntities);
    }

    @Override
    public List<Tile> getProfileFromRelation(final Relation relation) throws FileNotFoundException {
        // A relation without a profile gives no profile tiles. Otherwise exactly two synthetic ADD
        // notifications are processed, name first and then picture.
        if (relation == null || relation.profile == null) {
            return new ArrayList<>();
        }
        final ContactEntity contactEntity = getContactEntity(relation.relationId).toBlocking().single();
        List<ManageUpdateProfileEntity> updateProfileEntities = new ArrayList<>();
        // The notification id is the hash code of the fullname object, not of the name text. The
        // data is the full name string.
        final ProfileNotification profileNotificationName = new ProfileNotification(
                String.valueOf(relation.profile.fullname.hashCode()),
                NotificationOperation.ADD,
                relation.relationId,
                ProfileItemType.NAME,
                relation.profile.fullname.fullName);
        processProfileNotification(relation, contactEntity, profileNotificationName, updateProfileEntities);

        final ProfileNotification profileNotificationPicture = new ProfileNotification(
                String.valueOf(relation.profile.picture.hashCode()),
                NotificationOperation.ADD,
                relation.relationId,
                ProfileItemType.PICTURE,
                relation.profile.picture.url);
        // The picture entry is built the same way, with the picture's url as data. Its ADD, DELETE
        // or SYNCHRONIZED state is decided by comparing local files, not urls.
        processProfileNotification(relation, contactEntity, profileNotificationPicture, updateProfileEntities);

        return ManageUpdateHelper.fromManageProfileToTile(updateProfileEntities);
    }

    /**
     * The joint id again doubles as the relation id for the relation lookup.
     */
    private List<Tile> getProfileNotificationsList(final long jointId, final ContactEntity contactEntity) throws FileNotFoundException {
        final List<ProfileNotification> profileNotifications = notificationInteractor.findProfileNotificationByJointId(jointId);
        // The relation is fetched before the empty check, so this blocking lookup runs even when
        // there are no profile notifications.
        final Relation relation = relationInteractor.findRelationById(jointId).toBlocking().single();

        if (profileNotifications == null || profileNotifications.size() == 0) {
            return new ArrayList<>();
        }

        List<ManageUpdateProfileEntity> updateProfileEntities = new ArrayList<>();
        for (final ProfileNotification profileNotification : profileNotifications) {
            processProfileNotification(relation, contactEntity, profileNotification, updateProfileEntities);
        }
        return ManageUpdateHelper.fromManageProfileToTile(updateProfileEntities);
    }

    private void processProfileNotification(final Relation relation, final ContactEntity contactEntity, final ProfileNotification profileNotification, final List<ManageUpdateProfileEntity> updateProfileEntities) throws FileNotFoundException {
        // Removes at most one earlier entry of the same profile item type, so a later notification
        // of a type replaces an earlier one. The break right after remove matters: continuing the
        // for-each over the modified list would throw ConcurrentModificationException.
        for (final ManageUpdateProfileEntity profileEntity : updateProfileEntities) {
            if (profileEntity.getProfileItem().getType() == profileNotification.getType()) {
                updateProfileEntities.remove(profileEntity);
                break;
            }
        }
        // NAME is SYNCHRONIZED when its data equals the contact's name and ADD otherwise. With no
        // contact it is compared to null, so it is SYNCHRONIZED only when the data is null too.
        if (profileNotification.getType() == ProfileItemType.NAME) {
            if (TextUtils.equals(profileNotification.getData(), contactEntity != null ? contactEntity.getName() : null)) {
                updateProfileEntities.add(ManageUpdateHelper.buildUpdateProfileEntity(ManageUpdateHelper.fromProfileNotificationToMyProfile(profileNotification), OperationType.SYNCHRONIZED, CanvyUtils.Colors.stringColor(context, profileNotification.getData())));
            } else {
                updateProfileEntities.add(ManageUpdateHelper.buildUpdateProfileEntity(ManageUpdateHelper.fromProfileNotificationToMyProfile(profileNotification), OperationType.ADD, CanvyUtils.Colors.stringColor(context, profileNotification.getData())));
            }
        } else if (profileNotification.getType() == ProfileItemType.PICTURE) {
            // "empty" means neither the relation's picture nor the contact has a local image. That
            // case, or identical images, counts as SYNCHRONIZED.
            final boolean empty = TextUtils.isEmpty(relation.profile.picture.localPath) && (contactEntity == null || TextUtils.isEmpty(contactEntity.getPhotoUri()));
            if (empty || (contactEntity != null && ImageUtil.areImagesTheSame(context, relation.profile.picture.localPath, contactEntity.getPhotoUri()))) {
                updateProfileEntities.add(ManageUpdateHelper.buildUpdateProfileEntity(ManageUpdateHelper.fromProfileNotificationToMyProfile(profileNotification), OperationType.SYNCHRONIZED, CanvyUtils.Colors.stringColor(context, profileNotification.getData())));
            } else {
                // The images differ and at least one exists. With no relation picture, the
                // contact's photo is marked DELETE; otherwise the relation picture is marked ADD.
                // Any other item type adds nothing, though it may already have removed a same-type
                // entry above.
                if (TextUtils.isEmpty(relation.profile.picture.localPath)) {
                    updateProfileEntities.add(ManageUpdateHelper.buildUpdateProfileEntity(ManageUpdateHelper.fromProfileNotificationToMyProfile(profileNotification), OperationType.DELETE, CanvyUtils.Colors.stringColor(context, profileNotification.getData())));
                } else {
                    updateProfileEntities.add(ManageUpdateHelper.buildUpdateProfileEntity(ManageUpdateHelper.fromProfileNotificationToMyProfile(profileNotification), OperationType.ADD, CanvyUtils.Colors.stringColor(context, profileNotification.getData())));
                }
            }
        }
    }

    /**
     * Turns stored channel notifications for a joint into tiles, in an order chosen so that later
     * notifications override earlier ones.
     */
    private List<Tile> getChannelNotificationList(final long jointId, final ContactEntity contactEntity) {
        List<ManageUpdateChannelEntity> contactChannelEntities = new ArrayList<>();
        final List<ChannelNotification> channelNotifications = notificationInteractor.findChannelNotificationByJointId(jointId);
        // Sort order: notifications with equal operations are ordered by their id's hash code, and
        // UPDATE always sorts after any other operation. Other operations follow enum ordinal.
        // Since processing replaces matching entries, an UPDATE overrides an ADD or DELETE with
        // the same type and data.
        Collections.sort(channelNotifications, (channelNotification1, channelNotification2) -> {
            if (channelNotification1.getNotificationOperation() == channelNotification2.getNotificationOperation()) {
                return CanvyUtils.Operation.compare(channelNotification1.getId().hashCode(), channelNotification2.getId().hashCode());
            } else if (channelNotification1.getNotificationOperation() == NotificationOperation.UPDATE) {
                return 1;
            } else if (channelNotification2.getNotificationOperation() == NotificationOperation.UPDATE) {
                return -1;
            } else {
                return Integer.compare(channelNotification1.getNotificationOperation().ordinal(), channelNotification2.getNotificationOperation().ordinal());
            }
        });

        // Processing order after sorting determines which entry survives for a given type and
        // data.
        for (final ChannelNotification channelNotification : channelNotifications) {
            processChannelNotification(channelNotification, contactChannelEntities, contactEntity);
        }
        return ManageUpdateHelper.fromManageChannelsToTile(contactChannelEntities);
    }

    /**
     * Removes an entry with the same channel type and data from the list, then adds
     * the entries built from the notification. Data of an UPDATE notification may hold
     * two values separated by the file separator.
     */
    private void processChannelNotification(final ChannelNotification channelNotification, final List<ManageUpdateChannelEntity> contactChannelEntities, final ContactEntity contactEntity) {
        // Removes only the first entry whose channel type and data both match the incoming
        // notification. Null entries and entries without a channel are skipped. The break avoids
        // iterating the list after removing from it.
        for (final ManageUpdateChannelEntity updateChannelEntity : contactChannelEntities) {
            if (updateChannelEntity != null
                    && updateChannelEntity.getChannel() != null
                    && updateChannelEntity.getChannel().getChannelType() == channelNotification.getType()
                    && updateChannelEntity.getChannel().getData().equals(channelNotification.getData())) {
                contactChannelEntities.remove(updateChannelEntity);
                break;
            }
        }
        if (channelNotification.getNotificationOperation() == NotificationOperation.UPDATE) {
            // On Android File.separator is "/". So "old/new" splits into two parts, while data
            // without a slash, including an empty string, gives one part.
            String[] channels = channelNotification.getData().split(File.separator);
            // A single value is appended at the end, like a non-update notification.
            if (channels.length == 1) {
                contactChannelEntities.add(ManageUpdateHelper.fromChannelNotification(context, channelNotification, ManageUpdateHelper.buildChannel(channels[0], channelNotification.getType(), channelNotification.getChannelId()), contactEntity));
            } else if (channels.length == 2) {
                // Two values are inserted at positions 0 and 1, so the pair heads the list, first
                // part first. Example: "a/b" puts a at index 0 and b at index 1. Three or more
                // parts add nothing.
                contactChannelEntities.add(0, ManageUpdateHelper.fromChannelNotification(context, channelNotification, ManageUpdateHelper.buildChannel(channels[0], channelNotification.getType(), channelNotification.getChannelId()), contactEntity));
                contactChannelEntities.add(1, ManageUpdateHelper.fromChannelNotification(context, channelNotification, ManageUpdateHelper.buildChannel(channels[1], channelNotification.getType(), channelNotification.getChannelId()), contactEntity));
            }
        } else {
            // For every other operation the whole data string becomes one channel, appended at the
            // end.
            contactChannelEntities.add(ManageUpdateHelper.fromChannelNotification(context, channelNotification, ManageUpdateHelper.buildChannel(channelNotification.getData(), channelNotification.getType(), channelNotification.getChannelId()), contactEntity));
        }
    }
}
