/*
 * Menu command that opens the received-contact screen for a relation. It picks a single-contact or
 * a multiple-contact screen depending on how many sent contacts are stored for that relation.
 */
package com.allelor.pl.features.menu.functionality.relation;

import android.app.Activity;
import android.util.Log;

import com.allelor.dl.interactor.SendContactInteractor;
import com.allelor.entities.share.SendContact;
import com.allelor.pl.features.menu.functionality.Command;
import com.allelor.pl.features.sharecontact.view.ReceiveMultipleContactsActivity;
import com.allelor.pl.features.sharecontact.view.SendContactReceiveActivity;

import java.util.List;

public class SendContactReceiveRelation implements Command {

    private static final String TAG = SendContactReceiveRelation.class.getSimpleName();
    private final Activity context;
    private final long relationId;

    public SendContactReceiveRelation(Activity context, long relationId) {
        this.context = context;
        this.relationId = relationId;
    }

    @Override
    public void execute() {
        Log.d(TAG, "execute: ");
        // The lookup returns its list directly, so it runs on the calling thread during execute,
        // and the count reflects the stored data at that moment.
        List<SendContact> contactList = new SendContactInteractor().findSendContactByRelationId(
                relationId);

        // Null, empty and one-element results all take the single-contact screen. For example, 1
        // contact opens SendContactReceiveActivity, while 2 or more open
        // ReceiveMultipleContactsActivity. Only the relation id is passed on, not the list.
        if (contactList == null || contactList.size() < 2) {
            context.startActivity(SendContactReceiveActivity
                    .buildSendContactReceiveIntent(context, relationId));
        } else {
            context.startActivity(ReceiveMultipleContactsActivity
                    .buildSendContactReceiveMultipleIntent(context, relationId));
        }
    }
}
