/*
 * Binds one contact tile cell. It sets the name, the debug figures, the action icon, the
 * notification badges, and either the photo or a placeholder (avatar or initials), then styles the
 * name bar and hands the cell to RecentlyUsedViewUpdater. Photo filters come from the static
 * cachedThemeCategory and are applied through Glide. The name bar style starts from the static
 * cachedCurrentDisplayContactName and is adjusted by the palette and transparent-tile settings. In
 * adaptive mode a colour is sampled from the photo, cached in the shared cachedImageVibrantColor,
 * and applied only if the cell still shows that photo.
 */
package com.allelor.pl.contacts.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.util.Pair;
import android.support.v7.widget.AppCompatImageView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.allelor.R;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.dl.repos.model.InvitationStatus;
import com.allelor.entities.settings.ColorPalette;
import com.allelor.entities.settings.DisplayContactName;
import com.allelor.entities.settings.DisplayTilesContent;
import com.allelor.entities.widget.ThemeCategory;
import com.allelor.pl.contacts.models.ContactTile;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.model.TileType;
import com.allelor.pl.features.tiles.view.TileCell;
import com.allelor.util.CanvyUtils;
import com.allelor.util.GlideApp;
import com.allelor.util.Log;
import com.allelor.util.RxJavaUtil;
import com.allelor.util.transformations.PastelTransformation;
import com.allelor.util.transformations.SepiaTransformation;
import com.allelor.util.transformations.VividTransformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

public class ContactViewUpdater {
    private static final String TAG = ContactViewUpdater.class.getSimpleName();
    /**
     * Cache of colours per photo URI, shared by every instance and every cell; a colour computed
     * for a photo is reused the next time any cell shows it.
     */
    public static final CachedImageVibrantColor cachedImageVibrantColor = new CachedImageVibrantColor();

    /**
     * Fully transparent; used as the card colour of photo-less tiles when transparent tiles are
     * enabled.
     */
    private static final int TRANSPARENT_COLOR = Color.parseColor("#00000000");
    /**
     * ARGB black with alpha 0x40 (64 of 255, about a quarter opacity); the translucent name bar
     * for Grey mode and for transparent photo-less tiles.
     */
    public static final int TRANSPARENT_BACKGROUND = Color.parseColor("#40000000");

    /**
     * Read when a Context-based instance is built and again on every photo load in
     * updateContactImage. CUSTOM, like any value other than the four handled cases, gives no
     * colour filter.
     */
    public static ThemeCategory cachedThemeCategory = ThemeCategory.CUSTOM;
    /**
     * Set only by the Context constructor; it is the transformation that updateContactImageRound
     * relies on.
     */
    private MultiTransformation<Bitmap> bitmapMultiTransformation;
    /**
     * Requested name-bar style, shared by all instances; updateDisplayNameCell may override it per
     * contact when there is no photo.
     */
    public static DisplayContactName cachedCurrentDisplayContactName = DisplayContactName.None;


    /**
     * Snapshots cachedThemeCategory into the round-image transformation, so a theme change made
     * after construction is not seen by this instance's updateContactImageRound.
     */
    public ContactViewUpdater(Context context) {
        Transformation themeTransformation;
        switch (cachedThemeCategory) {
            case MONOCHROME:
                themeTransformation = new GrayscaleTransformation();
                break;
            case VINTAGE:
                themeTransformation = new SepiaTransformation(context);
                break;
            case PALE:
                themeTransformation = new PastelTransformation(context);
                break;
            case VIVID:
                themeTransformation = new VividTransformation(context, 1.4f);
                break;
            default:
                themeTransformation = null;
        }

        // The theme filter is listed before CircleCrop, so the colour filter runs on the square
        // bitmap before it is cropped to a circle.
        if (themeTransformation != null) {
            bitmapMultiTransformation = new MultiTransformation(themeTransformation, new CircleCrop());
        } else {
            bitmapMultiTransformation = new MultiTransformation(new CircleCrop());
        }
    }

    /**
     * Leaves bitmapMultiTransformation unset; this suits callers that only bind cells, since
     * updateCellView reads the theme from the static field instead.
     */
    public ContactViewUpdater() {
    }

    /**
     * Casts without checks, so the cell must be a ContactCell and the tile a ContactTile, or a
     * ClassCastException is thrown.
     */
    public void updateCellView(TileCell tileCell, Tile tile) {
        ContactCell cell = (ContactCell) tileCell;
        ContactTile contactTile = (ContactTile) tile;
        ContactEntity contactEntity = contactTile.getContactEntity();

        // Restricted contacts show the private_number label instead of their name, and that label
        // also feeds the initials below.
        String contactName = (contactEntity.isRestricted())
                ? cell.getItemView().getContext().getString(com.allelor.R.string.private_number)
                : contactEntity.getName();

        SettingsInteractor settingsInteractor = new SettingsInteractor(cell.getItemView().getContext());

        // Made visible on every bind, whatever visibility the view had before.
        cell.getItemView().setVisibility(View.VISIBLE);
        cell.nameTextView.setText(contactName);
        // INVISIBLE rather than GONE keeps the debug area's space, so the layout does not shift
        // when debugging is toggled.
        cell.debugLayout.setVisibility(CanvyActivity.DEBUG_CONTACTS ?
                View.VISIBLE : View.INVISIBLE);
        cell.debugText1.setText("IL: " + CanvyUtils.Text.decimalFormat(
                contactEntity.getTotalInteractionLevelNormalised()));
        cell.debugText2.setText("PL: " + CanvyUtils.Text.decimalFormat(
                contactEntity.getPositioningLevel()));

        cell.appImageView.setImageResource(contactTile.getActionDrawableId());
        addNotifications(cell, contactEntity);

        // A photo takes priority over every setting. In this branch the card background colour is
        // not touched, and the name-bar logic treats a non-null URI as a photo.
        if (contactEntity.getPhotoUri() != null) {
            cell.contactImageView.setVisibility(View.VISIBLE);
            cell.initialsTextView.setVisibility(View.GONE);
            updateContactImage(cell.contactImageView, contactEntity.getPhotoUri());
        } else {
            boolean transparent = settingsInteractor.getTransparentTiles();
            // With transparent tiles the card colour is fully transparent; otherwise the contact's
            // own colour is used.
            int color = (transparent) ? TRANSPARENT_COLOR : contactEntity.getColor();
            cell.contentView.setCardBackgroundColor(color);
            DisplayTilesContent displayTilesContent = settingsInteractor.getDisplayTilesContent();
            if (displayTilesContent == DisplayTilesContent.Avatar) {
                cell.contactImageView.setVisibility(View.VISIBLE);
                cell.initialsTextView.setVisibility(View.GONE);
                // Example: a MONOCHROME palette or transparent tiles give ic_contact_avatar; a
                // coloured palette with opaque tiles gives ic_contact_avatar_transparent over the
                // contact colour.
                int imageResource = (settingsInteractor.getColorPalette() == ColorPalette.MONOCHROME
                        || transparent)
                        ? R.drawable.ic_contact_avatar
                        : R.drawable.ic_contact_avatar_transparent;
                cell.contactImageView.setImageResource(imageResource);
            } else {
                cell.contactImageView.setVisibility(View.GONE);
                cell.initialsTextView.setVisibility(View.VISIBLE);
                // For restricted contacts the initials come from the private-number label with the
                // flag set to true; otherwise the entity's stored initials are used.
                String initials = (contactEntity.isRestricted())
                        ? ContactsHelper.getContactInitials(contactName, true)
                        : contactEntity.getInitials();
                cell.initialsTextView.setText(initials);
            }
        }

        // Runs after the image branch, because it reads the same photo URI and settings to pick
        // text and bar colours. RecentlyUsedViewUpdater runs last.
        updateDisplayNameCell(cell, contactEntity, tile);
        RecentlyUsedViewUpdater.updateView(tileCell, tile);
    }

    /**
     * Styles the name bar. It picks an effective display mode, sets the text colours and
     * alignment, writes the channel label, and gives the bar a background. In Adaptive mode that
     * background may be applied later from a background computation.
     */
    private void updateDisplayNameCell(ContactCell contactCell,
                                       ContactEntity contactEntity,
                                       Tile tile) {
        // Cleared first because cells are reused. Only Large tiles write a channel label again,
        // and the time text is not set anywhere in this class.
        contactCell.channel_contact_text.setText(null);
        contactCell.time_textView.setText(null);
        // Marks whose photo the name bar shows, so a colour looked up for an earlier contact of a
        // reused cell is dropped.
        contactCell.bottom_layout.setTag(contactEntity.getPhotoUri());
        Context context = contactCell.getItemView().getContext();
        SettingsInteractor settingsInteractor = new SettingsInteractor(context);
        ColorPalette colorPalette = settingsInteractor.getColorPalette();
        boolean transparentTiles = settingsInteractor.getTransparentTiles();
        DisplayContactName currentDisplayContactName;
        // Starts from the shared setting; it is adjusted only when there is no photo, since the
        // modes below depend on what the tile shows.
        currentDisplayContactName = cachedCurrentDisplayContactName;
        if (contactEntity.getPhotoUri() == null) {
            // Without a photo, transparent tiles force Grey. A coloured palette turns Adaptive
            // into Grey, because there is no photo to sample. A MONOCHROME palette forces None. A
            // coloured palette with Grey or None leaves the mode as it is. Either way a photo-less
            // tile never stays Adaptive.
            if (transparentTiles) {
                currentDisplayContactName = DisplayContactName.Grey;
            } else if (colorPalette != ColorPalette.MONOCHROME
                && cachedCurrentDisplayContactName == DisplayContactName.Adaptive) {
                currentDisplayContactName = DisplayContactName.Grey;
            } else if (colorPalette == ColorPalette.MONOCHROME) {
                currentDisplayContactName = DisplayContactName.None;
            }
        }

        // Grey text is used only when the tile shows a MONOCHROME placeholder on an opaque card;
        // every other case, including every photo tile, uses white.
        if (colorPalette == ColorPalette.MONOCHROME
                && contactEntity.getPhotoUri() == null && !transparentTiles) {
            contactCell.nameTextView.setTextColor(
                    CanvyUtils.Colors.getColor(context, R.color.grey_1));
            contactCell.channel_contact_text.setTextColor(
                    CanvyUtils.Colors.getColor(context, R.color.grey_1));
            contactCell.time_textView.setTextColor(
                    CanvyUtils.Colors.getColor(context, R.color.grey_1));
            contactCell.initialsTextView.setTextColor(
                    CanvyUtils.Colors.getColor(context, R.color.grey_1));
        } else {
            contactCell.nameTextView.setTextColor(
                    CanvyUtils.Colors.getColor(context, R.color.white_1));
            contactCell.channel_contact_text.setTextColor(
                    CanvyUtils.Colors.getColor(context, R.color.white_1));
            contactCell.time_textView.setTextColor(
                    CanvyUtils.Colors.getColor(context, R.color.white_1));
            contactCell.initialsTextView.setTextColor(
                    CanvyUtils.Colors.getColor(context, R.color.white_1));
        }

        if (transparentTiles && contactEntity.getPhotoUri() == null) {
            contactCell.bottom_layout.setBackgroundColor(TRANSPARENT_BACKGROUND);
        }

        if (currentDisplayContactName == DisplayContactName.None) {
            contactCell.bottom_layout.setBackgroundColor(Color.TRANSPARENT);
            contactCell.nameTextView.setGravity(Gravity.CENTER);
        }

        // Simple tiles hide the channel/time row entirely; Rectangle and Large tiles show it.
        int visibility = (tile.getTileType() != TileType.Simple)
                ? View.VISIBLE
                : View.GONE;
        contactCell.bottom_channel_time_layout.setVisibility(visibility);

        // Only Large tiles align the row to the right; Rectangle tiles centre it.
        int gravity = (tile.getTileType() == TileType.Large)
                ? Gravity.RIGHT | Gravity.CENTER_VERTICAL
                : Gravity.CENTER;
        contactCell.bottom_channel_time_layout.setGravity(gravity);

        // Applied after the None branch above, so the name's alignment here depends only on the
        // tile type.
        gravity = (tile.getTileType() != TileType.Simple)
                ? Gravity.LEFT | Gravity.CENTER
                : Gravity.CENTER;
        contactCell.nameTextView.setGravity(gravity);

        // Only Large tiles with at least one channel get a label, taken from the first channel.
        // Facebook, Skype and WhatsApp show their fixed names; any other type shows the channel's
        // data string.
        if (!contactEntity.getContactChannelEntityList().isEmpty()
                && tile.getTileType() == TileType.Large) {
            ContactChannelEntity channel = contactEntity.getContactChannelEntityList().get(0);
            if (channel.getChannelType() == ChannelType.Facebook) {
                contactCell.channel_contact_text.setText("Facebook");
            } else if (channel.getChannelType() == ChannelType.Skype) {
                contactCell.channel_contact_text.setText("Skype");
            } else if (channel.getChannelType() == ChannelType.WhatsApp) {
                contactCell.channel_contact_text.setText("WhatsApp");
            } else {
                contactCell.channel_contact_text.setText(channel.getData());
            }
        } else {
            contactCell.channel_contact_text.setText(null);
        }

        // Reaching Adaptive implies a non-null photo URI, because photo-less tiles were moved to
        // Grey or None above.
        if (currentDisplayContactName == DisplayContactName.Adaptive) {
            if (cachedImageVibrantColor.contains(contactEntity.getPhotoUri())) {
                contactCell.bottom_layout.setBackgroundColor(
                        cachedImageVibrantColor.getColor(contactEntity.getPhotoUri()));
            } else {
                // fromCallable defers the colour computation until subscription. The subscription
                // unsubscribes itself on completion or error, so nothing else needs to keep it.
                CompositeSubscription subscription = new CompositeSubscription();
                subscription.add(RxJavaUtil.ioToUiObservable(
                        Observable.fromCallable(
                                () -> cachedImageVibrantColor.processAndGetColor(
                                        contactCell.contentView
                                                .getContext()
                                                .getApplicationContext(),
                                        contactEntity.getPhotoUri())))
                        .subscribe(new Observer<Integer>() {
                            @Override
                            public void onCompleted() {
                                subscription.unsubscribe();
                            }

                            @Override
                            public void onError(final Throwable e) {
                                Log.e(TAG, "onError: ", e);
                                subscription.unsubscribe();
                            }

                            @Override
                            public void onNext(Integer color) {
                                // The tag was set to this photo URI at the start of the bind. If
                                // the cell has been rebound to another photo before the colour
                                // arrives, the URIs differ and the stale colour is dropped.
                                if (contactEntity.getPhotoUri().equals(contactCell.bottom_layout.getTag()))
                                    contactCell.bottom_layout.setBackgroundColor(color);
                            }
                        }));
            }
        } else if (currentDisplayContactName == DisplayContactName.Grey) {
            // Grey mode always ends with the translucent bar, whatever was set earlier in this
            // method.
            contactCell.bottom_layout.setBackgroundColor(TRANSPARENT_BACKGROUND);
        } else {
            contactCell.bottom_layout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Counts new interactions per channel kind. Phone goes to the call badge; SMS, Email, Skype,
     * Facebook and WhatsApp all go to the single message badge. Example: Phone 2, SMS 3, Email 1
     * gives 2 calls and 4 messages, so the message badge comes first.
     */
    private void addNotifications(ContactCell cell, ContactEntity contactEntity) {
        int smsCounter = 0;
        int phoneCounter = 0;
        int canvyCounter = 0;

        for (ContactChannelEntity channel : contactEntity.getContactChannelEntityList()) {
            if (channel.getInteractionsNew() > 0) {
                switch (channel.getChannelType()) {
                    case Phone:
                        phoneCounter += channel.getInteractionsNew();
                        break;
                    case SMS:
                        smsCounter += channel.getInteractionsNew();
                        break;
                    case Email:
                        smsCounter += channel.getInteractionsNew();
                        break;
                    case Skype:
                        smsCounter += channel.getInteractionsNew();
                        break;
                    case Facebook:
                        smsCounter += channel.getInteractionsNew();
                        break;
                    case WhatsApp:
                        smsCounter += channel.getInteractionsNew();
                        break;
                    // Any amount of new Canvy interactions counts as 1, not as the actual number.
                    case Canvy:
                        if (channel.getInteractionsNew() > 0) {
                            canvyCounter = 1;
                        }
                        break;
                    default:
                }
            }
        }

        // Replaces the Canvy count rather than adding to it; for example, 3 pending invite
        // notifications give 3 even if a Canvy channel set it to 1.
        if (contactEntity.getTotalInviteNewNotifications() > 0) {
            canvyCounter = contactEntity.getTotalInviteNewNotifications();
        }

        // Badges from the cell's previous bind are removed before new ones are added. A cell with
        // no new calls or messages ends with an empty layout.
        cell.contactNotificationsLayout.removeAllViewsInLayout();
        List<Pair<Integer, Integer>> notifications = new ArrayList<>();
        if (phoneCounter > 0) {
            notifications.add(new Pair<>(R.drawable.ic_missed_call, phoneCounter));
        }
        if (smsCounter > 0) {
            notifications.add(new Pair<>(R.drawable.ic_missed_message, smsCounter));
        }

        if (notifications.size() > 0) {
            // Sorts by descending count. Collections.sort is stable, so on a tie the call badge
            // stays ahead of the message badge.
            Collections.sort(notifications,
                    (item1, item2) -> item2.second.compareTo(item1.second));
            for (Pair<Integer, Integer> notification : notifications) {
                addNotification(cell, notification.first, notification.second);
            }
        }

        updateCanvyNotifications(cell, contactEntity, canvyCounter);
    }

    /**
     * Reads cachedThemeCategory on every call, so theme changes apply to the next photo load.
     * Without a filter the photo is only centre-cropped, with no cross-fade. With a filter, the
     * crop runs first and the filter is applied to the cropped bitmap, followed by a cross-fade.
     */
    private static void updateContactImage(ImageView imageView, String photoUri) {
        Context context = imageView.getContext();
        Transformation themeTransformation;
        switch (cachedThemeCategory) {
            case MONOCHROME:
                themeTransformation = new GrayscaleTransformation();
                break;
            case VINTAGE:
                themeTransformation = new SepiaTransformation(context);
                break;
            case PALE:
                themeTransformation = new PastelTransformation(context);
                break;
            case VIVID:
                themeTransformation = new VividTransformation(context, 1.4f);
                break;
            default:
                themeTransformation = null;
        }

        if (themeTransformation == null) {
            GlideApp.with(imageView.getContext())
                    .load(photoUri)
                    .centerCrop()
                    .into(imageView);
        } else {
            GlideApp.with(imageView.getContext())
                    .load(photoUri)
                    .transforms(new CenterCrop(), themeTransformation)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        }
    }

    /**
     * Shows one Canvy badge, chosen in priority order. A positive counter gives a red circle with
     * a white number. Otherwise a pending invitation gives a yellow circle without a number, and a
     * contact with a relation ID gives a red circle without a number. Any other case hides the
     * badge.
     */
    private void updateCanvyNotifications(ContactCell cell,
                                          ContactEntity contactEntity,
                                          int counter) {
        boolean inviteSent = (contactEntity.getInvitation() != null &&
                InvitationStatus.fromLiteral(contactEntity.getInvitation().status) == InvitationStatus.PENDING);
        // A pending invitation takes precedence, so a contact with both a relation ID and a
        // pending invite falls into the yellow branch.
        boolean isCanvyContact = (!inviteSent &&
                contactEntity.getRelationId() != ContactEntity.NO_RELATION_ID);

        ImageView backgroundImageView = ((ImageView) cell.canvy_notification_layout.findViewById(R.id.iv_background_image));
        AppCompatImageView contactNotificationImage = ((AppCompatImageView) cell.canvy_notification_layout.findViewById(R.id.contact_notification_image));
        TextView contactNotificationCount = ((TextView) cell.canvy_notification_layout.findViewById(R.id.contact_notification_count));
        // Restores the count's default look on every bind; only the counter branch overrides it,
        // and the other branches hide the count.
        contactNotificationCount.setBackgroundResource(R.drawable.rounded_notification_background);
        contactNotificationCount.setTextColor(CanvyUtils.Colors.getColor(cell.getItemView().getContext(), R.color.canvy_notification_red));
        if (counter > 0) {
            cell.canvy_notification_layout.setVisibility(View.VISIBLE);
            backgroundImageView.setImageResource(R.drawable.circle_notification_shape_red);
            contactNotificationImage.setImageResource(R.drawable.ic_missed_canvy_white);
            contactNotificationCount.setVisibility(View.VISIBLE);
            contactNotificationCount.setBackgroundResource(R.drawable.circle_notification_shape_red);
            contactNotificationCount.setTextColor(CanvyUtils.Colors.getColor(cell.getItemView().getContext(), R.color.white_1));
            contactNotificationCount.setText(getCounter(counter));
        } else if (inviteSent) {
            cell.canvy_notification_layout.setVisibility(View.VISIBLE);
            backgroundImageView.setImageResource(R.drawable.circle_notification_shape_yellow);
            contactNotificationImage.setImageResource(R.drawable.ic_missed_canvy_white);
            contactNotificationCount.setVisibility(View.GONE);
        } else if (isCanvyContact) {
            cell.canvy_notification_layout.setVisibility(View.VISIBLE);
            backgroundImageView.setImageResource(R.drawable.circle_notification_shape_red);
            contactNotificationImage.setImageResource(R.drawable.ic_missed_canvy_white);
            contactNotificationCount.setVisibility(View.GONE);
        } else {
            cell.canvy_notification_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflated with a null parent, so the root's layout_ attributes from the XML are not applied,
     * and addView gives the view the layout's default parameters.
     */
    private void addNotification(ContactCell cell, int resourceId, int counter) {
        View view = LayoutInflater.from(cell.contactNotificationsLayout.getContext()).
                inflate(R.layout.contact_notification, null);
        AppCompatImageView contactNotificationImage = ((AppCompatImageView) view.findViewById(R.id.contact_notification_image));
        contactNotificationImage.setImageResource(resourceId);
        TextView contactNotificationCount = ((TextView) view.findViewById(R.id.contact_notification_count));
        contactNotificationCount.setVisibility(View.VISIBLE);
        contactNotificationCount.setText(getCounter(counter));
        cell.contactNotificationsLayout.addView(view);
    }

    /**
     * Counts above 99 are shown as three dots; for example, 99 shows "99" and 100 shows the dots,
     * which keeps the badge narrow.
     */
    private String getCounter(int c) {
        return (c > 99) ? "···" : String.valueOf(c);
    }

    /**
     * Uses the theme filter and circle crop fixed when this instance was built with a Context.
     */
    public void updateContactImageRound(ImageView imageView, String photoUri) {
        GlideApp.with(imageView.getContext())
                .load(photoUri)
                .transform(bitmapMultiTransformation)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }
}
