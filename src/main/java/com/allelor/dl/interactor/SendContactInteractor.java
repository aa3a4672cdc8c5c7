/*
 * Wraps the Room-backed send-contact data source, passing reads, updates, removals and
 * add-or-update syncs straight through.
 */
package com.allelor.dl.interactor;

import com.allelor.data.share.SendContactDataSource;
import com.allelor.entities.share.SendContact;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.util.Log;

import java.util.List;

public class SendContactInteractor {
    private static final String TAG = SendContactInteractor.class.getSimpleName();

    private SendContactDataSource repo;

    public SendContactInteractor() {
        repo = new SendContactDataSource(CanvyApp.getRoomDb());
    }

    public List<SendContact> findSendContactById(String id) {
        Log.d(TAG, "findSendContactById: " + id);
        // The string id is parsed with new Long, so a non-numeric or empty id throws
        // NumberFormatException instead of returning an empty list.
        return repo.findById(new Long(id));
    }

    public List<SendContact> findSendContactByRelationId(long relationId) {
        Log.d(TAG, "findSendContactByRelationId: " + relationId);
        return repo.findByRelationId(relationId);
    }

    public void update(SendContact sendContact) {
        Log.d(TAG, "update: " + sendContact);
        repo.update(sendContact);
    }

    /**
     * A row not stored yet (empty id, or an id with no row) is added; a stored one is updated. A
     * null id throws.
     */
    public void sync(SendContact sendContact) {
        Log.d(TAG, "update: " + sendContact);
        // The isEmpty test must come first: its short-circuit keeps an empty id from reaching the
        // numeric parse in findSendContactById.
        if (sendContact.id.isEmpty() || findSendContactById(sendContact.id).isEmpty()) {
            repo.add(sendContact);
        } else {
            repo.update(sendContact);
        }
    }

    public void remove(SendContact sendContact) {
        Log.d(TAG, "remove: " + sendContact);

        repo.remove(sendContact);
    }
}
