/*
 * Binds one row of the notification log list: either a day-style header with a fixed label, or a
 * card with the contact's title, date text, a white channel icon and a photo, avatar or initials
 * tile. The constructor binds the annotated views and reads display settings once; `bind` then
 * fills the views from a `GeneralLogNotificationViewModel` each time the holder is reused. Photo,
 * avatar and initials modes each set the visibility of all three tile views, so a recycled holder
 * never keeps a tile from its previous row. `createClickListener` resolves the clicked row at
 * click time and runs a channel command for that row's address.
 */
package com.allelor.clean.presentation.maincontent.fragments.log;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;
import com.allelor.clean.presentation.viewcontact.fragments.common.actions.CommandFactory;
import com.allelor.clean.presentation.viewcontact.fragments.historyLog.ChannelTypeToIconMapper;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.settings.ColorPalette;
import com.allelor.entities.settings.DisplayTilesContent;
import com.allelor.pl.contacts.view.ContactViewUpdater;
import com.allelor.util.CanvyUtils;

import java.util.List;

class GeneralLogNotificationViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.rl_initials_container)
    View contactDetailsInitialsContainer;
    @BindView(R.id.tv_day_indicator_text)
    TextView dayIndicatorText;
    @BindView(R.id.ll_day_indicator)
    LinearLayout dayIndicator;
    @BindView(R.id.cv_log_card)
    CardView logCard;
    @BindView(R.id.iv_contact_icon)
    AppCompatImageView contactIconImageView;
    @BindView(R.id.tv_title)
    TextView titleTextView;
    @BindView(R.id.ll_direction)
    LinearLayout directionHolder;
    @BindView(R.id.tv_date_time)
    TextView dateTimeTextView;
    @BindView(R.id.iv_channel_icon)
    AppCompatImageView channelIconImageView;
    @BindView(R.id.tv_contact_details_initials)
    TextView contactDetailsInitials;
    @BindView(R.id.contact_icon_avatar_background)
    View contactIconAvatarBackground;
    private final ContactViewUpdater contactViewUpdater;
    /**
     * These three flags come from `SettingsInteractor` only in the constructor, so a holder keeps
     * the settings it was created with; a setting changed later only affects holders created
     * afterwards.
     */
    private boolean isAvatar;
    private boolean isMonochrome;
    private boolean isTransparent;

    GeneralLogNotificationViewHolder(View view) {
        super(view);
        // Must run before any bound field is used; it fills every `@BindView` field from `view`.
        ButterKnife.bind(this, view);
        Context context = view.getContext();
        SettingsInteractor settingsInteractor = new SettingsInteractor(context);
        isAvatar = settingsInteractor.getDisplayTilesContent() == DisplayTilesContent.Avatar;
        isMonochrome = settingsInteractor.getColorPalette() == ColorPalette.MONOCHROME;
        isTransparent = settingsInteractor.getTransparentTiles();
        contactViewUpdater = new ContactViewUpdater(context);
    }

    /**
     * Everything that differs between rows is set here on every call, because the same holder is
     * rebound to different rows as the list scrolls.
     */
    public void bind(GeneralLogNotificationViewModel viewModel) {
        Context context = itemView.getContext();

        // The card background is reapplied on each bind, so no other background can carry over
        // from an earlier row.
        logCard.setBackground(ContextCompat.getDrawable(context, R.drawable.card_background_gradient));

        // Separator models carry no name, channel or photo, so only the header label is shown and
        // the card is hidden.
        if (viewModel.isSeparator) {
            logCard.setVisibility(View.GONE);
            dayIndicator.setVisibility(View.VISIBLE);
            dayIndicatorText.setText(context.getString(R.string.log_notifications));
        } else {
            logCard.setVisibility(View.VISIBLE);
            dayIndicator.setVisibility(View.GONE);
            titleTextView.setTextColor(CanvyUtils.Colors.getColor(context, R.color.white_1));
            dateTimeTextView.setTextColor(CanvyUtils.Colors.getColor(context, R.color.white_1));

            titleTextView.setText(viewModel.name);
            dateTimeTextView.setText(viewModel.getDateTimeText());
            // The direction row is never shown for notification entries.
            directionHolder.setVisibility(View.GONE);
            channelIconImageView.setImageResource(ChannelTypeToIconMapper.convertWhite(viewModel.channelType));

            // A photo takes precedence; without one, the display-tiles setting chooses between a
            // generic avatar and the name's initials.
            if (!viewModel.hasPhoto()) {
                if (isAvatar) {
                    setAvatar(viewModel);
                } else {
                    setInitials(viewModel);
                }
            } else {
                setPhoto(viewModel);
            }
        }
    }

    /**
     * `entityModels` must be the same list, in the same order, that the adapter binds from,
     * because the adapter position is used as an index into it.
     */
    View.OnClickListener createClickListener(List<GeneralLogNotificationViewModel> entityModels) {
        return view -> {
            // The position is read when the click happens rather than when the listener is
            // created, since the holder may since have moved to another row; `NO_POSITION` means
            // it currently maps to no row, so the click is ignored.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            GeneralLogNotificationViewModel model = entityModels.get(adapterPosition);
            if (model.isSeparator) {
                return;
            }

            CommandFactory.getCommand(view.getContext(), model.channelType, getAddress(model)).execute();
        };
    }

    /**
     * Only the WHATSAPP channel type needs a different address; every other channel uses
     * `idHolder` unchanged.
     */
    private String getAddress(GeneralLogNotificationViewModel model) {
        if (model.channelType == ChannelType.WHATSAPP) {
            return getWhatsappId(model);
        }
        return model.idHolder;
    }

    /**
     * Returns null for unmatched entries; otherwise an `idHolder` such as "x@whatsapp" is used as
     * is, and any `idHolder` without that substring is replaced by `name`.
     */
    private String getWhatsappId(GeneralLogNotificationViewModel model) {
        if (!model.match) {
            return null;
        }
        return model.idHolder.contains("whatsapp") ? model.idHolder : model.name;
    }

    /**
     * Monochrome palette or transparent tiles both switch the tile to the light style, with the
     * avatar background shown and grey initials.
     */
    private boolean isWhite() {
        return isMonochrome || isTransparent;
    }

    private void setAvatar(GeneralLogNotificationViewModel viewModel) {
        contactIconImageView.setVisibility(View.VISIBLE);
        // The tinted background sits behind the avatar icon only in the light style; in the other
        // style only the icon is shown, although the filter is still applied to the background.
        contactIconAvatarBackground.setVisibility(isWhite() ? View.VISIBLE : View.GONE);
        contactDetailsInitialsContainer.setVisibility(View.GONE);

        contactIconImageView.setImageResource(isWhite() ? R.drawable.ic_contact_avatar : R.drawable.ic_contact_avatar_white);
        contactIconAvatarBackground.getBackground().setColorFilter(viewModel.getContactIconColorFilter());
    }

    private void setPhoto(GeneralLogNotificationViewModel viewModel) {
        contactIconImageView.setVisibility(View.VISIBLE);
        contactIconAvatarBackground.setVisibility(View.GONE);
        contactDetailsInitialsContainer.setVisibility(View.GONE);
        contactViewUpdater.updateContactImageRound(
                contactIconImageView,
                viewModel.photoUri);
    }

    private void setInitials(GeneralLogNotificationViewModel viewModel) {
        contactIconImageView.setVisibility(View.GONE);
        contactIconAvatarBackground.setVisibility(View.VISIBLE);
        contactDetailsInitialsContainer.setVisibility(View.VISIBLE);
        // Names with no ASCII letter, such as "+1 555 0100" or an empty string, show "N/A" instead
        // of initials.
        contactDetailsInitials.setText(isNumber(viewModel.name) ?
                "N/A" : CanvyUtils.Text.getInitials(viewModel.name));

        if (isWhite()) {
            contactDetailsInitials.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.grey_2));
        } else {
            contactDetailsInitials.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
        }

        // The light style tints the background with the fixed white filter; otherwise it uses the
        // per-contact filter derived from `idHolder`.
        contactIconAvatarBackground.getBackground().setColorFilter(isWhite() ?
                viewModel.getContactWhiteColorFilter() : viewModel.getContactIconColorFilter());
    }

    private boolean isNumber(String name) {
        // The regex matches the whole string only when it contains no character in a–z or A–Z, so
        // digits, symbols and non-Latin letters all count as a number here.
        return name.matches("^[^a-zA-Z]*$");
    }
}
