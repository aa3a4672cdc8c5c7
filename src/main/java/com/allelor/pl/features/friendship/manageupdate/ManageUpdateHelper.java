/*
 * Converts friendship notifications and relation data into manage-update channel and profile
 * entities, and then into selectable InviteTile lists. fromChannelNotification is the main path:
 * it asks checkIfChannelExistsInContact whether the channel is already stored on the local
 * contact, maps the notification operation plus that answer to an OperationType, and wraps the
 * channel through buildUpdateChannelEntity. The tile converters then preselect only ADD and DELETE
 * entries. All methods are static and share no state, and the existence checks compare e-mails and
 * phone numbers through ContactUtil rather than as raw strings.
 */
package com.allelor.pl.features.friendship.manageupdate;

import android.content.Context;
import android.text.TextUtils;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.notifications.ChannelNotification;
import com.allelor.entities.notifications.ProfileNotification;
import com.allelor.entities.relations.Relation;
import com.allelor.entities.userprofile.DetailPrivacy;
import com.allelor.entities.userprofile.MyProfileFullname;
import com.allelor.entities.userprofile.MyProfileItem;
import com.allelor.entities.userprofile.MyProfilePicture;
import com.allelor.entities.userprofile.MyProfileUsername;
import com.allelor.entities.userprofile.ProfileItemType;
import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.friendship.manageupdate.model.common.ManageUpdateChannelEntity;
import com.allelor.pl.features.friendship.manageupdate.model.common.ManageUpdateProfileEntity;
import com.allelor.pl.features.friendship.manageupdate.model.common.OperationType;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.model.TileType;
import com.allelor.util.CanvyUtils;
import com.allelor.util.ContactUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ManageUpdateHelper {

    /**
     * Every channel entity built here uses TileType.Large, and the id is passed in separately from
     * the channel object.
     */
    public static ManageUpdateChannelEntity buildUpdateChannelEntity(Channel channel, OperationType operationType, int color, long id) {
        return new ManageUpdateChannelEntity(operationType, channel, color, TileType.Large, id);
    }

    public static Channel buildChannel(String name, ChannelType channelType, long id) {
        return new Channel(id, channelType, name);
    }

    public static ManageUpdateProfileEntity buildUpdateProfileEntity(MyProfileItem profileItem, OperationType operationType, int color) {
        return new ManageUpdateProfileEntity(operationType, profileItem, color, TileType.Large);
    }

    /**
     * Defaults the privacy to PUBLIC.
     */
    public static MyProfileItem fromProfileNotificationToMyProfile(ProfileNotification pn) {
        return fromProfileNotificationToMyProfile(pn, DetailPrivacy.PUBLIC);
    }

    /**
     * Maps the notification's item type to the matching profile item holding the notification
     * data. Returns null for a null notification or for any type other than NAME, PICTURE and
     * USERNAME. The username item takes no privacy, so detailPrivacy only affects name and
     * picture.
     */
    public static MyProfileItem fromProfileNotificationToMyProfile(ProfileNotification pn, DetailPrivacy detailPrivacy) {
        if(pn == null) {
            return null;
        }

        if(pn.getType() == ProfileItemType.NAME) {
            return new MyProfileFullname(pn.getData(), detailPrivacy);
        } else if(pn.getType() == ProfileItemType.PICTURE) {
            // The first constructor argument is left null, and the notification data is passed as
            // the second.
            return new MyProfilePicture(null, pn.getData(), detailPrivacy);
        } else if (pn.getType() == ProfileItemType.USERNAME) {
            return new MyProfileUsername(pn.getData());
        } else {
            return null;
        }
    }

    /**
     * True when the contact holds a channel of the same type whose data matches, and false for
     * null inputs or a null or empty channel list. Only EMAIL, CALL, SMS and WHATSAPP can match
     * here: a type not listed in the switch falls out of it, and the loop moves on.
     */
    public static boolean checkIfChannelExistsInContact(Channel channel, ContactEntity contactEntity) {
        if(contactEntity == null || channel == null) {
            return false;
        } else {
            List<ContactChannelEntity> cces = contactEntity.getContactChannelEntityList();

            if(cces == null || cces.size() == 0) {
                return false;
            } else {
                for(ContactChannelEntity cce : cces) {
                    // The stored type is converted with the entity's own fromChannelType before it
                    // is compared with the channel's type.
                    ChannelType ct = cce.fromChannelType(cce.getChannelType());

                    if(ct != channel.getChannelType()) {
                        continue;
                    } else {
                        switch (ct) {
                            case EMAIL:
                                if(ContactUtil.checkEmailsAreEqual(channel.getData(), cce.getData())) {
                                    return true;
                                }
                                break;
                            case CALL:
                            case SMS:
                            case WHATSAPP:
                                if(ContactUtil.checkPhoneNumbersAreEqual(cce.getData(), channel.getData())) {
                                    return true;
                                }
                                // phone channels are also compared as e-mails
                                if(ContactUtil.checkEmailsAreEqual(channel.getData(), cce.getData())) {
                                    return true;
                                }
                                break;
                        }
                    }
                }

                return false;
            }
        }
    }

    /**
     * Checks cce against the relation's channels, first by type and then by data. E-mail and phone
     * data are compared through ContactUtil, and SKYPE data by exact string equality.
     */
    public static boolean checkIfChannelExistsInRelation(ContactChannelEntity cce, Relation relation, boolean forceSmsAdding) {
        if(relation == null || cce == null || relation.channels == null || relation.channels.size() == 0) {
            return false;
        } else {
            List<Channel> channels = relation.channels;

            if(channels == null || channels.size() == 0) {
                return false;
            }

            ChannelType ct = cce.fromChannelType(cce.getChannelType());

            // With forceSmsAdding set, any SMS entry counts as present without its data being
            // compared, even when no relation channel is SMS.
            if (forceSmsAdding && ct == ChannelType.SMS) {
                return true;
            }

            for(Channel ch : channels) {
                if(ch.getChannelType() != ct) {
                    continue;
                } else {
                    switch (ch.getChannelType()) {
                        case EMAIL:
                            if(ContactUtil.checkEmailsAreEqual(ch.getData(), cce.getData())) {
                                return true;
                            }
                            break;
                        case CALL:
                        case SMS:
                        case WHATSAPP:
                            if(ContactUtil.checkPhoneNumbersAreEqual(ch.getData(), cce.getData())) {
                                return true;
                            }
                            break;
                        case SKYPE:
                            if(TextUtils.equals(ch.getData(), cce.getData())) {
                                return true;
                            }
                            break;
                    }
                }
            }
            return false;
        }
    }

    /**
     * This util checks if contactChannelEntity cce exists in ManageUpdateChannelEntity list
     */
    public static boolean checkIfChannelEntityExistsInList(ContactChannelEntity cce, List<ManageUpdateChannelEntity> list) {
        // Matches on the data text alone and ignores channel type, so two channels of different
        // types with equal text count as the same. The list must not be null.
        for(ManageUpdateChannelEntity mucle : list) {
            if(TextUtils.equals(mucle.getChannel().getData(), cce.getData())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns null when any argument is null or when the notification operation is none of DELETE,
     * ADD and UPDATE. Whether the channel is stored on the contact decides the result: DELETE
     * becomes DELETE if it is stored and UNSYNCHRONIZED if not, and ADD becomes SYNCHRONIZED if it
     * is stored and ADD if not.
     */
    public static ManageUpdateChannelEntity fromChannelNotification(Context context, ChannelNotification cn, Channel rightCh, ContactEntity contactEntity) {
        if(cn == null || rightCh == null ||contactEntity == null) {
            return null;
        }

        boolean containedInRelationOrContact = checkIfChannelExistsInContact(rightCh, contactEntity);
        OperationType operationType = null;
        switch (cn.getNotificationOperation()) {
            case DELETE:
                if(containedInRelationOrContact) {
                    operationType = OperationType.DELETE;
                } else {
                    operationType =  OperationType.UNSYNCHRONIZED;
                }
                break;
            case ADD:
                if(containedInRelationOrContact) {
                    operationType = OperationType.SYNCHRONIZED;
                } else {
                    operationType = OperationType.ADD;
                }
                break;
            case UPDATE:
                // UPDATE data is read as an old and a new value split on File.separator. With
                // exactly two parts, and the first part equal to this channel's data, the channel
                // is the replaced one and takes the delete path; any other case takes the add
                // path. Example: for data "old/new", a channel whose data is "old" gets DELETE or
                // UNSYNCHRONIZED, and a channel whose data is "new" gets SYNCHRONIZED or ADD.
                String[] splits = cn.getData().split(File.separator);
                if(splits.length != 2 || !splits[0].equals(rightCh.getData())) {
                    if (containedInRelationOrContact) {
                        operationType = OperationType.SYNCHRONIZED;
                    } else {
                        operationType = OperationType.ADD;
                    }
                } else {
                    if(containedInRelationOrContact) {
                        operationType = OperationType.DELETE;
                    } else {
                        operationType = OperationType.UNSYNCHRONIZED;
                    }
                }
                break;
        }

        if(operationType == null) {
            return null;
        } else {
            // The tile color is computed from the channel's data string, and the entity takes the
            // channel's own id.
            return ManageUpdateHelper.buildUpdateChannelEntity(rightCh, operationType, CanvyUtils.Colors.stringColor(context, rightCh.getData()), rightCh.getId());
        }

    }

    /**
     * Wraps each entity in an InviteTile, keeping input order. Only ADD and DELETE entries start
     * selected, so SYNCHRONIZED and UNSYNCHRONIZED entries appear unselected.
     */
    public static List<Tile> fromManageChannelsToTile(List<ManageUpdateChannelEntity> manageUpdateChannelEntities) {
        List<Tile> tilesList = new ArrayList<>();
        for(int i = 0; i < manageUpdateChannelEntities.size(); i++) {
            ManageUpdateChannelEntity mucle = manageUpdateChannelEntities.get(i);
            InviteTile invite = new InviteTile(mucle);
            if(mucle.getOperationType() == OperationType.ADD || mucle.getOperationType() == OperationType.DELETE) {
                invite.setIsSelected(true);
            }
            tilesList.add(invite);
        }

        return tilesList;
    }

    /**
     * Applies the same selection rule as the channel converter to profile entities.
     */
    public static List<Tile> fromManageProfileToTile(List<ManageUpdateProfileEntity> mupe) {
        List<Tile> tiles = new ArrayList<>();
        for(ManageUpdateProfileEntity oneP : mupe) {
            InviteTile invite = new InviteTile(oneP);
            if(oneP.getOperationType() == OperationType.ADD || oneP.getOperationType() == OperationType.DELETE) {
                invite.setIsSelected(true);
            }
            tiles.add(invite);
        }

        return tiles;
    }

}
