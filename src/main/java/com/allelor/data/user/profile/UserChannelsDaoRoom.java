/*
 * Declares Room operations on user_channels: inserts that skip rows whose id already exists,
 * deletes and updates matched by id, a whole-table delete and lookups. UserChannelsDaoRoom_Impl
 * carries them out.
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
public interface UserChannelsDaoRoom {

    /**
     * Returns the new row id, or -1 when the row was skipped because its id already exists; the
     * list form returns one such value per element, in order.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(UserChannelRoom userChannel);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insert(List<UserChannelRoom> userChannels);

    @Delete()
    void delete(UserChannelRoom userChannel);

    @Update()
    void update(UserChannelRoom userChannel);

    @Update()
    void update(List<UserChannelRoom> userChannels);

    @Query("DELETE FROM user_channels")
    void deleteAll();

    @Query("SELECT * FROM user_channels")
    List<UserChannelRoom> getChannels();

    @Query("SELECT * FROM user_channels WHERE id = :id")
    UserChannelRoom getById(long id);

    @Query("SELECT * FROM user_channels")
    List<UserChannelRoom> query();
}
