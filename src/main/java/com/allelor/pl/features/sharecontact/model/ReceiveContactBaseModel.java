/*
 * Shared data access for the screens that receive contacts. It finds locally stored send contacts
 * for a relation, resolves the local contact linked to that relation, and extracts channels and a
 * name from a send contact's items. It also deletes send contacts locally or on the server. The
 * relation id and optional send-contact id given at construction decide which send contact
 * getSendContact() returns, and removeLocalSendContact acts on that same choice. Local reads and
 * removals that return Observables run inside fromCallable, so the lookup happens at subscription,
 * not at call time.
 */
package com.allelor.pl.features.sharecontact.model;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.facebook.login.widget.ProfilePictureView;
import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.data.server.ApiManager;
import com.allelor.data.user.UserConnectionManager;
import com.allelor.dl.connection.server.apis.DeepLinkSendContactApi;
import com.allelor.dl.connection.server.apis.SendContactApi;
import com.allelor.dl.connection.server.model.response.DeleteDeepLinkSendContactResponse;
import com.allelor.dl.connection.server.model.response.DeleteSendContactResponse;
import com.allelor.dl.interactor.ContactInteractor;
import com.allelor.dl.interactor.ContactRelationJointInteractor;
import com.allelor.dl.interactor.SendContactInteractor;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.entities.channel.Channel;
import com.allelor.dl.local.contactChannel.model.ContactsChannelsMapper;
import com.allelor.entities.friend.ContactRelationJoint;
import com.allelor.entities.share.SendContact;
import com.allelor.entities.share.SendContactItem;
import com.allelor.entities.userprofile.ProfileItemType;
import com.allelor.pl.features.sharecontact.SendContactDescription;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ReceiveContactBaseModel {
    protected final SendContactInteractor interactor;
    protected final Context context;
    protected final ContactRelationJointInteractor relationContactJointInteractor;
    protected final ContactInteractor contactInteractor;
    /**
     * Protected and non-final so subclasses can read them; a null sendContactId means the first
     * send contact of the relation is used.
     */
    protected long relationId;
    protected String sendContactId;

    public ReceiveContactBaseModel(Context context, long relationId, String sendContactId) {
        this.context = context;
        this.relationId = relationId;
        this.sendContactId = sendContactId;
        interactor = new SendContactInteractor();
        relationContactJointInteractor = new ContactRelationJointInteractor();
        contactInteractor = new ContactInteractor(context);
    }

    /**
     * Emits true whether or not a matching send contact was found, so subscribers can't tell if
     * anything was removed.
     */
    public rx.Observable<Boolean> removeLocalSendContact() {
        return rx.Observable.fromCallable(() -> {

            SendContact sendContact = getSendContact();
            if (sendContact != null) {
                interactor.remove(sendContact);
            }
            return true;
        });
    }

    /**
     * A null argument is ignored and the Observable still emits true.
     */
    public rx.Observable<Boolean> removeSendContact(SendContact sendContact) {
        return rx.Observable.fromCallable(() -> {
            if (sendContact != null) {
                interactor.remove(sendContact);
            }
            return true;
        });
    }

    public rx.Observable<ContactEntity> getContactEntity() {
        // This log line runs when the method is called; the lookup below waits for subscription.
        Log.d(ProfilePictureView.TAG, "getContactEntity: " + relationId);
        return rx.Observable.fromCallable(() -> {
            // Only the first joint for the relation is used. Its contactId is turned into a
            // contact entity id before the contact is loaded, and its lookupKey and the relation
            // id are copied onto the result.
            List<ContactRelationJoint> contactRelationJoints = relationContactJointInteractor.findContactRelationJointByRelationId(relationId);
            if (!contactRelationJoints.isEmpty()) {
                ContactRelationJoint contactRelationJoint = contactRelationJoints.get(0);
                ContactEntity contactEntity = ContactsHelper.getContactByContactId(context, contactInteractor.getContactEntityId(contactRelationJoint.contactId));
                contactEntity.setLookupKey(contactRelationJoint.lookupKey);
                contactEntity.setRelationId(relationId);
                return contactEntity;
            }
            // With no joint the Observable emits null rather than an error, so subscribers must
            // check for it.
            return null;
        });
    }

    @Nullable
    public List<SendContact> getAllSendContacts(long relationId) {
        return interactor.findSendContactByRelationId(relationId);
    }

    @Nullable
    public SendContact getFirstSendContacts(long relationId) {
        List<SendContact> sendContacts = getAllSendContacts(relationId);
        if (sendContacts == null || sendContacts.isEmpty()) return null;

        return sendContacts.get(0);
    }


    /**
     * Prefers the record whose relationId matches and otherwise falls back to the first one with
     * that id. For example, records with id "x" under relations 5 and 7, asked for relation 9,
     * give the relation-5 record. Returns null only when no record has the id.
     */
    @Nullable
    public SendContact getSendContact(long relationId, String sendContactId) {
        List<SendContact> sendContacts = interactor.findSendContactById(sendContactId);
        if (!sendContacts.isEmpty()) {
            for (SendContact sendContact : sendContacts) {
                if(sendContact.relationId == relationId){
                    return sendContact;
                }
            }
            return sendContacts.get(0);
        }


        return null;
    }

    public SendContact getSendContact() {
        if (sendContactId == null) {
            return getFirstSendContacts(relationId);
        } else {
            return getSendContact(relationId, sendContactId);
        }
    }

    public List<Channel> getChannelsFromSendContact(SendContact sendContact) {
        List<Channel> channels = new ArrayList<>();
        for (SendContactItem item : sendContact.items) {
            // The group is matched ignoring case here, whereas the profile lookups below match it
            // exactly.
            if (item.group.equalsIgnoreCase(SendContactDescription.Group.channel.name())) {

                // The type is the server's name ("phone", "email", ...). The channel id is the item
                // id's hashCode and is not guaranteed unique.
                channels.add(new Channel(item.id.hashCode(), ContactsChannelsMapper.stringTypeToChannelType(item.type), item.data));
            }
        }
        return channels;
    }

    /**
     * Returns the data of the first profile item of type NAME, or "" when there is none.
     */
    public String getProfileNameFromSendContact(SendContact sendContact) {
        for (SendContactItem item : sendContact.items) {
            if (item.group.equals(SendContactDescription.Group.profile.name())) {
                if (item.type.equals(ProfileItemType.NAME.getLiteral())) {
                    return item.data;
                }
            }
        }
        return "";
    }

    public Observable<DeleteSendContactResponse> deleteSendContact(String sendContactID) {
        String baseUrl = ResourcesUtil.getString(context, R.string.server_url);
        // The user's server token builds the client and the user id goes into the request along
        // with the send-contact id.
        return ApiManager.serverApi(baseUrl, UserConnectionManager.getUser(context).getServerToken(), SendContactApi.class)
                .deleteSendContact(UserConnectionManager.getUser(context).getUserId(), sendContactID);
    }

    public Observable<DeleteDeepLinkSendContactResponse> deleteSendContactGuest(String sendContactID) {
        String baseUrl = ResourcesUtil.getString(context, R.string.server_url);
        // Guest variant: no token or user id, only the send-contact id.
        return ApiManager.serverApi(baseUrl, DeepLinkSendContactApi.class)
                .deleteSendContact(sendContactID);
    }

}
