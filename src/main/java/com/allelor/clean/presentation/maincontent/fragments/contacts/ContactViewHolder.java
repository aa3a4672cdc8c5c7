/*
 * Binds a contact view model onto a card tile and builds the tile's optional parts only when they
 * are first needed. The constructor binds the fixed views from the card and applies its corner
 * radius and elevation. setBottomLayout must then supply the name strip before bind runs, because
 * bind and the photo callback colour it without a null check. bind drives everything else: photo,
 * initials or avatar, name, channel icon, notification badges, favorite, friendship and invitation
 * markers, selection overlay and debug score. Each optional part sits behind a ViewStub that is
 * inflated once on first show, kept in a field, and afterwards only switched between VISIBLE and
 * GONE.
 */
package com.allelor.clean.presentation.maincontent.fragments.contacts;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.allelor.R;
import com.allelor.common.utils.ColorHelper;
import com.allelor.entities.settings.DisplayContactName;
import com.allelor.entities.settings.DisplayTilesContent;
import com.allelor.util.CanvyUtils;
import com.allelor.util.GlideRequest;
import com.allelor.util.palette.PaletteBitmap;

class ContactViewHolder {

    /**
     * Filled by ButterKnife.bind in the constructor. The stub fields below are each inflated at
     * most once, because a ViewStub removes itself from the hierarchy when inflated.
     */
    @BindView(R.id.channel_app)
    AppCompatImageView channelApp;
    @BindView(R.id.contact_name)
    TextView contactName;
    @BindView(R.id.contact_initials_stub)
    ViewStub contactInitialsStub;
    @BindView(R.id.contact_image_stub)
    ViewStub contactImageStub;
    @BindView(R.id.contact_notifications_stub)
    ViewStub contactNotificationsStub;
    @BindView(R.id.contact_special_details_stub)
    ViewStub contactSpecialDetailsStub;
    @BindView(R.id.selected_view_stub)
    ViewStub selectedViewStub;
    @BindView(R.id.contact_debug_score_stub)
    ViewStub contactDebugScoreStub;

    /**
     * Views found after their stubs inflate. Null means that part has never been shown on this
     * tile, and the show methods use that to choose between inflating and un-hiding.
     */
    private LinearLayout contactSpecialDetails;
    private AppCompatImageView favoriteImageView;
    private AppCompatImageView friendshipImageView;
    private AppCompatImageView invitationImageView;
    /**
     * Public, and assigned only by setNotificationVisibility(true). addNotification reads it
     * without a check, so that call must come first.
     */
    public LinearLayout contactNotifications;
    private TextView contactInitials;
    private AppCompatImageView contactImage;
    /**
     * Shared request template reused for every photo load; each load adds
     * bitmapMultiTransformation and a custom target.
     */
    private GlideRequest<PaletteBitmap> glideRequest;
    private CardView rootView;
    private View bottomLayout;
    private View selectedView;
    private TextView contactDebugScoreView;
    private RequestManager requestManager;
    private MultiTransformation<Bitmap> bitmapMultiTransformation;
    /**
     * Settings: displayTilesContent picks initials over an avatar when there is no photo, and
     * displayContactName turns on the palette-based name strip colour.
     */
    private DisplayTilesContent displayTilesContent;
    private DisplayContactName displayContactName;

    /**
     * rootView must be a CardView or the cast throws ClassCastException. Binding runs first so the
     * stub fields are set, and the tile design is applied once here rather than on every bind.
     */
    ContactViewHolder(View rootView,
                      int cornerRadius,
                      int cardElevation,
                      MultiTransformation<Bitmap> bitmapMultiTransformation,
                      DisplayTilesContent displayTilesContent,
                      DisplayContactName displayContactName,
                      GlideRequest<PaletteBitmap> glideRequest,
                      RequestManager requestManager) {
        ButterKnife.bind(this, rootView);
        this.rootView = (CardView) rootView;
        this.glideRequest = glideRequest;
        this.requestManager = requestManager;
        this.bitmapMultiTransformation = bitmapMultiTransformation;
        this.displayTilesContent = displayTilesContent;
        this.displayContactName = displayContactName;
        setTileDesign(cornerRadius, cardElevation);
    }

    /**
     * Sets every part from the item, so a reused tile carries nothing over from its previous
     * contact. The contact id is stored as the card's tag.
     */
    public void bind(ContactViewModelItem item, boolean separateNotifications) {
        rootView.setTag(item.getContactId());

        // A photo covers the card, so the item's card colour is only used when there is no photo.
        if (item.getPhotoUrl() == null) {
            rootView.setCardBackgroundColor(item.getBackgroundColor());
        } else {
            rootView.setCardBackgroundColor(Color.TRANSPARENT);
        }

        setPhotoOrInitials(item);

        contactName.setText(item.getName());
        contactName.setTextColor(item.getTextColor());

        channelApp.setImageResource(item.getChannelImageResource());

        // With a photo, the strip colour is left to the Glide callback in setPhoto, which sets it
        // once the image and its palette arrive.
        if (item.getPhotoUrl() == null) {
            bottomLayout.setBackgroundColor(item.getNameBackgroundColor());
        }

        bindNotifications(item, separateNotifications);

        // The container is shown only when at least one marker applies. showSpecialDetails also
        // looks up the three icon views, so it must run before the show and hide calls below,
        // which use them unchecked.
        if (hasSpecialDetails(item)) {
            showSpecialDetails();

            if (item.isFavorite()) {
                showFavorite();
            } else {
                hideFavorite();
            }

            if (hasFriendship(item)) {
                showFriendShip();
            } else {
                hideFriendShip();
            }

            if (item.hasInvitation()) {
                showInvitation();
            } else {
                hideInvitation();
            }
        } else {
            hideSpecialDetails();
        }

        if (item.isSelected()) {
            showSelection();
        } else {
            hideSelection();
        }

        showScore(item);
    }

    /**
     * Shows nothing when both counts are zero. Separate mode adds one badge per nonzero kind.
     * Combined mode adds one badge with the total, under the icon of the larger count, and ties go
     * to messages. Example: 3 calls and 2 messages give one call badge reading 5; 2 and 2 give a
     * message badge reading 4; separate mode with 3 and 0 gives only a call badge reading 3.
     */
    public void bindNotifications(ContactViewModelItem contactViewModelItem, boolean separateNotifications) {
        if (contactViewModelItem.getCallNotifications() + contactViewModelItem.getMessageNotifications() > 0) {

            // Must run before addNotification. On first use it inflates the container; otherwise
            // it removes the previous badges so they don't pile up across binds.
            setNotificationVisibility(true);

            if (separateNotifications) {
                setNotificationVisibility(true);

                if (contactViewModelItem.getCallNotifications() > 0) {
                    addNotification(contactViewModelItem.getCallImageResource(), contactViewModelItem.getCallNotifications());
                }
                if (contactViewModelItem.getMessageNotifications() > 0) {
                    addNotification(contactViewModelItem.getMessageImageResource(), contactViewModelItem.getMessageNotifications());
                }
            } else {
                if (contactViewModelItem.getCallNotifications() > contactViewModelItem.getMessageNotifications()) {
                    addNotification(contactViewModelItem.getCallImageResource(),
                            contactViewModelItem.getCallNotifications() + contactViewModelItem.getMessageNotifications());
                } else {
                    addNotification(contactViewModelItem.getMessageImageResource(),
                            contactViewModelItem.getCallNotifications() + contactViewModelItem.getMessageNotifications());
                }
            }
        } else {
            setNotificationVisibility(false);
        }
    }

    /**
     * Any one of the three markers is enough to show the details container.
     */
    private boolean hasSpecialDetails(ContactViewModelItem contactViewModelItem) {
        return contactViewModelItem.isFavorite() || hasFriendship(contactViewModelItem) || contactViewModelItem.hasInvitation();
    }

    /**
     * A friend id above zero counts as a friendship; 0 or a negative id means none.
     */
    private boolean hasFriendship(ContactViewModelItem contactViewModelItem) {
        return contactViewModelItem.getFriendId() > 0;
    }

    /**
     * Must be called before bind, because the strip is coloured in bind and in the photo callback.
     */
    void setBottomLayout(View bottomLayout) {
        this.bottomLayout = bottomLayout;
    }

    /**
     * Cancels a pending or finished Glide load into the photo view, so a late result cannot land
     * on a reused tile. There is nothing to cancel if the photo view was never inflated.
     */
    void clear() {
        if (contactImage != null) {
            requestManager.clear(contactImage);
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Below Lollipop, CardView draws its own shadow and reserves padding from the max elevation,
     * so the max is raised to match the requested elevation.
     */
    private void setTileDesign(int cornerRadius, int cardElevation) {
        rootView.setRadius(cornerRadius);
        rootView.setCardElevation(cardElevation);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            rootView.setMaxCardElevation(cardElevation);
        }
    }

    /**
     * Inflates the score label for the first debug item and formats the score through
     * CanvyUtils.Text.decimalFormat. For a non-debug item the label is hidden only if it already
     * exists.
     */
    private void showScore(ContactViewModelItem bind) {
        if (bind.isDebug()) {
            if (contactDebugScoreView == null) {
                contactDebugScoreStub.inflate();
                contactDebugScoreView = rootView.findViewById(R.id.contact_debug_score);
            }
            contactDebugScoreView.setVisibility(View.VISIBLE);

            contactDebugScoreView.setText(String.valueOf(CanvyUtils.Text.decimalFormat(bind.getScore())));
        } else {
            if (contactDebugScoreView != null) {
                contactDebugScoreView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Three cases. A photo URL loads through Glide into the image view. Otherwise the Initials
     * setting shows the initials in the item's text colour. Any other setting shows the item's
     * avatar drawable in the image view; for example, a null photo URL with a non-Initials setting
     * ends in the third branch.
     */
    private void setPhotoOrInitials(ContactViewModelItem contactViewModelItem) {
        if (contactViewModelItem.getPhotoUrl() != null) {
            setImageVisibility(true);
            setPhoto(contactViewModelItem);
        } else if (displayTilesContent == DisplayTilesContent.Initials) {
            setImageVisibility(false);
            contactInitials.setText(contactViewModelItem.getInitials());
            contactInitials.setTextColor(contactViewModelItem.getTextColor());
        } else {
            setImageVisibility(true);
            contactImage.setImageResource(contactViewModelItem.getAvatarResource());
        }
    }

    /**
     * Leaves one of the photo view and the initials view in use. The wanted one is inflated on
     * first need or made visible again, and the other is hidden if it exists.
     */
    private void setImageVisibility(boolean show) {
        if (!show) {
            if (contactImage != null) {
                contactImage.setVisibility(View.GONE);
            }
        } else {
            if (contactImage == null) {
                contactImageStub.inflate();

                contactImage = rootView.findViewById(R.id.contact_image);
            } else {
                contactImage.setVisibility(View.VISIBLE);
            }
        }

        if (show) {
            if (contactInitials != null) {
                contactInitials.setVisibility(View.GONE);
            }
        } else {
            if (contactInitials == null) {
                contactInitialsStub.inflate();

                contactInitials = rootView.findViewById(R.id.contact_initials);
            } else {
                contactInitials.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The custom target does its own work in onResourceReady, so the bitmap and its palette reach
     * the tile in one callback; setResource is left empty.
     */
    private void setPhoto(ContactViewModelItem viewModel) {
        glideRequest.load(viewModel.getPhotoUrl())
                .transforms(bitmapMultiTransformation)
                .into(new ImageViewTarget<PaletteBitmap>(contactImage) {
                    @Override
                    protected void setResource(@Nullable PaletteBitmap resource) {
                        // Just a dummy implementation
                    }

                    @Override
                    public void onResourceReady(@NonNull PaletteBitmap resource,
                                                @Nullable Transition<? super PaletteBitmap> transition) {
                        // In Adaptive mode the name strip takes the photo's vibrant colour through
                        // ColorHelper.adjustAlpha with 0.5. Since 0 is the default passed to
                        // getVibrantColor, a result of 0 is treated as no colour found, and the
                        // item's name background colour is used, as in every other mode.
                        contactImage.setImageBitmap(resource.bitmap);
                        if (displayContactName == DisplayContactName.Adaptive) {
                            int vibrantColor = resource.palette.getVibrantColor(0);
                            if (vibrantColor != 0) {
                                bottomLayout.setBackgroundColor(ColorHelper.adjustAlpha(vibrantColor, 0.5f));
                            } else {
                                bottomLayout.setBackgroundColor(viewModel.getNameBackgroundColor());
                            }
                        } else {
                            bottomLayout.setBackgroundColor(viewModel.getNameBackgroundColor());
                        }
                    }
                });
    }

    /**
     * Inflating gives an empty container, so only the reuse path needs removeAllViews before it
     * becomes visible again.
     */
    public void setNotificationVisibility(boolean show) {
        if (!show) {
            if (contactNotifications != null) {
                contactNotifications.setVisibility(View.GONE);
            }
        } else {
            if (contactNotifications == null) {
                contactNotificationsStub.inflate();

                contactNotifications = rootView.findViewById(R.id.contact_notifications);
            } else {
                contactNotifications.removeAllViews();
                contactNotifications.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates one badge from R.layout.contact_notification, sets its icon and count label, and
     * appends it to the container, so badges appear in the order they are added.
     */
    public void addNotification(int imageNotification, int count) {
        View notification = View.inflate(contactNotifications.getContext(), R.layout.contact_notification, null);
        AppCompatImageView notificationImageView = notification.findViewById(R.id.contact_notification_image);
        notificationImageView.setImageResource(imageNotification);

        TextView textCount = notification.findViewById(R.id.contact_notification_count);
        textCount.setVisibility(View.VISIBLE);

        String textCounter = getCounter(count);
        textCount.setText(textCounter);

        contactNotifications.addView(notification);
    }

    /**
     * Counts above 99 show a fixed three-dot string so the badge stays short: 99 reads "99" and
     * 100 reads "···".
     */
    private String getCounter(int counter) {
        return (counter > 99) ? "···" : String.valueOf(counter);
    }

    /**
     * On first show the container and its three icons are looked up once and kept; after that only
     * the container's visibility changes.
     */
    private void showSpecialDetails() {
        if (contactSpecialDetails == null) {
            contactSpecialDetailsStub.inflate();
            //find special details view by id
            contactSpecialDetails = rootView.findViewById(R.id.contact_special_details);
            //find views inside special details layout (favorite, friendship and invitation)
            favoriteImageView = contactSpecialDetails.findViewById(R.id.favorite_image_view);
            friendshipImageView = contactSpecialDetails.findViewById(R.id.friendship_image_view);
            invitationImageView = contactSpecialDetails.findViewById(R.id.invitation_image_view);
        } else {
            contactSpecialDetails.setVisibility(View.VISIBLE);
        }
    }

    private void hideSpecialDetails() {
        if (contactSpecialDetails != null) {
            contactSpecialDetails.setVisibility(View.GONE);
        }
    }

    /**
     * These six toggles assume showSpecialDetails has run, which bind ensures. On a tile whose
     * details were never inflated the icon fields are null.
     */
    private void showFavorite() {
        favoriteImageView.setVisibility(View.VISIBLE);
    }

    private void hideFavorite() {
        favoriteImageView.setVisibility(View.GONE);
    }

    private void showFriendShip() {
        friendshipImageView.setVisibility(View.VISIBLE);
    }

    private void hideFriendShip() {
        friendshipImageView.setVisibility(View.GONE);
    }

    private void showInvitation() {
        invitationImageView.setVisibility(View.VISIBLE);
    }

    private void hideInvitation() {
        invitationImageView.setVisibility(View.GONE);
    }

    /**
     * The background drawable is set on every show, both right after inflation and on reuse.
     */
    private void showSelection() {
        if (selectedView == null) {
            selectedViewStub.inflate();

            selectedView = rootView.findViewById(R.id.selected_view);
        } else {
            selectedView.setVisibility(View.VISIBLE);
        }
        selectedView.setBackgroundResource(R.drawable.canvy_gradient_transparent);
    }

    private void hideSelection() {
        if (selectedView != null) {
            selectedView.setVisibility(View.GONE);
        }
    }

}
