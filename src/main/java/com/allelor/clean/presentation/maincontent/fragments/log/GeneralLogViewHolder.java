/*
 * Renders one row of the general log list, which is either a day separator or a contact log card.
 * The constructor binds the annotated views and reads the tile settings once. bind then switches
 * between separator and card; for a card it fills the title, the time, up to three direction
 * icons, the channel icon, and one of photo, avatar or initials. createClickListener maps a tapped
 * adapter position back into the entry list, skipping the notification rows that come first, and
 * runs the channel command for that entry's address.
 */
package com.allelor.clean.presentation.maincontent.fragments.log;

import android.content.Context;
import android.support.annotation.StringRes;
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
import com.allelor.entities.historylog.LogEntryDay;
import com.allelor.entities.historylog.LogEntryDirection;
import com.allelor.entities.settings.ColorPalette;
import com.allelor.entities.settings.DisplayTilesContent;
import com.allelor.pl.contacts.view.ContactViewUpdater;
import com.allelor.util.CanvyUtils;

import java.util.List;

class GeneralLogViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Separator views are shown only for separator items and hidden for cards.
     */
    @BindView(R.id.ll_day_indicator)
    LinearLayout dayIndicator;
    @BindView(R.id.tv_day_indicator_text)
    TextView dayIndicatorText;

    @BindView(R.id.cv_log_card)
    CardView logCard;

    @BindView(R.id.iv_contact_icon)
    AppCompatImageView contactIconImageView;
    @BindView(R.id.contact_icon_avatar_background)
    View contactIconAvatarBackground;
    @BindView(R.id.tv_title)
    TextView titleTextView;
    @BindView(R.id.ll_direction)
    LinearLayout directionHolder;
    /**
     * Template icon; each direction icon created at bind time copies its layout params.
     */
    @BindView(R.id.iv_direction)
    AppCompatImageView directionImage;
    @BindView(R.id.tv_date_time)
    TextView dateTimeTextView;

    @BindView(R.id.iv_channel_icon)
    AppCompatImageView channelIconImageView;

    @BindView(R.id.rl_initials_container)
    View contactDetailsInitialsContainer;
    @BindView(R.id.tv_contact_details_initials)
    TextView contactDetailsInitials;

    private ContactViewUpdater contactViewUpdater;
    /**
     * These tile settings are set only in the constructor, so a holder keeps the values it was
     * created with even if the settings change later.
     */
    private boolean isAvatar;
    private boolean isMonochrome;
    private boolean isTransparent;

    GeneralLogViewHolder(View itemView)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);
        final Context context = itemView.getContext();
        contactViewUpdater = new ContactViewUpdater(context);

        SettingsInteractor settingsInteractor = new SettingsInteractor(context);
        isAvatar = settingsInteractor.getDisplayTilesContent() == DisplayTilesContent.Avatar;
        isMonochrome = settingsInteractor.getColorPalette() == ColorPalette.MONOCHROME;
        isTransparent = settingsInteractor.getTransparentTiles();
    }

    /**
     * Each branch sets the visibility of both the card and the separator, because a recycled
     * holder may have shown the other kind before.
     */
    public void bind(GeneralLogEntityViewModel item)
    {
        if (item.isSeparator)
        {
            logCard.setVisibility(View.GONE);
            dayIndicator.setVisibility(View.VISIBLE);
            dayIndicatorText.setText(itemView.getContext().getString(dayIndicatorToString(item.day)));
        }
        else
        {
            logCard.setVisibility(View.VISIBLE);
            dayIndicator.setVisibility(View.GONE);
            titleTextView.setText(item.name);
            dateTimeTextView.setText(item.getDateTimeText());
            // Removes the icons from a previous bind; without this, a recycled holder would keep
            // appending icons.
            directionHolder.removeAllViews();
            // At most three icons are shown: with five directions, only the first three appear.
            for (int position = 0; position < 3 && position < item.directions.size(); position++)
            {
                View directionView = createDirectionView(itemView.getContext(), item.directions.get(position));
                directionHolder.addView(directionView);
            }

            channelIconImageView.setImageResource(ChannelTypeToIconMapper.convertDarkGeneral(item.channelType));

            // A photo takes priority; without one, the avatar setting chooses between a generic
            // avatar and the name's initials.
            if (!item.hasPhoto())
            {
                if (isAvatar)
                {
                    setAvatar(item);
                }
                else
                {
                    setInitials(item);
                }
            }
            else
            {
                setPhoto(item);
            }

        }
    }

    View.OnClickListener createClickListener(final List<GeneralLogNotificationViewModel> notifications, final List<GeneralLogEntityViewModel> items)
    {
        return view -> {
            // The position is read at click time rather than when the listener is made, so it
            // stays correct after items shift.
            final int position = getAdapterPosition();
            // NO_POSITION means the holder is no longer tied to adapter data, so the click is
            // dropped.
            if (position == RecyclerView.NO_POSITION)
            {
                return;
            }

            // Notification rows precede the entries in the adapter, so their count is subtracted:
            // with 2 notifications, position 5 maps to items index 3.
            final GeneralLogEntityViewModel logItem = items.get(position - notifications.size());
            if (logItem.isSeparator)
            {
                return;
            }

            // The command is built from the entry's channel and address; for WhatsApp that address
            // can be null, as getWhatsappId shows.
            CommandFactory.getCommand(view.getContext(), logItem.channelType, getAddress(logItem)).execute();
        };
    }

    /**
     * Channels other than WhatsApp use idHolder as is.
     */
    private String getAddress(GeneralLogEntityViewModel logEntityViewModel)
    {
        if (logEntityViewModel.channelType == ChannelType.WHATSAPP)
        {
            return getWhatsappId(logEntityViewModel);
        }
        return logEntityViewModel.idHolder;
    }

    /**
     * Returns null for unmatched entries; for matched ones it returns idHolder when that contains
     * "whatsapp", and the entry name otherwise.
     */
    private String getWhatsappId(GeneralLogEntityViewModel logEntityViewModel)
    {
        if (!logEntityViewModel.match)
        {
            return null;
        }
        return logEntityViewModel.idHolder.contains("whatsapp") ? logEntityViewModel.idHolder : logEntityViewModel.name;
    }

    /**
     * True when the name has no ASCII letters, so "12-34" matches and "Ann 2" does not; a matching
     * name shows N/A instead of initials.
     */
    private boolean isNumber(String name)
    {
        return name.matches("^[^a-zA-Z]*$");   // Only number
    }

    /**
     * Monochrome and transparent tiles share one style, which picks the avatar drawable and the
     * grey initials color.
     */
    private boolean isWhite() {
        return isMonochrome || isTransparent;
    }

    private void setAvatar(GeneralLogEntityViewModel model)
    {
        contactIconImageView.setVisibility(View.VISIBLE);
        contactIconAvatarBackground.setVisibility(View.VISIBLE);
        contactDetailsInitialsContainer.setVisibility(View.GONE);

        contactIconImageView.setImageResource(isWhite() ? R.drawable.ic_contact_avatar : R.drawable.ic_contact_avatar_transparent);
        // The tint comes from the model, the same filter the initials layout uses.
        contactIconAvatarBackground.getBackground()
                .setColorFilter(model.getContactDetailsBackgroundColorFilter());
    }

    /**
     * Photo mode hides both the tinted background and the initials, and ContactViewUpdater loads
     * photoUri into the icon as a round image.
     */
    private void setPhoto(GeneralLogEntityViewModel model)
    {
        contactIconImageView.setVisibility(View.VISIBLE);
        contactIconAvatarBackground.setVisibility(View.GONE);
        contactDetailsInitialsContainer.setVisibility(View.GONE);

        contactViewUpdater.updateContactImageRound(contactIconImageView, model.photoUri);
    }

    private void setInitials(GeneralLogEntityViewModel model)
    {
        contactIconImageView.setVisibility(View.GONE);
        contactIconAvatarBackground.setVisibility(View.VISIBLE);
        contactDetailsInitialsContainer.setVisibility(View.VISIBLE);
        contactDetailsInitials.setText(isNumber(model.name) ? "N/A" : CanvyUtils.Text.getInitials(model.name));

        if (isWhite()){
            contactDetailsInitials.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.grey_2));
        }else{
            contactDetailsInitials.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
        }

        contactIconAvatarBackground.getBackground()
                .setColorFilter(model.getContactDetailsBackgroundColorFilter());
    }

    /**
     * A new icon is built per direction; copying directionImage's layout params keeps every icon
     * the same size as the template.
     */
    private View createDirectionView(Context context, LogEntryDirection direction)
    {
        AppCompatImageView directionView = new AppCompatImageView(context);
        directionView.setLayoutParams(directionImage.getLayoutParams());
        directionView.setVisibility(View.VISIBLE);
        int resId = 0;
        switch (direction)
        {
            case INCOMING:
                resId = R.drawable.ic_inbound;
                break;
            case OUTGOING:
                resId = R.drawable.ic_outbound;
                break;
            case MISSED:
                resId = R.drawable.ic_missed_in;
                break;
            case OUT_MISSED:
                resId = R.drawable.ic_missed_out;
                break;
            default:
                break;
        }
        directionView.setImageResource(resId);
        return directionView;
    }

    /**
     * TODAY and YESTERDAY have their own labels; every other day value gets the older label.
     */
    @StringRes
    private int dayIndicatorToString(LogEntryDay day)
    {
        switch (day)
        {
            case TODAY:
                return R.string.log_today;
            case YESTERDAY:
                return R.string.log_yesterday;
            default:
                return R.string.log_older;
        }
    }
}
