/*
 * Implements ContactPicturesRepository by splitting each ContactPicture over two tables:
 * pictures_meta holds the picture data, and contact_pictures links its id to a contact id. Reads
 * fetch meta rows through PicturesMetaDaoRoom, then map runs one link lookup per row to restore
 * the contact id, so n pictures cost n + 1 queries. Writes go to the meta DAO first, and inserts
 * then add the link row with the id just generated. Each DAO call commits in its own transaction.
 */
package com.allelor.data.algorithm.contact;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.algorithm.ContactPicture;
import com.allelor.usecase.contactpicture.ContactPicturesRepository;

import java.util.ArrayList;
import java.util.List;

public class ContactPicturesDataSource implements ContactPicturesRepository {

    private final CanvyDatabaseRoom db;

    public ContactPicturesDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public List<ContactPicture> getAll() {
        List<ContactPicture> list = new ArrayList<>();

        // Only pictures with at least one link row are returned, highest id first.
        for (PictureMetaRoom pictureRoom : dao().getForAllContacts()) {
            list.add(map(pictureRoom));
        }

        return list;
    }

    @Override
    public ContactPicture loadById(long id) {
        // Returns null when no meta row has this id, since map passes null through.
        return map(dao().getById(id));
    }

    @Override
    public List<ContactPicture> findByContactId(long id) {
        List<ContactPicture> list = new ArrayList<>();

        for (PictureMetaRoom pictureRoom : dao().getByContactId(id)) {
            list.add(map(pictureRoom));
        }

        return list;
    }

    @Override
    public long insert(ContactPicture picture) {
        // Must run before the link insert, which needs the generated picture id; the link row gets
        // id 0 so SQLite assigns its own.
        long id = dao().insert(map(picture));
        db.contactPictureDaoRoom().insert(new ContactPictureRoom(0,
                picture.getContactId(),
                id));
        return id;
    }

    @Override
    public List<Long> insertAll(List<ContactPicture> pictures) {
        // Writes pictures_meta rows, then one contact_pictures link row per picture; the returned
        // ids are the meta rows', in input order.
        List<Long> ids = dao().insertAll(map(pictures));
        for (int i = 0; i < ids.size(); i++) {
            db.contactPictureDaoRoom().insert(new ContactPictureRoom(0,
                    pictures.get(i).getContactId(),
                    ids.get(i)));
        }
        return ids;
    }

    @Override
    public void update(ContactPicture picture) {
        // Only the pictures_meta row is written and the link row is left as it is, so a changed
        // contact id is not stored.
        dao().update(map(picture));
    }

    @Override
    public void updateAll(List<ContactPicture> pictures) {
        dao().updateAll(map(pictures));
    }

    @Override
    public void delete(ContactPicture picture) {
        // The link rows go with it through the cascading foreign key on
        // contact_pictures.picture_id.
        dao().delete(map(picture));
    }

    @Override
    public void deleteAll(List<ContactPicture> pictures) {
        dao().deleteAll(map(pictures));
    }

    private PicturesMetaDaoRoom dao() {
        return db.picturesMetaDaoRoom();
    }

    private PictureMetaRoom map(ContactPicture picture) {
        if (picture == null) {
            return null;
        }

        // ContactPicture's picture size and hash fill the content_size and content_hash columns;
        // the contact id lives only in contact_pictures.
        return new PictureMetaRoom(picture.getId(),
                picture.getLocalPath(),
                picture.getSourceUri(),
                picture.getDestinationUri(),
                picture.getPictureSize(),
                picture.getPictureHash(),
                picture.getTimestamp());
    }

    private List<PictureMetaRoom> map(List<ContactPicture> list) {
        List<PictureMetaRoom> newList = new ArrayList<>();
        for (ContactPicture picture : list) {
            newList.add(map(picture));
        }
        return newList;
    }

    private ContactPicture map(PictureMetaRoom pictureRoom) {
        if (pictureRoom == null) {
            return null;
        }

        // The contact id comes from the picture's contact_pictures link row; 0 when it has none.
        List<ContactPictureRoom> links = db.contactPictureDaoRoom().getByPictureId(pictureRoom.getId());
        return new ContactPicture(pictureRoom.getId(),
                links.isEmpty() ? 0 : links.get(0).getContactId(),
                pictureRoom.getLocalPath(),
                pictureRoom.getSourceUri(),
                pictureRoom.getDestinationUri(),
                pictureRoom.getContentSize(),
                pictureRoom.getContentHash(),
                pictureRoom.getTimestamp());
    }

}
