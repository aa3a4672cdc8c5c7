/*
 * Declares contact view storage. Some methods return Observables: reads of full and preview
 * contacts, create, update, delete and color updates. Others return values directly: readContact,
 * createdDate, existsContact and readContactChannels.
 */
package com.allelor.usecase.contact;

import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.contact.PreviewContact;
import com.allelor.entities.contact.ViewContact;

import java.util.List;

import rx.Observable;

public interface ViewContactRepository {

    Observable<List<ViewContact>> readAll();

    Observable<ViewContact> read(long id);

    /**
     * The limit caps how many preview contacts the returned list holds; the preview use cases pass
     * 5.
     */
    Observable<List<PreviewContact>> readPreviewContacts(int limit);

    Observable<List<PreviewContact>> readPreviewContactsFromDevice(int limit);

    Observable<List<PreviewContact>> updateContactsColors(List<PreviewContact> previewContacts);

    Contact readContact(long id);

    long createdDate(long id);

    Observable<ViewContact> create(ViewContact contact);

    Observable<ViewContact> update(ViewContact contact);

    Observable<ViewContact> delete(ViewContact contact);

    boolean existsContact(long deviceId);

    /**
     * Synchronous, unlike most reads here; it returns the channels directly rather than as a
     * stream.
     */
    List<Channel> readContactChannels(long contactId);

    Observable<List<Long>> readRecentlyUpdatedContactIds();
}
