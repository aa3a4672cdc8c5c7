/*
 * Passes contact-to-relation joint records between callers and a data source on the app's Room
 * database, logging each call at debug level. Joints can be written, removed one at a time or by
 * relation id, and read by contact id, by relation id or all together.
 */
package com.allelor.dl.interactor;

import android.util.Log;

import com.allelor.dl.repos.ContactRelationJointDataSource;
import com.allelor.entities.friend.ContactRelationJoint;
import com.allelor.pl.features.startup.CanvyApp;

import java.util.List;

public class ContactRelationJointInteractor {
    private static final String TAG = ContactRelationJointInteractor.class.getSimpleName();

    private final ContactRelationJointDataSource repo;

    public ContactRelationJointInteractor() {
        this.repo = new ContactRelationJointDataSource(CanvyApp.getRoomDb());
    }

    /**
     * Delegates to repo.sync, which serves for both adding and updating a joint.
     */
    public void addOrUpdateContactRelationJoint(ContactRelationJoint joint) {
        Log.d(TAG, "addOrUpdateContactRelationJoint: " + joint);
        repo.sync(joint);
    }

    public void removeContactRelationJoint(ContactRelationJoint joint) {
        Log.d(TAG, "removeContactRelationJoint: " + joint);
        repo.remove(joint);
    }

    public List<ContactRelationJoint> findContactRelationJointByContactId(long contactId) {
        Log.d(TAG, "findContactRelationJointByContactId: " + contactId);
        return repo.getByContactId(contactId);
    }

    public List<ContactRelationJoint> findContactRelationJointByRelationId(long relationId) {
        Log.d(TAG, "findContactRelationJointByRelationId: " + relationId);
        return repo.getByRelationId(relationId);
    }

    /**
     * Removes by relation id rather than by a joint object, unlike removeContactRelationJoint.
     */
    public void removeByRelationId(long relationId) {
        Log.d(TAG, "removeContactRelationJointByRelationId: " + relationId);
        repo.remove(relationId);
    }

    public List<ContactRelationJoint> getAll() {
        Log.d(TAG, "getAll: ");
        return repo.getAll();
    }
}
