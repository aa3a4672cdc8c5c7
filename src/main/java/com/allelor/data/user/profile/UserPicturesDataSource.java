/*
 * Implements UserPicturesRepository over CanvyDatabaseRoom. Each UserPicture is converted to a
 * PictureMetaRoom and stored through PicturesMetaDaoRoom. Inserts also add a UserPictureRoom row
 * for each new picture id through UserPictureDaoRoom. Reads take the rows from getForUserProfile
 * or getById and convert them back, and the map overloads carry null through in both directions.
 */
package com.allelor.data.user.profile;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.data.algorithm.contact.PictureMetaRoom;
import com.allelor.data.algorithm.contact.PicturesMetaDaoRoom;
import com.allelor.entities.userprofile.UserPicture;
import com.allelor.usecase.userprofile.UserPicturesRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * DB-based implementation of {@link UserPicturesRepository} repository for the {@link UserPicture} entities
 */

public class UserPicturesDataSource implements UserPicturesRepository {

    private final CanvyDatabaseRoom db;

    public UserPicturesDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public List<UserPicture> getAll() {
        List<UserPicture> result = new ArrayList<>();
        // Only the rows that the meta DAO's getForUserProfile query returns are included.
        for (PictureMetaRoom hash : dao().getForUserProfile()) {
            result.add(map(hash));
        }
        return result;
    }

    public UserPicture loadById(long pictureId) {
        // A missing row comes back from the DAO as null, and map passes that null on.
        return map(dao().getById(pictureId));
    }

    public long insert(UserPicture picture) {
        // The picture-meta insert runs first because its returned id is the picture_id of the link
        // row. An id of 0 lets nullif in the insert SQL assign a fresh link id.
        long pictureId = dao().insert(map(picture));
        UserPictureRoom userPictureRoom = new UserPictureRoom(0, pictureId);
        db.userPictureDaoRoom().insert(userPictureRoom);
        return pictureId;
    }

    public List<Long> insertAll(List<UserPicture> pictures) {
        List<Long> ids = dao().insertAll(map(pictures));
        // One link row per returned id, inserted one at a time in the same order as the pictures.
        for (long pictureId : ids) {
            db.userPictureDaoRoom().insert(new UserPictureRoom(0, pictureId));
        }
        return ids;
    }

    public void update(UserPicture picture) {
        dao().update(map(picture));
    }

    public void updateAll(List<UserPicture> pictures) {
        dao().updateAll(map(pictures));
    }

    public void delete(UserPicture picture) {
        // Deletes only the picture-meta row. Link rows that point to it fall under the CASCADE
        // foreign key declared on UserPictureRoom.
        dao().delete(map(picture));
    }

    public void deleteAll(List<UserPicture> pictures) {
        dao().deleteAll(map(pictures));
    }


    // Util
    private PicturesMetaDaoRoom dao() {
        return db.picturesMetaDaoRoom();
    }

    private PictureMetaRoom map(UserPicture picture) {
        // A null picture maps to null instead of throwing.
        if (picture == null) return null;
        return new PictureMetaRoom(picture.getId(),
                picture.getLocalPath(),
                picture.getSourceUri(),
                picture.getDestinationUri(),
                picture.getPictureSize(),
                picture.getPictureHash(),
                picture.getTimestamp());
    }

    private List<PictureMetaRoom> map(List<UserPicture> pictures) {
        List<PictureMetaRoom> result = new ArrayList<>();
        // Null elements become null entries, so the result keeps the input's size and order.
        for (UserPicture m : pictures) {
            result.add(map(m));
        }
        return result;
    }

    private UserPicture map(PictureMetaRoom h) {
        if (h == null) return null;
        return new UserPicture(h.getId(),
                h.getLocalPath(),
                h.getSourceUri(),
                h.getDestinationUri(),
                h.getContentSize(),
                h.getContentHash(),
                h.getTimestamp());
    }

}
