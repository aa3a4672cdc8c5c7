/*
 * Maps each ChannelType to a drawable resource id in three icon styles: circled, white and plain.
 * The log card uses convertDark. Each method is a switch that returns 0 for any type without a
 * case. A null type throws NullPointerException from the switch itself.
 */
package com.allelor.clean.presentation.viewcontact.fragments.historyLog;

import com.allelor.R;
import com.allelor.entities.channel.ChannelType;

public class ChannelTypeToIconMapper {
  public static int convertDark(ChannelType channelType) {
    switch (channelType) {
      case CALL:
        return R.drawable.ic_circle_phone;
      case SMS:
        return R.drawable.ic_circle_sms;
      case FACEBOOK:
        return R.drawable.ic_circle_messenger;
      case WHATSAPP:
        return R.drawable.ic_circle_whatsapp;
      case SKYPE:
        return R.drawable.ic_circle_skype;
      case EMAIL:
        return R.drawable.ic_circle_email;
    }
    return 0;
  }

  /**
   * Unlike the other two styles, this switch has no FACEBOOK case, so FACEBOOK falls through and
   * yields 0 here.
   */
  public static int convertWhite(ChannelType channelType) {
    switch (channelType) {
      case CALL:
        return R.drawable.ic_phone_white;
      case SMS:
        return R.drawable.ic_sms_white;
      case WHATSAPP:
        return R.drawable.ic_whatsapp_white;
      case SKYPE:
        return R.drawable.ic_skype_white;
      case EMAIL:
        return R.drawable.ic_email_white;
    }
    return 0;
  }

  public static int convertDarkGeneral(ChannelType channelType) {
    switch (channelType) {
      case CALL:
        return R.drawable.ic_phone;
      case SMS:
        return R.drawable.ic_sms;
      case FACEBOOK:
        return R.drawable.ic_messenger;
      case WHATSAPP:
        return R.drawable.ic_whatsapp;
      case SKYPE:
        return R.drawable.ic_skype;
      case EMAIL:
        return R.drawable.ic_email;
    }
    return 0;
  }
}
