/*
 * Exposes the scored, search-filtered tile list as a TileContactRepository by passing the search
 * text straight to the DAO. The list is read from the database on each call, with no caching.
 */
package com.allelor.data.algorithm.contact;

import android.support.annotation.WorkerThread;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.contact.TileContact;
import com.allelor.usecase.contact.TileContactRepository;

import java.util.List;

/**
 * Room implementation of {@link TileContactRepository}.
 */
public class AdaptiveTileContactDataSource implements TileContactRepository {

    private final CanvyDatabaseRoom db;

    public AdaptiveTileContactDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    @WorkerThread
    public List<TileContact> getAll(String search) {
        return dao().getAll(search);
    }

    /**
     * Asks the database for the DAO each time rather than holding it.
     */
    private AdaptiveTileContactDaoRoom dao() {
        return db.adaptiveTileContactDaoRoom();
    }

}
