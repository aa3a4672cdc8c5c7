/*
 * Turns the favorite repository's yes or no answer for the contact fixed at construction into 1 or
 * 0, so it can be multiplied by a weight.
 */
package com.allelor.usecase.algorithm.score;

import com.allelor.usecase.notifications.FavoriteRepository;

public class FavoriteContactUsecase {

    private final long contactId;
    private final FavoriteRepository favoriteRepository;

    public FavoriteContactUsecase(long contactId, FavoriteRepository favoriteRepository) {
        this.contactId = contactId;
        this.favoriteRepository = favoriteRepository;
    }

    public int execute() {

        return favoriteRepository.isFavorite(contactId) ? 1 : 0;
    }
}
