/*
 * Maps friendship, invitation and contact-sharing actions to drawable resource ids for the action
 * icons. Each overload uses a switch on the enum. Any value it does not list gives 0, which
 * Android never uses as a real resource id. Passing null throws NullPointerException from the enum
 * switch.
 */
package com.allelor.clean.common;

import com.allelor.R;
import com.allelor.entities.actions.ContactSharingAction;
import com.allelor.entities.actions.FriendshipAction;
import com.allelor.entities.actions.InvitationAction;

public class CanvyOptionToIconMapper {

    public static int getIconRes(FriendshipAction option) {
        switch (option) {
            case SHARE:
                return R.drawable.ic_secondscreen_share;
            case UPDATE:
                return R.drawable.ic_secondscreen_update;
            case DELETE:
                return R.drawable.ic_secondscreen_unfriend;
            default:
                // Callers should treat 0 as "no icon" rather than trying to load it.
                return 0;
        }
    }


    public static int getIconRes(InvitationAction option) {

        // All four invitation actions have icons; only an unlisted value reaches the 0 default.
        switch (option) {
            case INVITE:
                return R.drawable.ic_secondscreen_invite;
            case RESEND:
                return R.drawable.ic_secondscreen_resend;
            case POSTPONE:
                return R.drawable.ic_secondscreen_postpone;
            case DISMISS:
                return R.drawable.ic_secondscreen_dismiss;
            default:
                return 0;
        }
    }

    /**
     * Only RECEIVE and SEND are mapped; both use the "empty" icon variants.
     */
    public static int getIconRes(ContactSharingAction option) {
        switch (option) {
            case RECEIVE:
                return R.drawable.ic_secondscreen_received_contact_empty;
            case SEND:
                return R.drawable.ic_secondscreen_send_contact_empty;
            default:
                return 0;
        }
    }


}
