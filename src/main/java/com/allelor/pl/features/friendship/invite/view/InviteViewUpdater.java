/*
 * Fills one invite tile's InviteCell with content. updateCellView first resets the cell's
 * background, text, images and badge. It then hands off to updateDisplayNameCell, which picks text
 * colours and the name-bar style from the user's settings and fills the cell according to the
 * concrete kind of InviteEntity: channel, profile item, channel detail, contact, add-contact or
 * shared channel detail. Settings are read from a new SettingsInteractor on every bind, while the
 * display-name mode and the vibrant-colour cache come from static fields of ContactViewUpdater. On
 * every path updateOperationType runs last, so an operation icon replaces any channel icon set
 * before it.
 */
package com.allelor.pl.features.friendship.invite.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.model.ChannelDetail;
import com.allelor.dl.repos.model.InvitationStatus;
import com.allelor.dl.repos.model.channel.ChannelType;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.channel.MyChannel;
import com.allelor.entities.settings.ColorPalette;
import com.allelor.entities.settings.DisplayContactName;
import com.allelor.entities.settings.DisplayTilesContent;
import com.allelor.entities.userprofile.DetailPrivacy;
import com.allelor.entities.userprofile.MyProfileFullname;
import com.allelor.entities.userprofile.MyProfileItem;
import com.allelor.entities.userprofile.MyProfileUsername;
import com.allelor.pl.contacts.view.ContactViewUpdater;
import com.allelor.pl.features.friendship.invite.model.InviteEntity;
import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.friendship.invite.model.profile.InviteAddContactEntity;
import com.allelor.pl.features.friendship.invite.model.profile.InviteChannelDetailEntity;
import com.allelor.pl.features.friendship.invite.model.profile.InviteChannelEntity;
import com.allelor.pl.features.friendship.invite.model.profile.InviteContactEntity;
import com.allelor.pl.features.friendship.invite.model.profile.InviteProfileItemEntity;
import com.allelor.pl.features.friendship.manageupdate.model.common.ManageUpdateChannelEntity;
import com.allelor.pl.features.friendship.manageupdate.model.common.ManageUpdateProfileEntity;
import com.allelor.pl.features.friendship.manageupdate.model.common.OperationType;
import com.allelor.pl.features.profile.MyProfileItemResourceId;
import com.allelor.pl.features.sharecontact.model.ShareChannelDetailEntity;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.model.TileType;
import com.allelor.pl.features.tiles.view.TileCell;
import com.allelor.util.CanvyUtils;
import com.allelor.util.GlideApp;
import com.allelor.util.RxJavaUtil;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds no per-instance state; everything a bind needs comes from its arguments, the settings and
 * ContactViewUpdater's static caches.
 */
public class InviteViewUpdater {

    private static final String TAG = InviteViewUpdater.class.getSimpleName();
    /**
     * The string parses to 0, an ARGB value with zero alpha, so a card painted with it shows no
     * fill.
     */
    public final static int TRANSPARENT_COLOR = Color.parseColor("#00000000");

    /**
     * The casts are unchecked: a cell that is not an InviteCell, or a tile that is not an
     * InviteTile, throws ClassCastException. The method clears the initials, images and badge
     * before filling, so values from an entity bound earlier to the same cell do not remain.
     */
    public void updateCellView(TileCell tileCell, Tile tile) {
        Log.d(TAG, "updateCellView: ");
        InviteCell cell = (InviteCell) tileCell;
        InviteTile inviteTile = (InviteTile) tile;
        InviteEntity inviteEntity = inviteTile.getInviteEntity();

        cell.getItemView().setVisibility(View.VISIBLE);
        // The transparent-tiles setting takes precedence over the entity's own colour. Only the
        // add-contact branch later repaints the card with its own colour.
        if (new SettingsInteractor(tileCell.getItemView().getContext()).getTransparentTiles()) {
            cell.contentView.setBackgroundColor(TRANSPARENT_COLOR);
        } else {
            cell.contentView.setCardBackgroundColor(inviteEntity.getColor());
        }
        cell.initialsTextView.setText("");
        //remove image setting for default
        cell.contactImageView.setImageResource(0);
        // Resource id 0 clears the drawable, so the contact image view ends with neither a
        // foreground nor a background image.
        cell.contactImageView.setBackgroundResource(0);
        cell.centerImageView.setImageResource(0);
        cell.appImageView.setVisibility(View.VISIBLE);
        cell.canvy_notification_layout.setVisibility(View.GONE);

        //update cell
        updateDisplayNameCell(cell, inviteEntity, tile);

    }

    /**
     * Only PRIVATE gives the private label; every other value, including null, gives the public
     * label.
     */
    public String getFormattedText(Context context, DetailPrivacy detailPrivacy) {
        if (detailPrivacy == DetailPrivacy.PRIVATE) {
            return context.getString(R.string.privacy_private);
        } else {
            return context.getString(R.string.privacy_public);
        }
    }

    /**
     * Maps the repository's lowercase ChannelType to a label. This enum has no SMS case here; any
     * unmatched value, including null, returns the literal "N/A".
     */
    public String getFormattedText(Context context, ChannelType channelType) {
        if (channelType == ChannelType.email) {
            return context.getString(R.string.channel_type_email);
        } else if (channelType == ChannelType.skype) {
            return context.getString(R.string.channel_type_skype);
        } else if (channelType == ChannelType.whats_app) {
            return context.getString(R.string.channel_type_whatsapp);
        } else if (channelType == ChannelType.facebook) {
            return context.getString(R.string.channel_type_facebook);
        } else if (channelType == ChannelType.canvy) {
            return context.getString(R.string.channel_type_canvy);
        } else if (channelType == ChannelType.phone) {
            return context.getString(R.string.channel_type_phone);
        } else {
            return "N/A";
        }
    }

    /**
     * Same mapping for the entities-level ChannelType. CALL shares the phone label, while SMS has
     * its own string; anything else, including null, returns "N/A".
     */
    public String getFormattedText(Context context, com.allelor.entities.channel.ChannelType channelType) {
        if (channelType == com.allelor.entities.channel.ChannelType.EMAIL) {
            return context.getString(R.string.channel_type_email);
        } else if (channelType == com.allelor.entities.channel.ChannelType.SKYPE) {
            return context.getString(R.string.channel_type_skype);
        } else if (channelType == com.allelor.entities.channel.ChannelType.WHATSAPP) {
            return context.getString(R.string.channel_type_whatsapp);
        } else if (channelType == com.allelor.entities.channel.ChannelType.FACEBOOK) {
            return context.getString(R.string.channel_type_facebook);
        } else if (channelType == com.allelor.entities.channel.ChannelType.CANVY) {
            return context.getString(R.string.channel_type_canvy);
        } else if (channelType == com.allelor.entities.channel.ChannelType.CALL) {
            return context.getString(R.string.channel_type_phone);
        } else if (channelType == com.allelor.entities.channel.ChannelType.SMS) {
            return context.getString(R.string.channel_type_sms);
        } else {
            return "N/A";
        }
    }


    /**
     * Works in three stages: it picks the display-name mode and text colours, fills the content by
     * entity type, then sets the final text colours and the operation icon. The mode starts from
     * ContactViewUpdater's cached value and is changed only when the entity has no photo:
     * transparent tiles force Grey, a coloured palette turns Adaptive into Grey, and the
     * MONOCHROME palette forces None. For example, a photoless entity with cached Adaptive, a
     * non-MONOCHROME palette and opaque tiles ends up Grey, with white text and a centred or
     * left-aligned name depending on tile size.
     */
    private void updateDisplayNameCell(InviteCell cell, InviteEntity inviteEntity, Tile tile) {
        Log.d(TAG, "updateDisplayNameCell: ");
        SettingsInteractor settings = new SettingsInteractor(cell.getItemView().getContext());
        ColorPalette colorPalette = settings.getColorPalette();
        boolean transparentTile = settings.getTransparentTiles();
        DisplayContactName displayContactName = ContactViewUpdater.cachedCurrentDisplayContactName;
        // This test treats only null as "no photo". An empty, non-null URI skips these overrides,
        // and the Adaptive colouring below still skips it because that check uses
        // TextUtils.isEmpty.
        if (inviteEntity.getPhotoUri() == null) {
            if (transparentTile) {
                displayContactName = DisplayContactName.Grey;
            } else {
                if (colorPalette != ColorPalette.MONOCHROME) {
                    if (ContactViewUpdater.cachedCurrentDisplayContactName == DisplayContactName.Adaptive) {
                        displayContactName = DisplayContactName.Grey;
                    }
                } else {
                    displayContactName = DisplayContactName.None;
                }
            }
        }
        // Monochrome, non-transparent tiles without a photo use grey text.
        if (colorPalette == ColorPalette.MONOCHROME && inviteEntity.getPhotoUri() == null && !transparentTile) {
            cell.nameTextView.setTextColor(CanvyUtils.Colors.getColor(cell.getItemView().getContext(), R.color.grey_1));
            cell.channel_contact_text.setTextColor(CanvyUtils.Colors.getColor(cell.getItemView().getContext(), R.color.grey_1));
            cell.initialsTextView.setTextColor(CanvyUtils.Colors.getColor(cell.getItemView().getContext(), R.color.grey_1));

        } else {
            cell.nameTextView.setTextColor(CanvyUtils.Colors.getColor(cell.getItemView().getContext(), R.color.white_1));
            cell.channel_contact_text.setTextColor(CanvyUtils.Colors.getColor(cell.getItemView().getContext(), R.color.white_1));
            cell.initialsTextView.setTextColor(CanvyUtils.Colors.getColor(cell.getItemView().getContext(), R.color.white_1));
        }

        if (transparentTile && inviteEntity.getPhotoUri() == null) {
            cell.bottom_layout.setBackgroundColor(ContactViewUpdater.TRANSPARENT_BACKGROUND);
        }
        // None means a bare name: no bar colour, the name centred, and the secondary line hidden
        // whatever the tile size.
        if (displayContactName == DisplayContactName.None) {
            cell.bottom_layout.setBackgroundColor(Color.TRANSPARENT);
            cell.nameTextView.setGravity(Gravity.CENTER);
            cell.channel_contact_text.setVisibility(View.GONE);
        } else {
            // Large tiles show the secondary line and a left-aligned, vertically centred name;
            // every other tile type centres the name and hides the secondary line.
            cell.channel_contact_text.setVisibility(tile.getTileType() == TileType.Large ? View.VISIBLE : View.GONE);
            cell.nameTextView.setGravity(tile.getTileType() == TileType.Large ? (Gravity.CENTER_VERTICAL | Gravity.LEFT) : Gravity.CENTER);
            cell.bottom_layout.setBackgroundColor(ContactViewUpdater.TRANSPARENT_BACKGROUND);
            // Adaptive mode with a real photo replaces the default bar colour with the photo's
            // vibrant colour, taken from the cache keyed by photo URI when present.
            if (!TextUtils.isEmpty(inviteEntity.getPhotoUri())) {
                if (displayContactName == DisplayContactName.Adaptive) {
                    if (ContactViewUpdater.cachedImageVibrantColor.contains(inviteEntity.getPhotoUri())) {
                        int vibrantColor = ContactViewUpdater.cachedImageVibrantColor.getColor(inviteEntity.getPhotoUri());
                        cell.bottom_layout.setBackgroundColor(vibrantColor);
                    } else {
                        // On a cache miss, processAndGetColor is wrapped by
                        // RxJavaUtil.ioToUiObservable. Its result paints the bar in onNext, and
                        // the per-bind CompositeSubscription unsubscribes itself on completion or
                        // error.
                        CompositeSubscription subscription = new CompositeSubscription();
                        subscription.add(RxJavaUtil.ioToUiObservable(
                                Observable.fromCallable(() -> ContactViewUpdater.cachedImageVibrantColor.processAndGetColor(cell.contentView.getContext().getApplicationContext(),
                                        inviteEntity.getPhotoUri()))
                        ).subscribe(new Observer<Integer>() {
                            @Override
                            public void onCompleted() {
                                subscription.unsubscribe();
                            }

                            @Override
                            public void onError(Throwable e) {
                                com.allelor.util.Log.e("InviteViewUpdater", "onError: ", e);
                                subscription.unsubscribe();
                            }

                            @Override
                            public void onNext(Integer vibrant) {
                                cell.bottom_layout.setBackgroundColor(vibrant);
                            }
                        }));
                    }
                }
            }
        }
        // Clears the secondary line once before the type branches; most branches clear it again or
        // leave it empty, and only full-name profile items and MyChannel channels put text there.
        cell.channel_contact_text.setText("");
        // The instanceof checks run in this order, so an entity that matches more than one type is
        // handled by the first matching branch only.
        if (inviteEntity instanceof InviteChannelEntity) {
            InviteChannelEntity inviteChannelEntity = (InviteChannelEntity) inviteEntity;
            Channel channel = inviteChannelEntity.getChannel();
            // A null channel clears the name, middle text and icon, sets the operation icon and
            // returns here, so the final text colours are left as they were on this cell.
            if (channel == null) {
                cell.nameTextView.setText("");
                cell.text_view_middle.setText("");
                cell.appImageView.setImageResource(0);
                updateOperationType(cell, inviteEntity);
                return;
            }
            // Privacy exists only for MyChannel. Other channels show the type label as the name
            // with an empty secondary line, whereas a MyChannel shows, for example, the private
            // label as the name and the email label underneath.
            DetailPrivacy detailPrivacy = getPrivacyFromChannel(channel);
            if (detailPrivacy == null) {
                cell.nameTextView.setText((channel.getChannelType() == null) ? "" :
                        getFormattedText(cell.getItemView().getContext(), channel.getChannelType()));
                cell.channel_contact_text.setText("");
            } else {
                cell.nameTextView.setText(getFormattedText(cell.contentView.getContext(),
                        detailPrivacy));
                cell.channel_contact_text.setText((channel.getChannelType() == null) ? "" :
                        getFormattedText(cell.getItemView().getContext(), channel.getChannelType()));

            }

            cell.text_view_middle.setText(inviteChannelEntity.getChannel().getData());

            //update Image
            if (channel.getChannelType() != null) switch (channel.getChannelType()) {
                case EMAIL:
                    cell.appImageView.setImageResource(R.drawable.ic_circle_email);
                    break;
                case SKYPE:
                    cell.appImageView.setImageResource(R.drawable.ic_circle_skype);
                    break;
                case WHATSAPP:
                    cell.appImageView.setImageResource(R.drawable.ic_circle_whatsapp);
                    break;
                case FACEBOOK:
                    cell.appImageView.setImageResource(R.drawable.ic_circle_messenger);
                    break;
                case CALL:
                    cell.appImageView.setImageResource(R.drawable.ic_circle_phone);
                    break;
                case SMS:
                    cell.appImageView.setImageResource(R.drawable.ic_circle_sms);
                    break;
            }
        } else if (inviteEntity instanceof InviteProfileItemEntity) {
            // Profile items clear the channel icon and show the item's title resource as the name.
            // A full name is also tagged with the mandatory label; username shows its value; any
            // other item shows no middle text.
            MyProfileItem profileItem = ((InviteProfileItemEntity) inviteEntity).getProfileItem();
            boolean isManageUpdate = profileItem instanceof ManageUpdateProfileEntity;
            cell.nameTextView.setText(MyProfileItemResourceId.getTitleResID(profileItem));
            cell.appImageView.setImageResource(0);
            if (profileItem instanceof MyProfileFullname) {
                cell.text_view_middle.setText(((MyProfileFullname) profileItem).fullName);
                cell.channel_contact_text.setText(cell.contentView.getContext().getString(R.string.sc_mandatory));
            } else if (profileItem instanceof MyProfileUsername) {
                cell.text_view_middle.setText(((MyProfileUsername) profileItem).username);
            } else {
                cell.text_view_middle.setText("");
            }
            // When a picture exists, the centre image is cleared and Glide loads the picture
            // centre-cropped into the contact image view; without one, the earlier reset leaves
            // both image views empty.
            if (profileItem.getPicture() != null) {
                cell.centerImageView.setImageResource(0);
                GlideApp.with(cell.contentView.getContext()).load(profileItem.getPicture()).centerCrop().into(cell.contactImageView);
            }
        } else if (inviteEntity instanceof InviteChannelDetailEntity) {
            // A ChannelDetail shows its data in the middle and its repository type label as the
            // name; a null type gives an empty name and keeps the current icon.
            ChannelDetail channelDetail = ((InviteChannelDetailEntity) inviteEntity).getChannelDetail();
            cell.text_view_middle.setText(channelDetail.getData());
            cell.channel_contact_text.setText("");
            cell.nameTextView.setText((channelDetail.getType() == null) ? "" :
                    getFormattedText(cell.getItemView().getContext(), channelDetail.getType()));


            if (channelDetail.getType() != null) switch (channelDetail.getType()) {
                case email:
                    cell.appImageView.setImageResource(R.drawable.ic_circle_email);

                    break;
                case skype:
                    cell.appImageView.setImageResource(R.drawable.ic_circle_skype);
                    break;
                case whats_app:
                    cell.appImageView.setImageResource(R.drawable.ic_circle_whatsapp);
                    break;
                case facebook:
                    cell.appImageView.setImageResource(R.drawable.ic_circle_messenger);
                    break;
                case phone:
                    cell.appImageView.setImageResource(R.drawable.ic_circle_sms);
                    break;
                case canvy:
                    cell.appImageView.setImageResource(R.drawable.ic_canvy_channel);
                    break;
            }
        } else if (inviteEntity instanceof InviteContactEntity) {
            // Contacts hide the channel icon entirely and show the contact's name. The image is
            // the contact's photo when set, otherwise initials or an avatar drawable depending on
            // the tiles-content setting.
            ContactEntity contactEntity = ((InviteContactEntity) inviteEntity).getContactEntity();

            cell.canvy_notification_layout.setVisibility(View.GONE);
            cell.nameTextView.setText(contactEntity.getName());
            cell.text_view_middle.setText("");
            cell.channel_contact_text.setText("");
            cell.appImageView.setVisibility(View.GONE);
            //update Image
            if (contactEntity.getPhotoUri() != null) {
                GlideApp.with(cell.contentView.getContext()).load(contactEntity.getPhotoUri()).centerCrop().into(cell.contactImageView);
            } else {
                if (settings.getDisplayTilesContent() == DisplayTilesContent.Initials) {
                    cell.initialsTextView.setText(contactEntity.getInitials());
                } else {
                    // Coloured palette and opaque tiles pick the transparent avatar variant;
                    // MONOCHROME or transparent tiles pick the plain avatar. For example,
                    // MONOCHROME with opaque tiles gives ic_contact_avatar.
                    int resId = settings.getColorPalette() != ColorPalette.MONOCHROME && !transparentTile ?
                            R.drawable.ic_contact_avatar_transparent : R.drawable.ic_contact_avatar;
                    cell.contactImageView.setImageResource(resId);
                }
            }
            // Runs after the badge was hidden in updateCellView and above, so the badge is visible
            // only when showFriendship turns it on.
            showFriendship(contactEntity, cell);
        } else if (inviteEntity instanceof InviteAddContactEntity) {
            // The add-contact tile repaints the card with its own colour even when transparent
            // tiles cleared it at the start, and puts its resource in the centre image instead of
            // the channel icon.
            InviteAddContactEntity inviteStringEntity = (InviteAddContactEntity) inviteEntity;
            cell.nameTextView.setText(inviteStringEntity.getTitle());
            cell.channel_contact_text.setText("");
            cell.contentView.setCardBackgroundColor(inviteStringEntity.getColor());
            cell.appImageView.setImageResource(0);
            updateImage(cell, inviteStringEntity.getResID());
        } else if (inviteEntity instanceof ShareChannelDetailEntity) {
            // Handled like InviteChannelDetailEntity above, with its own icon table: here phone
            // maps to the phone icon.
            ChannelDetail channelDetail = ((ShareChannelDetailEntity) inviteEntity).getChannelDetail();
            cell.text_view_middle.setText(channelDetail.getData());
            cell.channel_contact_text.setText("");
            cell.nameTextView.setText((channelDetail.getType() == null) ? "" :
                    getFormattedText(cell.getItemView().getContext(), channelDetail.getType()));


            if (channelDetail.getType() != null) switch (channelDetail.getType()) {
                case email:
                    cell.appImageView.setImageResource(R.drawable.ic_circle_email);
                    break;
                case skype:
                    cell.appImageView.setImageResource(R.drawable.ic_circle_skype);
                    break;
                case whats_app:
                    cell.appImageView.setImageResource(R.drawable.ic_circle_whatsapp);
                    break;
                case facebook:
                    cell.appImageView.setImageResource(R.drawable.ic_circle_messenger);
                    break;
                case phone:
                    cell.appImageView.setImageResource(R.drawable.ic_circle_phone);
                    break;
                case canvy:
                    cell.appImageView.setImageResource(R.drawable.ic_canvy_channel);
                    break;
            }
        }
        // Re-reads the settings to colour the middle text and initials. Both are white only for a
        // coloured palette with opaque tiles, otherwise grey. This runs after the earlier colour
        // choice, so it overrides the initials colour set there; for example, MONOCHROME with a
        // photo gets white name text but grey middle text.
        if (settings.getColorPalette() != ColorPalette.MONOCHROME && !settings.getTransparentTiles()) {
            cell.text_view_middle.setTextColor(CanvyUtils.Colors.getColor(cell.getItemView().getContext(), R.color.white_1));
            cell.initialsTextView.setTextColor(CanvyUtils.Colors.getColor(cell.getItemView().getContext(), R.color.white_1));
        } else {
            cell.text_view_middle.setTextColor(CanvyUtils.Colors.getColor(cell.getItemView().getContext(), R.color.grey_1));
            cell.initialsTextView.setTextColor(CanvyUtils.Colors.getColor(cell.getItemView().getContext(), R.color.grey_1));
        }
        // Runs after the type branches so that, for manage-update entities, the operation icon
        // replaces any channel icon.
        updateOperationType(cell, inviteEntity);
    }

    /**
     * Shows a red badge with a fixed icon and no count on contacts that have a relation.
     */
    private void showFriendship(ContactEntity contactEntity, InviteCell cell) {
        Log.d(TAG, "showFriendship: ");
        // A missing invitation counts as not pending; otherwise the status literal is parsed with
        // InvitationStatus.fromLiteral and compared with PENDING.
        boolean isPendingRequest = contactEntity.getInvitation() != null && InvitationStatus.fromLiteral(contactEntity.getInvitation().status) == InvitationStatus.PENDING;
        // The badge is shown only for an existing relation without a pending invitation
        boolean showFriendship = !(isPendingRequest || contactEntity.getRelationId() == ContactEntity.NO_RELATION_ID);
        if (showFriendship) {
            cell.canvy_notification_layout.setVisibility(View.VISIBLE);
            // The badge's child views are looked up by id on every call, and the casts require the
            // layout to contain an ImageView, an AppCompatImageView and a TextView with these ids.
            ImageView imageView = (ImageView) cell.canvy_notification_layout.findViewById(R.id.iv_background_image);
            AppCompatImageView contact_notification_image = (AppCompatImageView) cell.canvy_notification_layout.findViewById(R.id.contact_notification_image);
            TextView contact_notification_count = (TextView) cell.canvy_notification_layout.findViewById(R.id.contact_notification_count);

            imageView.setImageResource(R.drawable.circle_notification_shape_red);
            contact_notification_image.setImageResource(R.drawable.ic_missed_canvy_white);
            contact_notification_count.setVisibility(View.GONE);
        }
    }

    private void updateImage(InviteCell cell, int resID) {
        Log.d(TAG, "updateImage: ");
        cell.centerImageView.setImageResource(resID);
    }

    /**
     * Returns the privacy only for a MyChannel; a null channel or any other Channel subtype
     * returns null, which the caller treats as "show the type as the name".
     */
    private DetailPrivacy getPrivacyFromChannel(Channel channel) {
        Log.d(TAG, "getPrivacyFromChannel: ");
        if (channel == null) {
            return null;
        }
        if (channel instanceof MyChannel) {
            return ((MyChannel) channel).privacy;
        }
        return null;
    }

    /**
     * Only ManageUpdateChannelEntity and ManageUpdateProfileEntity carry an operation type. For
     * any other entity, or a null type, the method returns without touching appImageView, so the
     * icon set by the type branch stays.
     */
    private void updateOperationType(InviteCell cell, InviteEntity inviteEntity) {
        Log.d(TAG, "updateOperationType: ");
        OperationType operationType = null;
        if (inviteEntity instanceof ManageUpdateChannelEntity) {
            operationType = ((ManageUpdateChannelEntity) inviteEntity).getOperationType();
        } else if (inviteEntity instanceof ManageUpdateProfileEntity) {
            operationType = ((ManageUpdateProfileEntity) inviteEntity).getOperationType();
        }
        if (operationType == null) {
            return;
        }
        switch (operationType) {
            case ADD:
                cell.appImageView.setImageResource(R.drawable.ic_update_add);
                break;
            case DELETE:
                cell.appImageView.setImageResource(R.drawable.ic_update_remove);
                break;
            case SYNCHRONIZED:
                cell.appImageView.setImageResource(R.drawable.ic_update_synch);
                break;
            case UNSYNCHRONIZED:
                cell.appImageView.setImageResource(R.drawable.ic_update_unsynch);
                break;
            // SAVE_RESTRICTED reuses the unsynchronized icon, so on the tile it looks the same as
            // UNSYNCHRONIZED.
            case SAVE_RESTRICTED:
                cell.appImageView.setImageResource(R.drawable.ic_update_unsynch);
                break;
        }
    }

}
