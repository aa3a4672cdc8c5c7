/*
 * Builds the list rows for a relation that has several received send contacts, reusing the base
 * model's lookups and adding a profile-picture lookup. The send-contact id is null, so
 * getSendContact() falls back to the first send contact of the relation.
 */
package com.allelor.pl.features.sharecontact.model;

import android.content.Context;

import com.allelor.entities.share.SendContact;
import com.allelor.entities.share.SendContactItem;
import com.allelor.entities.userprofile.ProfileItemType;
import com.allelor.pl.features.sharecontact.ReceiveMultipleContactsMVP;
import com.allelor.pl.features.sharecontact.SendContactDescription;
import com.allelor.pl.features.sharecontact.view.ReceiveMultipleViewItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReceiveMultipleContactsModel extends ReceiveContactBaseModel implements ReceiveMultipleContactsMVP.ModelOps {

    public ReceiveMultipleContactsModel(Context context, long relationId) {
        super(context, relationId, null);
    }

    @Override
    public rx.Observable<List<ReceiveMultipleViewItem>> getViewItems() {
        return rx.Observable.fromCallable(() -> {
            // One row per stored send contact for the relation, carrying the send contact itself,
            // its channel count, name and picture.
            List<SendContact> sendContacts = getAllSendContacts(relationId);
            List<ReceiveMultipleViewItem> viewItems = new ArrayList<>();
            for (SendContact sendContact : sendContacts) {
                ReceiveMultipleViewItem viewItem = new ReceiveMultipleViewItem();
                viewItem.sendContact = sendContact;
                viewItem.channels = getChannelsFromSendContact(sendContact).size();
                viewItem.relationId = relationId;
                viewItem.id = sendContact.id;
                viewItem.name = getProfileNameFromSendContact(sendContact);
                viewItem.picture = getProfilePictureFromSendContact(sendContact);
                viewItems.add(viewItem);
            }
            // Sorted by name in case-sensitive String order, so "" names (no NAME item) come first
            // and "Zoe" sorts before "adam".
            Collections.sort(viewItems, (obj1, obj2) -> obj1.name.toString().compareTo(obj2.name.toString()));

            return viewItems;
        });
    }

    /**
     * The first profile PICTURE item wins. Returns "" when there is none.
     */
    public String getProfilePictureFromSendContact(SendContact sendContact) {
        for (SendContactItem item : sendContact.items) {
            // Group and type are matched exactly, unlike the case-insensitive channel match in the
            // base model.
            if (item.group.equals(SendContactDescription.Group.profile.name())) {
                if (item.type.equals(ProfileItemType.PICTURE.getLiteral())) {
                    return item.data;
                }
            }
        }
        return "";
    }


}
