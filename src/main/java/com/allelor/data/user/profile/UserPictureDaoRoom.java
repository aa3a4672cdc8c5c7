/*
 * Declares Room operations on the user_pictures table: inserts that skip conflicting rows, deletes
 * and updates of given entities, and lookups of all rows, of one row by id, or of the rows sharing
 * a picture_id.
 */
package com.allelor.data.user.profile;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface UserPictureDaoRoom {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(UserPictureRoom userPicture);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insertAll(List<UserPictureRoom> userPictures);

    @Delete()
    void delete(UserPictureRoom userPicture);

    @Update()
    void update(UserPictureRoom userPicture);

    @Update
    void updateAll(List<UserPictureRoom> userPictures);

    /**
     * Deletes only the listed entities, each matched by primary key, and leaves other rows in
     * place.
     */
    @Delete
    void deleteAll(List<UserPictureRoom> userPictures);

    @Query("SELECT * FROM user_pictures")
    List<UserPictureRoom> getAll();

    @Query("SELECT * FROM user_pictures WHERE id = :id")
    UserPictureRoom getById(long id);

    /**
     * Several rows may share a picture_id, so a list is returned, which is empty when none match.
     */
    @Query("SELECT * FROM user_pictures WHERE picture_id = :id")
    List<UserPictureRoom> getByPictureId(long id);
}
