/*
 * Answers whether the relation with the given ID is marked favorite.
 */
package com.allelor.usecase.notifications;

public interface FavoriteRepository {

    boolean isFavorite(long relationId);

}
