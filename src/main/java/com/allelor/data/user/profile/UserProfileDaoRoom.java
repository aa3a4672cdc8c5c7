/*
 * Declares the operations on the `user_profile` table: insert ignoring conflicts and returning a
 * row id, delete and update by entity, delete every row, and read one profile, one by id, or all.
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
public interface UserProfileDaoRoom {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(UserProfileRoom profile);

    @Delete
    void delete(UserProfileRoom profile);

    @Update
    void update(UserProfileRoom profile);

    @Query("DELETE FROM user_profile")
    void deleteAll();

    /**
     * No WHERE clause. Only the first row of the result becomes the profile, and an empty table
     * gives null.
     */
    @Query("SELECT * FROM user_profile")
    UserProfileRoom getProfile();

    @Query("SELECT * FROM user_profile WHERE id = :id")
    UserProfileRoom getById(long id);

    @Query("SELECT * FROM user_profile")
    List<UserProfileRoom> query();
}
