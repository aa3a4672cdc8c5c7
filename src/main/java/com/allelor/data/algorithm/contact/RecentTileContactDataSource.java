/*
 * Serves tile contacts to the use-case layer by passing the search text unchanged to the DAO, so
 * null and empty search follow the query's rules.
 */
package com.allelor.data.algorithm.contact;

import com.allelor.data.algorithm.CanvyDatabaseRoom;
import com.allelor.entities.contact.TileContact;
import com.allelor.usecase.contact.TileContactRepository;

import java.util.List;

public class RecentTileContactDataSource implements TileContactRepository {

	private final CanvyDatabaseRoom db;

	public RecentTileContactDataSource(CanvyDatabaseRoom db) {
		this.db = db;
	}

	@Override
	public List<TileContact> getAll(String search) {
		return dao().getAll(search);
	}

	private RecentTileContactDaoRoom dao() {
		// The DAO is fetched from the database on each call rather than held in a field.
		return db.recentTileContactDaoRoom();
	}
}
