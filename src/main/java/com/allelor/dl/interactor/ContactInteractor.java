/*
 * Gives callers access to stored contacts and their channels through two data sources opened on
 * the app's Room database. Lookups come either as plain blocking calls or wrapped in RxJava
 * Observables that run the lookup on subscription.
 */
package com.allelor.dl.interactor;

import android.content.Context;

import com.allelor.data.algorithm.channel.ChannelDataSource;
import com.allelor.data.algorithm.contact.ContactDataSource;
import com.allelor.dl.local.contactChannel.model.ChannelDetail;
import com.allelor.dl.local.contactChannel.model.ContactsChannelsMapper;
import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.channel.Channel;
import com.allelor.pl.features.startup.CanvyApp;

import java.util.List;

import rx.Observable;

public class ContactInteractor {
    private static final String TAG = ContactInteractor.class.getSimpleName();
    private final Context context;
    private final ContactDataSource repoContacts;
    private final ChannelDataSource repoChannels;

    public ContactInteractor(Context context) {
        this.context = context;
        // Both data sources are built at construction time on the database returned by
        // CanvyApp.getRoomDb.
        this.repoContacts = new ContactDataSource(CanvyApp.getRoomDb());
        this.repoChannels = new ChannelDataSource(CanvyApp.getRoomDb());
    }

    /**
     * fromCallable defers the database query until subscription, so the caller can choose the
     * thread it runs on.
     */
    public Observable<List<Channel>> loadContactChannels(long contactId) {
        return Observable.fromCallable(() -> getContactChannels(contactId));
    }

    public List<Channel> getContactChannels(long contactId) {
        return repoChannels.findByContactId(contactId);
    }

    public Contact getContact(long contactId) {
        return repoContacts.loadById(contactId);
    }

    /**
     * Maps the contact's stored channels to ChannelDetail objects only when the stream is
     * subscribed.
     */
    public Observable<List<ChannelDetail>> getContactChannelsDetails(long contactId) {
        return Observable.just(contactId).map(id ->
                ContactsChannelsMapper.fromChannelListToChannelDetailList(getContactChannels(contactId)));
    }

    /**
     * Returns 0 when no contact has this id.
     */
    public long getContactEntityId(long contactId) {
        final Contact contact = repoContacts.loadById(contactId);
        return contact != null ? contact.getContactEntityId() : 0;
    }

    public Contact getByContactEntityId(long contactEntityId) {
        return repoContacts.findByContactEntityId(contactEntityId);
    }
}
