/*
 * Loads what the manage-relation screen needs, turns it into invite tiles, and writes a new
 * sharing choice back for one relation. getSharedRelationData combines four interactor streams
 * into one value. buildSharedChannels and buildSharedProfileItems turn channels and profile fields
 * into tiles, pre-selected from what is already shared. shareItems reloads the shared data, then
 * shares each newly selected non-public item and unshares shared items that are no longer
 * selected. The constructor creates the interactors once from the context.
 */
package com.allelor.pl.features.friendship.managerelation.model;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.allelor.dl.interactor.MyChannelInteractor;
import com.allelor.dl.interactor.MyProfileInteractor;
import com.allelor.dl.interactor.RelationInteractor;
import com.allelor.dl.interactor.ShareInteractor;
import com.allelor.dl.interactor.SharedData;
import com.allelor.entities.channel.MyChannel;
import com.allelor.entities.relations.Relation;
import com.allelor.entities.userprofile.DetailPrivacy;
import com.allelor.entities.userprofile.MyProfile;
import com.allelor.entities.userprofile.MyProfileFullname;
import com.allelor.entities.userprofile.MyProfileItem;
import com.allelor.entities.userprofile.MyProfilePicture;
import com.allelor.entities.userprofile.ProfileItemType;
import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.friendship.invite.model.profile.InviteChannelEntity;
import com.allelor.pl.features.friendship.invite.model.profile.InviteProfileItemEntity;
import com.allelor.pl.features.friendship.managerelation.ManageRelationMvp;
import com.allelor.pl.features.profile.MyProfileItemResourceId;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.model.TileType;
import com.allelor.util.CanvyUtils;
import com.allelor.util.RxJavaUtil;
import com.allelor.util.Triplet;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func4;

public class ManageRelationModel implements ManageRelationMvp.ModelOps {

    private final static String TAG = "ManageRelationModel";

    private final MyProfileInteractor profileInteractor;
    private final MyChannelInteractor channelInteractor;
    private final RelationInteractor relationInteractor;
    private final ShareInteractor shareInteractor;
    private final Context context;

    public ManageRelationModel(Context context) {
        this.context = context;
        this.profileInteractor = new MyProfileInteractor(context);
        this.channelInteractor = new MyChannelInteractor(context);
        this.relationInteractor = new RelationInteractor(context);
        this.shareInteractor = new ShareInteractor(context);
    }

    @Override
    public Observable<Triplet<Pair<MyProfile,List<MyChannel>>,Relation,SharedData>> getSharedRelationData(long relationId) {
        Log.d(TAG, "getSharedRelationData: " + relationId);
        // zip waits for one item from each of the four sources and combines them in order, so it
        // emits only as many values as the shortest source gives. The profile and channel list are
        // paired so that three parts fit in a Triplet.
        return RxJavaUtil.networkToUiObservable(Observable.zip(profileInteractor.getProfile(), channelInteractor.getChannels(), relationInteractor.findRelationById(relationId), shareInteractor.getSharedData(relationId), (Func4<MyProfile, List<MyChannel>, Relation, SharedData, Triplet<Pair<MyProfile,List<MyChannel>>, Relation, SharedData>>) (myProfile, myChannels, relation, sharedData) -> {
            return new Triplet<>(new Pair<>(myProfile, myChannels), relation, sharedData);
        }),context);
    }

    @Override
    public List<InviteTile> buildSharedChannels(long[] sharedChannelIds, List<MyChannel> channels) {
        Log.d(TAG, "buildSharedChannels: ");
        List<InviteTile> sharedChannelTiles = new ArrayList<>();

        for (MyChannel channel: channels) {
            // Every channel becomes a large tile coloured from its data string. A tile starts
            // selected when its id is in sharedChannelIds, and public channels are marked always
            // selected. Example: ids {4, 7} and channels 4 and 5 give tile 4 selected and tile 5
            // not selected.
            InviteTile tile = new InviteTile(new InviteChannelEntity(channel, CanvyUtils.Colors.stringColor(context, channel.getData()), TileType.Large, channel.getId()));
            tile.setIsSelected(arrayContains(sharedChannelIds, channel.getId()));
            tile.setIsAlwaysSelected(channel.privacy == DetailPrivacy.PUBLIC);
            sharedChannelTiles.add(tile);
        }
        return sharedChannelTiles;
    }

    @Override
    public List<InviteTile> buildSharedProfileItems(List<ProfileItemType> sharedTypes, MyProfile profile) {
        Log.d(TAG, "buildSharedChannels: ");
        List<InviteTile> sharedProfileTiles = new ArrayList<>();

        // Exactly two tiles are built, name first and then picture. The name tile is set always
        // selected in every case, while the picture tile is set so only when the picture is
        // public. Each tile starts selected when its type appears in sharedTypes.
        InviteTile tile1 = new InviteTile(new InviteProfileItemEntity(profile.fullname, CanvyUtils.Colors.stringColor(context,context.getString(MyProfileItemResourceId.getTitleResID(profile.fullname))), TileType.Large));

        tile1.setIsSelected(sharedTypes.contains(ProfileItemType.NAME));
        tile1.setIsAlwaysSelected(true);
        sharedProfileTiles.add(tile1);

        InviteTile tile2 = new InviteTile(new InviteProfileItemEntity(profile.picture, CanvyUtils.Colors.stringColor(context,context.getString(MyProfileItemResourceId.getTitleResID(profile.picture))), TileType.Large));

        tile2.setIsSelected(sharedTypes.contains(ProfileItemType.PICTURE));
        tile2.setIsAlwaysSelected(profile.picture.getPrivacy() == DetailPrivacy.PUBLIC);
        sharedProfileTiles.add(tile2);
        return sharedProfileTiles;
    }

    @Override
    public Observable<Boolean> shareItems(long relationId, List<Tile> channelTiles, List<Tile> profileTiles) {
        Log.d(TAG, "shareItems: ");

        return RxJavaUtil.networkToUiObservable(
                Observable.fromCallable(() ->
                {
                    // Compare the currently shared data with the selected tiles and share/unshare the difference
                    SharedData sharedData =  shareInteractor.getSharedData(relationId).toBlocking().first();
                    boolean successChannels = performChannelShare(relationId, channelTiles, sharedData);
                    boolean successProfileItems = performProfileShare(relationId, profileTiles, sharedData);
                    // Both helpers return true only once their loops finish. An error from any
                    // blocking call is thrown out of the callable instead.
                    return successChannels && successProfileItems;
                })
                , context);
    }

    /**
     * Every tile passed in is treated as selected. The first pass shares each selected channel
     * that is not yet shared, skipping public ones. The second pass unshares each shared id
     * missing from the selection, but only if the channel is found locally and is not public.
     * Example: shared {1, 2} and tiles for 2 and 3, with 3 private. Channel 3 is shared, channel 1
     * is unshared if it is local and not public, and channel 2 is left alone.
     */
    private boolean performChannelShare(long relationId, List<Tile> channelTiles, SharedData sharedData) {

        List<MyChannel> channels = channelInteractor.getLocalChannels();
        List<Long> selectedChannelIds = new ArrayList<>();

        for (Tile tile: channelTiles) {

            // Tiles must be InviteTile objects holding an InviteChannelEntity, otherwise the casts
            // throw ClassCastException.
            MyChannel channel = (MyChannel) ((InviteChannelEntity)((InviteTile)tile).getInviteEntity()).getChannel();
            if(!arrayContains(sharedData.channelIds, channel.getId())) {
                if (channel.privacy != DetailPrivacy.PUBLIC) {
                    shareInteractor.shareChannel(relationId, channel.getId(), channel.getData()).toBlocking().single();
                }
            }
            // Ids are recorded whether or not a share call was made, so public and already-shared
            // channels still count as selected for the unshare pass.
            selectedChannelIds.add(channel.getId());
        }

        for (long channelId : sharedData.channelIds) {
            if(!selectedChannelIds.contains(channelId)) {
                // A shared id with no matching local channel gives null and is skipped, so that
                // channel stays shared.
                MyChannel channel = findChannelById(channelId, channels);

                if (channel != null && channel.privacy != DetailPrivacy.PUBLIC) {
                    shareInteractor.unshareChannel(relationId, channelId).toBlocking().single();
                }
            }
        }
        return true;

    }

    /**
     * Follows the channel logic for profile fields. Selected types not yet shared are shared
     * unless public, using the full name or the picture url. Shared types missing from the
     * selection are unshared. Only NAME and PICTURE are handled, and other types pass through both
     * switches with no call.
     */
    private boolean performProfileShare(long relationId, List<Tile> profileTiles, SharedData sharedData) {

        List<ProfileItemType> selectedProfileInfo = new ArrayList<>();

        for (Tile tile: profileTiles) {
            MyProfileItem profileItem = ((InviteProfileItemEntity)((InviteTile)tile).getInviteEntity()).getProfileItem();
            selectedProfileInfo.add(profileItem.getType());
            if (!sharedData.sharedProfile.contains(profileItem.getType())) {
                if (profileItem.getPrivacy() != DetailPrivacy.PUBLIC) {
                    switch (profileItem.getType()) {
                        case NAME:
                            MyProfileFullname profileFullname = (MyProfileFullname) profileItem;
                            shareInteractor.shareName(relationId, profileFullname.fullName).toBlocking().single();
                            break;
                        case PICTURE:
                            MyProfilePicture profilePicture = (MyProfilePicture) profileItem;
                            shareInteractor.sharePicture(relationId, profilePicture.url).toBlocking().single();
                            break;
                    }
                }
            }
        }
        // Unlike the channel pass, this pass does not check privacy before unsharing.
        for (ProfileItemType profileInfoType: sharedData.sharedProfile) {
            if (!selectedProfileInfo.contains(profileInfoType)) {
                switch (profileInfoType) {
                    case NAME:
                        shareInteractor.unshareName(relationId).toBlocking().single();
                        break;
                    case PICTURE:
                        shareInteractor.unsharePicture(relationId).toBlocking().single();
                        break;
                }
            }
        }
        return true;
    }

    /**
     * Linear search by id, returning null when no channel matches.
     */
    private MyChannel findChannelById(long channelId, List<MyChannel> channels) {
        for (MyChannel localChannel: channels) {
            if (localChannel.getId() == channelId) {
                return localChannel;
            }
        }
        return null;
    }

    /**
     * Linear scan, and an empty array returns false.
     */
    private static boolean arrayContains(long[] sharedChannelIds, long channelId) {
        for(long sharedChannelId : sharedChannelIds) {
            if (sharedChannelId == channelId) return true;
        }
        return false;
    }
}
