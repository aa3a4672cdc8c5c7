/*
 * Maps communication channel types and contact-edit actions to drawable resource ids. Each lookup
 * is logged at debug level. A value that no case lists yields 0, and a null argument throws from
 * the enum switch.
 */
package com.allelor.clean.common;

import android.util.Log;

import com.allelor.R;
import com.allelor.entities.actions.ContactEditAction;
import com.allelor.entities.channel.ChannelType;

public class OptionTypeToIconMapper {
    private static final String TAG = "OptionTypeToIconMapper";

    private OptionTypeToIconMapper() {
    }


    /**
     * Only six channel types have icons; any other ChannelType returns 0.
     */
    public static int getIconRes(ChannelType option) {
        Log.d(TAG, "getIconRes: " + option);
        switch (option) {
            case CALL:
                return R.drawable.ic_phone;
            case SMS:
                return R.drawable.ic_sms;
            case FACEBOOK:
                // FACEBOOK is shown with the Messenger icon.
                return R.drawable.ic_messenger;
            case WHATSAPP:
                return R.drawable.ic_whatsapp;
            case SKYPE:
                return R.drawable.ic_skype;
            case EMAIL:
                return R.drawable.ic_email;
            default:
                return 0;
        }
    }

    /**
     * DELETE uses the grey delete drawable; unlisted edit actions fall to 0.
     */
    public static int getIconRes(ContactEditAction option) {
        Log.d(TAG, "getIconRes: " + option);
        switch (option) {
            case ADD:
                return R.drawable.ic_add;
            case EDIT_CONTACT:
                return R.drawable.ic_edit;
            case CHANGE_PICTURE:
                return R.drawable.ic_picture;
            case DELETE:
                return R.drawable.ic_delete_grey;
            case COPY_CONTACT:
                return R.drawable.ic_copy;
            default:
                return 0;
        }
    }
}
