/*
 * Gives the string resource id for each contact-edit action title. It logs the lookup and returns
 * 0 for any value it does not list.
 */
package com.allelor.clean.common;

import android.util.Log;

import com.allelor.R;
import com.allelor.entities.actions.ContactEditAction;

public class OptionTypeToTextMapper {
    private static final String TAG = "OptionTypeToTextMapper";

    private OptionTypeToTextMapper() {
    }

    public static int getTitleString(ContactEditAction option) {
        Log.d(TAG, "getTitleString: " + option);
        switch (option) {
            case ADD:
                return R.string.add_contact;
            case EDIT_CONTACT:
                return R.string.edit_contact;
            case CHANGE_PICTURE:
                // CHANGE_PICTURE is labelled with the edit_picture string.
                return R.string.edit_picture;
            case DELETE:
                return R.string.delete_contact;
            case COPY_CONTACT:
                return R.string.copy_contact;
            default:
                return 0;
        }
    }
}
