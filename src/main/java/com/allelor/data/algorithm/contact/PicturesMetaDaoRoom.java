/*
 * Room DAO for pictures_meta with plain writes, plus reads that select picture rows by whether
 * their id appears in the user_pictures or contact_pictures table.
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
public interface PicturesMetaDaoRoom {

    /**
     * An ignored insert returns -1 instead of a new id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(PictureMetaRoom room);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insertAll(List<PictureMetaRoom> roomList);

    @Delete
    void delete(PictureMetaRoom room);

    @Delete
    void deleteAll(List<PictureMetaRoom> roomList);

    @Update
    void update(PictureMetaRoom room);

    @Update
    void updateAll(List<PictureMetaRoom> roomList);

    @Query("SELECT * FROM pictures_meta")
    List<PictureMetaRoom> getAll();

    @Query("SELECT * FROM pictures_meta WHERE id IN (SELECT picture_id FROM user_pictures) ORDER BY id DESC")
    List<PictureMetaRoom> getForUserProfile();

    @Query("SELECT * FROM pictures_meta WHERE id = :id")
    PictureMetaRoom getById(long id);

    /**
     * The subselect yields picture ids from the link table. IN keeps each meta row once even when
     * several link rows name it, and DESC puts the highest ids first.
     */
    @Query("SELECT * FROM pictures_meta WHERE id IN (SELECT picture_id FROM contact_pictures) ORDER BY id DESC")
    List<PictureMetaRoom> getForAllContacts();

    @Query("SELECT * FROM pictures_meta WHERE id IN (SELECT picture_id FROM contact_pictures WHERE contact_id = :id) ORDER BY id DESC")
    List<PictureMetaRoom> getByContactId(long id);

    /**
     * Removes the meta rows whose ids appear as picture_id in user_profile; contact_pictures rows
     * pointing at them go too through their cascade.
     */
    @Query("DELETE FROM pictures_meta WHERE id IN(SELECT picture_id FROM user_profile)")
    void deleteAllFromUserProfile();

}
