/*
 * Room DAO declaring the reads and writes on the contact_pictures link table;
 * ContactPictureDaoRoom_Impl implements each method from its annotation.
 */
package com.allelor.data.algorithm.contact;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface ContactPictureDaoRoom {

    /**
     * IGNORE makes a conflicting insert skip the row instead of failing, and the returned id is
     * then -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(ContactPictureRoom room);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insertAll(List<ContactPictureRoom> roomList);

    @Delete
    void delete(ContactPictureRoom room);

    @Delete
    void deleteAll(List<ContactPictureRoom> roomList);

    @Update
    void update(ContactPictureRoom room);

    @Update
    void updateAll(List<ContactPictureRoom> roomList);

    @Query("SELECT * FROM contact_pictures")
    List<ContactPictureRoom> getAll();

    @Query("SELECT * FROM contact_pictures WHERE id = :id")
    ContactPictureRoom getById(long id);

    /**
     * A contact can own several link rows, so this method and getByPictureId return lists, which
     * are empty when nothing matches.
     */
    @Query("SELECT * FROM contact_pictures WHERE contact_id = :id")
    List<ContactPictureRoom> getByContactId(long id);

    @Query("SELECT * FROM contact_pictures WHERE picture_id = :id")
    List<ContactPictureRoom> getByPictureId(long id);

}
