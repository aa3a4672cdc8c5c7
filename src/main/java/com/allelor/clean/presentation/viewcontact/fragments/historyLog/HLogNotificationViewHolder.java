/*
 * Shows one row of the notification part of a contact's history list: either a header labelled as
 * notifications, or a card for a channel with unread notifications. The constructor fills the
 * annotated view fields. bind() then picks which of the two layouts is visible, writes the
 * identifier, count and relative time, and sets a card click. The click runs the channel's
 * command, closes the hosting activity and passes the model to the listener.
 */
package com.allelor.clean.presentation.viewcontact.fragments.historyLog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;
import com.allelor.clean.presentation.viewcontact.fragments.common.actions.CommandFactory;
import com.allelor.util.CanvyUtils;

public class HLogNotificationViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = HLogNotificationViewHolder.class.getSimpleName();

    @BindView(R.id.ll_day_indicator)
    LinearLayout dayIndicator;
    @BindView(R.id.tv_day_indicator_text)
    TextView dayIndicatorText;

    @BindView(R.id.cv_log_card)
    CardView logCard;
    @BindView(R.id.iv_channel_icon)
    AppCompatImageView channelIconImageView;
    @BindView(R.id.tv_title)
    TextView titleTextView;

    @BindView(R.id.ll_direction)
    LinearLayout directionHolder;
    @BindView(R.id.iv_direction)
    AppCompatImageView directionImage;
    @BindView(R.id.tv_date_time)
    TextView dateTimeTextView;

    public HLogNotificationViewHolder(View itemView) {
        super(itemView);
        // The view fields stay null until this lookup runs, so bind() is only usable on a holder
        // built through this constructor.
        ButterKnife.bind(this, itemView);
    }

    public void bind(HLogNotificationViewModel model, HLogAdapter.OnItemClickListener listener) {
        Log.d(TAG, "bind: ");
        Context context = itemView.getContext();
        StringBuilder dateText = new StringBuilder();

        // The background is set again on every bind, so a recycled holder gets it back whatever
        // was done to it before.
        logCard.setBackground(ContextCompat.getDrawable(context, R.drawable.card_background_gradient));
        // The count prefix appears only for more than one notification: a count of 3 gives "(3) •
        // " before the time, while a count of 1 or 0 gives the time alone.
        if (model.count > 1) {
            dateText.append("(").append(model.count).append(") \u2022 ");
        }
        // Times up to 52 weeks old are written as a relative phrase at a resolution of seconds or
        // coarser; older times are written as a date.
        dateText.append(DateUtils.getRelativeDateTimeString(context, model.date, DateUtils.SECOND_IN_MILLIS, 52 * DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE));

        // Both branches set the visibility of both the card and the header, so a recycled holder
        // never keeps the layout of the row it showed before.
        if (model.isSeparator) {
            logCard.setVisibility(View.GONE);
            dayIndicator.setVisibility(View.VISIBLE);
            dayIndicatorText.setText(context.getString(R.string.log_notifications));
        } else {
            logCard.setVisibility(View.VISIBLE);
            dayIndicator.setVisibility(View.GONE);
            titleTextView.setTextColor(CanvyUtils.Colors.getColor(context, R.color.white_1));
            dateTimeTextView.setTextColor(CanvyUtils.Colors.getColor(context, R.color.white_1));

            titleTextView.setText(model.idHolder);
            dateTimeTextView.setText(dateText.toString());

            directionHolder.setVisibility(View.GONE);
            Log.d(TAG, "bind: hLogEntityViewModel.channelType=" + model.channelType);
            channelIconImageView.setImageResource(ChannelTypeToIconMapper.convertWhite(model.channelType));
            // The click runs the command for this channel type and identifier first, then finishes
            // the context, which must be an Activity or the cast throws, and calls the listener
            // last.
            logCard.setOnClickListener(view -> {
                CommandFactory.getCommand(context, model.channelType, model.idHolder).execute();
                ((Activity) itemView.getContext()).finish();
                listener.onItemClick(model);
            });
        }
    }
}
