/*
 * Answers tile-contact searches by handing the search text straight to the popular tile query,
 * with no caching or mapping.
 */
package com.allelor.data.algorithm.contact;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.contact.TileContact;
import com.allelor.usecase.contact.TileContactRepository;

import java.util.List;

public class PopularTileContactDataSource implements TileContactRepository {
    private final CanvyDatabaseRoom db;

    public PopularTileContactDataSource(CanvyDatabaseRoom db) {
        this.db = db;
    }

    @Override
    public List<TileContact> getAll(String search) {
        return dao().getAll(search);
    }

    /**
     * Fetches the dao from the database on each call instead of keeping a reference.
     */
    private PopularTileContactDaoRoom dao() {
        return db.popularTileContactDaoRoom();
    }
}
