/*
 * Declares the three contracts of the manage-update screen. The model loads contact, relation and
 * notification data as RxJava Observables and writes changes back to a contact. The presenter is
 * driven by a contact id. The view shows the resulting channel and profile tile lists, a blocking
 * loader and the outcome messages.
 */
package com.allelor.pl.features.friendship.manageupdate;

import android.support.v4.util.Pair;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.entities.channel.Channel;
import com.allelor.entities.relations.Relation;
import com.allelor.pl.features.tiles.model.Tile;

import java.io.FileNotFoundException;
import java.util.List;

import rx.Observable;

public interface ManageUpdateMVP {

    interface ModelOps {
        Observable<Pair<List<Tile>, List<Tile>>> loadTiles(long contactId);
        Observable<List<Tile>> getChannelNotifications(long contactId);
        Observable<List<Tile>> getProfileNotifications(long contactId);

        void removeNotifications(long contactId);

        /**
         * Each contact write reports its outcome as an emitted Boolean.
         */
        Observable<Boolean> addChannel(ContactEntity contactEntity, Channel channel);
        Observable<Boolean> editName(ContactEntity contactEntity, String newName);
        Observable<Boolean> addPicture(ContactEntity contactEntity, String newPicturePath);
        Observable<ContactEntity> getContactEntity(long contactId);

        Observable<Boolean> removeChannel(ContactEntity contactEntity, Channel channel);

        List<Tile> getChannelsFromRelation(Relation relation);
        /**
         * Declared to throw FileNotFoundException, so a caller that builds profile tiles from a
         * relation must handle a missing file.
         */
        List<Tile> getProfileFromRelation(Relation relation) throws FileNotFoundException;

        List<Tile> getDiffChannels(Relation relation);
    }

    interface ViewOps {
        void showContactNotFoundError();
        void loadRightContact(ContactEntity contactEntity);

        void showSuccess();
        void showError();
        void showNetworkError();

        void showBlockingLoader(String message);
        void hideBlockingLoader();
        void initUpdateFromRelation(List<Tile> channels, List<Tile> profiles);
        void initUpdateFromNotifications(List<Tile> channels, List<Tile> profile);
    }

    interface PresenterOps {
        void initManageUpdate(long contactId);
        void initManageContact(long contactId);
        /**
         * Receives the tiles chosen for adding or deleting, with channels and profile items in
         * separate lists.
         */
        void checkMarkClicked(long contactId, List<Tile> addOrDeleteChannels, List<Tile> addOrDeleteProfiles);
        void removeNotifications(long contactId);
        void cleanup();
    }

}
