/*
 * Serves TileContactRepository.getAll by passing the filter to the tile-contact DAO, which it
 * fetches from the database on every call.
 */
package com.allelor.data.algorithm.contact;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.contact.TileContact;
import com.allelor.usecase.contact.TileContactRepository;

import java.util.List;

public class AlphabeticallyTileContactDataSource implements TileContactRepository {
    private final CanvyDatabaseRoom db;

    public AlphabeticallyTileContactDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public List<TileContact> getAll(String searchFilter) {
        return dao().getAll(searchFilter);
    }

    private AlphabeticallyTileContactDaoRoom dao() {
        return db.alphabeticallyTileContactDaoRoom();
    }
}
