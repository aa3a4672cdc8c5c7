/*
 * Returns tile contacts that match a caller-supplied filter string.
 */
package com.allelor.usecase.contact;

import com.allelor.entities.contact.TileContact;

import java.util.List;

public interface TileContactRepository {

    List<TileContact> getAll(String filter);
}
