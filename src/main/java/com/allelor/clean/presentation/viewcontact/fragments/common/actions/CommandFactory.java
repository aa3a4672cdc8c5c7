/*
 * Maps a chosen action to a Command that the caller runs with execute(). Each overloaded
 * getCommand takes a different action enum (a communication channel, a contact edit, a friendship
 * change, an invitation step or a contact sharing direction) and switches on it to build the
 * matching command from the given activity or context, contact ids and finish flag. An enum value
 * that no switch case lists falls through to a NullCommand, so the result can be executed without
 * a null check. Only the invitation overload does work before building: it reads the stored
 * invitation code for the contact.
 */
package com.allelor.clean.presentation.viewcontact.fragments.common.actions;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.allelor.entities.actions.ContactEditAction;
import com.allelor.entities.actions.ContactSharingAction;
import com.allelor.entities.actions.FriendshipAction;
import com.allelor.entities.actions.InvitationAction;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.friend.Invitation;
import com.allelor.pl.features.friendship.invite.interactor.InviteInteractor;
import com.allelor.pl.features.menu.functionality.Command;
import com.allelor.pl.features.menu.functionality.communication.ComposeTextEmailCommand;
import com.allelor.pl.features.menu.functionality.communication.OpenEmail;
import com.allelor.pl.features.menu.functionality.communication.OpenFbMessengerCommand;
import com.allelor.pl.features.menu.functionality.communication.OpenPhoneCall;
import com.allelor.pl.features.menu.functionality.communication.OpenSkype;
import com.allelor.pl.features.menu.functionality.communication.OpenSms;
import com.allelor.pl.features.menu.functionality.communication.OpenWhatsapp;
import com.allelor.pl.features.menu.functionality.edit.single.AddContactCommand;
import com.allelor.pl.features.menu.functionality.edit.single.CopyContactCommand;
import com.allelor.pl.features.menu.functionality.edit.single.DeleteContactCommand;
import com.allelor.pl.features.menu.functionality.edit.single.EditContactCommand;
import com.allelor.pl.features.menu.functionality.edit.single.EditPhotoCommand;
import com.allelor.pl.features.menu.functionality.edit.single.ViewContactCommand;
import com.allelor.pl.features.menu.functionality.relation.DeleteRelationCommand;
import com.allelor.pl.features.menu.functionality.relation.DismissInvitationCommand;
import com.allelor.pl.features.menu.functionality.relation.ManageRelationCommand;
import com.allelor.pl.features.menu.functionality.relation.PostponeInvitationCommand;
import com.allelor.pl.features.menu.functionality.relation.ResendInvitationCommand;
import com.allelor.pl.features.menu.functionality.relation.SendContactReceiveRelation;
import com.allelor.pl.features.menu.functionality.relation.UpdateRelation;

import java.util.List;

public class CommandFactory {

    /**
     * The private constructor keeps the class from being instantiated, so only the static factory
     * methods are used.
     */
    private CommandFactory() {
    }


    // For creating commands with no need in activity or finish action
    public static Command getCommand(Context context, ChannelType type, String communicationData) {
        // Switching on a null type throws NullPointerException. The string is passed through
        // unchanged and serves as a phone number, account, id or address depending on the channel.
        switch (type) {
            case CALL:
                return getCallCommand(context, communicationData);
            case SMS:
                return getSmsCommand(context, communicationData);
            case FACEBOOK:
                return getFacebookCommand(context, communicationData);
            case WHATSAPP:
                return getWhatsappCommand(context, communicationData);
            case SKYPE:
                return getSkypeCommand(context, communicationData);
            case EMAIL:
                // Passing true selects the branch of getMailCommand that hands the address to an
                // email app rather than composing a text email.
                return getMailCommand(context, true, communicationData);
        }
        return new NullCommand();
    }

    // For creating commands with possible need of activity or finish action
    public static Command getCommand(Activity activity, ContactEditAction type, long contactId, boolean hasFinish) {
        // hasFinish reaches only the photo, delete and copy commands; the add, edit and view
        // commands are built without it.
        switch (type) {
            case ADD:
                return new AddContactCommand(activity, contactId);
            case EDIT_CONTACT:
                return new EditContactCommand(activity, contactId);
            case CHANGE_PICTURE:
                return new EditPhotoCommand(activity, contactId, hasFinish);
            case DELETE:
                return new DeleteContactCommand(activity, contactId, hasFinish);
            case COPY_CONTACT:
                return new CopyContactCommand(activity, contactId, hasFinish);
            case VIEW_CONTACT:
                return new ViewContactCommand(activity, contactId);
        }
        return new NullCommand();
    }

    /**
     * SHARE opens relation management, and hasFinish is forwarded only to the delete command.
     */
    public static Command getCommand(Activity activity, FriendshipAction type, long contactId, boolean hasFinish) {
        switch (type) {
            case SHARE:
                return new ManageRelationCommand(activity, contactId);
            case UPDATE:
                return new UpdateRelation(activity, contactId);
            case DELETE:
                return new DeleteRelationCommand(activity, contactId, hasFinish);
        }
        return new NullCommand();
    }

    public static Command getCommand(Activity activity, InvitationAction type, long contactId, boolean hasFinish) {
        // The code is resolved before the switch so that every invitation command receives it.
        // INVITE starts a new invitation, so it gets no existing code.
        final String code;
        if (type == InvitationAction.INVITE) {
            code = null;
        } else {
            // Blocks the calling thread until the interactor emits its first list of locally
            // stored invitations for the contact. RxJava's first() throws if the stream completes
            // without emitting anything.
            final List<Invitation> invitations = new InviteInteractor(activity)
                    .findLocalInvitesByContactId(contactId)
                    .toBlocking()
                    .first();
            // Only the first invitation counts. An empty list or a null first element gives a null
            // code; a list of two invitations yields the code of the one at index 0.
            code = invitations.isEmpty()
                    ? null
                    : invitations.get(0) != null ? invitations.get(0).code : null;
        }
        switch (type) {
            case INVITE:
                return new InviteCommand(activity, contactId, code);
            case RESEND:
                // The resend, postpone and dismiss commands take an AppCompatActivity, so the
                // activity passed in must be one, or the cast throws ClassCastException.
                return new ResendInvitationCommand((AppCompatActivity) activity, contactId, code);
            case POSTPONE:
                return new PostponeInvitationCommand((AppCompatActivity) activity, contactId, code);
            case DISMISS:
                return new DismissInvitationCommand((AppCompatActivity) activity, contactId, code, hasFinish);
        }
        return new NullCommand();
    }

    /**
     * RECEIVE uses only the user's own contact id and SEND uses only the provided contact id.
     * hasFinish applies to SEND alone.
     */
    public static Command getCommand(Activity activity,
                                     ContactSharingAction action,
                                     long myContactId,
                                     long providedContactId,
                                     boolean hasFinish) {
        switch (action) {
            case RECEIVE:
                return new SendContactReceiveRelation(activity, myContactId);
            case SEND:
                return new ShareContactCommand(activity, providedContactId, hasFinish);
        }
        return new NullCommand();
    }

    private static OpenPhoneCall getCallCommand(Context context, String phoneNumber) {
        return new OpenPhoneCall(context, phoneNumber);
    }

    private static OpenSms getSmsCommand(Context context, String phoneNumber) {
        // The SMS is opened with an empty message body.
        return new OpenSms(context, phoneNumber, "");
    }

    private static OpenFbMessengerCommand getFacebookCommand(Context context, String fbAccount) {
        return new OpenFbMessengerCommand(context, fbAccount);
    }

    private static OpenWhatsapp getWhatsappCommand(Context context, String whatsappNumber) {
        return new OpenWhatsapp(context, whatsappNumber);
    }

    private static OpenSkype getSkypeCommand(Context context, String skypeId) {
        return new OpenSkype(context, skypeId);
    }

    /**
     * The flag chooses between opening the address in an email app and composing a text email with
     * an empty body.
     */
    private static Command getMailCommand(Context context, boolean fromExternalClient, String email) {
        if (fromExternalClient) {
            return new OpenEmail(context, email);
        } else {
            return new ComposeTextEmailCommand(context, email, "");
        }
    }
}
