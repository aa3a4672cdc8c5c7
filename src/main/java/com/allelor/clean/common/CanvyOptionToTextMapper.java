/*
 * Turns friendship, invitation and contact-sharing actions into string resource ids for option
 * titles. Every switch returns 0 when nothing matches. The invitation lookup also depends on a
 * retry count, which selects between two resend wordings.
 */
package com.allelor.clean.common;

import android.util.Log;

import com.allelor.R;
import com.allelor.entities.actions.ContactSharingAction;
import com.allelor.entities.actions.FriendshipAction;
import com.allelor.entities.actions.InvitationAction;

public class CanvyOptionToTextMapper {
    private static final String TAG = "CanvyOptionToTextMapper";

    /**
     * Private so the class acts purely as a holder of static lookups.
     */
    private CanvyOptionToTextMapper() {
    }

    public static int getTitleString(FriendshipAction option) {
        // Logs every lookup at debug level, including the enum value.
        Log.d(TAG, "getTitleString: " + option);
        switch (option) {
            case SHARE:
                return R.string.relation_share;
            case UPDATE:
                return R.string.relation_update;
            case DELETE:
                return R.string.relation_delete;
            default:
                return 0;
        }
    }

    /**
     * Uses a tries count of 0, so RESEND through this overload always yields 0.
     */
    public static int getTitleString(InvitationAction option) {
        return getTitleString(option, 0);
    }

    public static int getTitleString(InvitationAction option, int tries) {
        Log.d(TAG, "getTitleString: " + option);
        switch (option) {
            case INVITE:
                return R.string.invite_friend;
            case RESEND:
                // A tries count of 3 picks the plural resend text and a count of 1 picks the
                // one-try text. A count of 0 or below breaks out to the final return 0.
                if (tries > 1) {
                    return R.string.invite_option_resend;
                } else if (tries == 1) {
                    return R.string.invite_option_resend_one_try;
                }
                break;
            case POSTPONE:
                return R.string.invite_option_postpone;
            case DISMISS:
                return R.string.invite_option_dismiss;
        }
        // Reached both by unmatched enum values and by RESEND with fewer than one try.
        return 0;
    }

    public static int getTitleString(ContactSharingAction option) {
        switch (option) {
            case RECEIVE:
                return R.string.receive_contact;
            case SEND:
                return R.string.share_contact;
            default:
                return 0;
        }
    }
}
