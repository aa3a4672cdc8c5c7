/*
 * Enumerates four invitation actions: send, resend, postpone and dismiss.
 */
package com.allelor.pl.features.friendship.invite;

public enum InviteAction {
    SEND, RESEND, POSTPONE, DISMISS
}
