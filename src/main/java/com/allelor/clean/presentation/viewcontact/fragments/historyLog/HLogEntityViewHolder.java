/*
 * Binds one log entry model to the contact_log_item layout. Separator models show only a day label
 * (today, yesterday or older). Other models show a card with the id text, a count and relative
 * time line, up to three direction icons and the channel icon. Tapping the card executes the
 * command CommandFactory builds from the entry's channel type and id text. Views are looked up by
 * ButterKnife.bind through HLogEntityViewHolder_ViewBinding.
 */
package com.allelor.clean.presentation.viewcontact.fragments.historyLog;

import android.content.Context;
import android.support.annotation.StringRes;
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
import com.allelor.entities.historylog.LogEntryDay;
import com.allelor.entities.historylog.LogEntryDirection;

public class HLogEntityViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = HLogEntityViewHolder.class.getSimpleName();
  @BindView(R.id.tv_day_indicator_text)
  TextView dayIndicatorText;
  @BindView(R.id.ll_day_indicator)
  LinearLayout dayIndicator;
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

  public HLogEntityViewHolder(View itemView) {
    super(itemView);

    ButterKnife.bind(this, itemView);
  }

  public void bind(final HLogEntityViewModel hLogEntityViewModel) {
    Log.d(TAG, "bind: ");
    final Context context = itemView.getContext();
    StringBuilder dateTimeSb = new StringBuilder();
    // The count prefix appears only for grouped entries: count 3 gives "(3) • " before the time,
    // while count 1 shows the time alone.
    if (hLogEntityViewModel.count > 1) {
      dateTimeSb.append("(").append(hLogEntityViewModel.count).append(") \u2022 ");
    }
    // The time is formatted relative to now, with abbreviated units and second resolution.
    dateTimeSb.append(DateUtils.getRelativeDateTimeString(context, hLogEntityViewModel.date,
        DateUtils.SECOND_IN_MILLIS, DateUtils.YEAR_IN_MILLIS,
        DateUtils.FORMAT_ABBREV_RELATIVE));

    // Holders are reused between rows, so each branch sets the visibility of both the card and the
    // day label.
    if (hLogEntityViewModel.isSeparator) {
      logCard.setVisibility(View.GONE);
      dayIndicator.setVisibility(View.VISIBLE);
      dayIndicatorText.setText(context.getString(dayIndicatorToString(hLogEntityViewModel.day)));
    }
    else {
      logCard.setVisibility(View.VISIBLE);
      dayIndicator.setVisibility(View.GONE);
      titleTextView.setText(hLogEntityViewModel.idHolder);
      dateTimeTextView.setText(dateTimeSb.toString());
      // Clearing first keeps icons from a previously bound entry from piling up in a reused
      // holder.
      directionHolder.removeAllViews();
      // at most three direction icons are shown
      for (int i = 0; i < 3 && i < hLogEntityViewModel.directions.size(); i++) {
        View directionChild = createDirectionView(context, hLogEntityViewModel.directions.get(i));
        directionHolder.addView(directionChild);
      }
      directionHolder.requestLayout();
      Log.d(TAG, "bind: hLogEntityViewModel.channelType=" + hLogEntityViewModel.channelType);
      channelIconImageView.setImageResource(
          ChannelTypeToIconMapper.convertDark(hLogEntityViewModel.channelType));

      // The listener is replaced on every bind, so a reused card always acts on the entry it
      // currently shows.
      logCard.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          CommandFactory.getCommand(
              context,
              hLogEntityViewModel.channelType,
              hLogEntityViewModel.idHolder
          ).execute();
        }
      });
    }
  }

  /**
   * Builds one direction icon, copying the layout params of the directionImage template so every
   * icon is sized alike. A direction without a case leaves iconRes at 0.
   */
  private View createDirectionView(Context context, LogEntryDirection direction) {
    Log.d(TAG, "createDirectionView: " + direction.toString());
    AppCompatImageView directionView = new AppCompatImageView(context);
    directionView.setLayoutParams(directionImage.getLayoutParams());
    directionView.setVisibility(View.VISIBLE);
    int iconRes = 0;
    switch (direction)
    {
      case INCOMING: iconRes = R.drawable.ic_inbound; break;
      case OUTGOING: iconRes = R.drawable.ic_outbound; break;
      case MISSED: iconRes = R.drawable.ic_missed_in; break;
      case OUT_MISSED: iconRes = R.drawable.ic_missed_out; break;
    }
    directionView.requestLayout();
    directionView.setImageResource(iconRes);
    return directionView;
  }

  /**
   * Any day other than TODAY or YESTERDAY maps to log_older.
   */
  private @StringRes
  int dayIndicatorToString(LogEntryDay dayIndicator) {
    switch (dayIndicator) {
      case TODAY:
        return R.string.log_today;
      case YESTERDAY:
        return R.string.log_yesterday;
      default:
        return R.string.log_older;
    }
  }
}
