/*
 * Builds the contact tiles shown when picking a picture recipient. getContactEntities wraps the
 * work in a lazy Observable. On subscribe it loads every device contact, clears each hidden flag,
 * filters by search text if one is given, and runs the fast contact algorithm. It then turns the
 * contacts that are not hidden into InviteTile objects. Every step uses the Context given to the
 * constructor.
 */
package com.allelor.pl.features.setcontactpicture.model;

import android.content.Context;

import com.allelor.bl.contacts.algorithm.process.Algorithm;
import com.allelor.bl.contacts.algorithm.process.AlgorithmFactory;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.contacts.filters.ContactsFilter;
import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.friendship.invite.model.profile.InviteContactEntity;
import com.allelor.util.CanvyUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class SetContactPictureModel {
    private Context context;

    public SetContactPictureModel(Context context) {
        this.context = context;
    }

    /**
     * Observable.fromCallable defers the callable, so nothing runs until a subscriber arrives.
     * Each subscription reloads contacts from scratch, so a new search never reuses an earlier
     * one's list.
     */
    public Observable<List<InviteTile>> getContactEntities(String searchText) {
        return Observable.fromCallable(() -> {
            //Fetching initial device contacts
            List<ContactEntity> contacts = ContactsHelper.getAllContacts(context);

            //Resetting
            resetContactsFilterSearch(contacts);

            //Applying filter search if was sent
            if (!CanvyUtils.Text.isEmpty(searchText)) {
                //Filtering contacts by search term
                ContactsFilter filter = new ContactsFilter(context, searchText);
                filter.apply(contacts);

                //Applying algorithm
                applyAlgorithm(contacts);

                return buildContactEntities(contacts);
            } else {
                //Applying algorithm
                applyAlgorithm(contacts);

                //Organizing data to display
                return buildContactEntities(contacts);
            }
        });
    }

    /**
     * Skips each contact whose hidden flag is set and wraps the rest, in list order, in an
     * InviteContactEntity carrying its color, tile type and id. An empty input gives an empty
     * list.
     */
    public List<InviteTile> buildContactEntities(List<ContactEntity> contacts){
        List<InviteTile> data = new ArrayList<>();
        for (ContactEntity cel : contacts) {
            if (!cel.isHidden()) {
                InviteContactEntity contactEntity = new InviteContactEntity(cel, cel.getColor(), cel.getTileType(), cel.getId());
                InviteTile inviteTile = new InviteTile(contactEntity);
                data.add(inviteTile);
            }
        }
        return data;
    }

    private List<ContactEntity> applyAlgorithm(List<ContactEntity> contacts) {
        Algorithm algorithm = AlgorithmFactory.create(context, contacts, AlgorithmFactory.AlgorithmCreateType.ALGORITHM_FAST);
        algorithm.process();
        return algorithm.getContacts();
    }

    /**
     * Clears the hidden flag on all contacts, so a previous search cannot leave entries hidden
     * before the new filter runs.
     */
    private void resetContactsFilterSearch(List<ContactEntity> allContacts) {
        for (ContactEntity cel : allContacts) {
            cel.setHidden(false);
        }
    }
}
