/*
 * Mutable holder that pairs an Invitation with an InviteAction and an int count, with getters,
 * setters and a toString that prints all three. No value is checked on the way in, so a null
 * invitation or action and any count, including zero or negative, are stored exactly as given.
 */
package com.allelor.pl.features.friendship.invite;

import com.allelor.entities.friend.Invitation;

public class InviteChannel {

    private Invitation invitation;
    private InviteAction inviteAction;
    private int count;

    public InviteChannel(Invitation invitation, InviteAction inviteAction, int count) {
        this.invitation = invitation;
        this.inviteAction = inviteAction;
        this.count = count;
    }

    public Invitation getInvitation() {
        return invitation;
    }

    public void setInvitation(Invitation invitation) {
        this.invitation = invitation;
    }

    public InviteAction getInviteAction() {
        return inviteAction;
    }

    public void setInviteAction(InviteAction inviteAction) {
        this.inviteAction = inviteAction;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        // Concatenation uses the invitation's own toString, and any null field is rendered as the
        // text null.
        return "InviteChannel{" +
                "invitation=" + invitation +
                ", inviteAction=" + inviteAction +
                ", count=" + count +
                '}';
    }
}
