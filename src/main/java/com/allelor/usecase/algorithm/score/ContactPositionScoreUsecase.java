/*
 * Sums five per-contact terms into one position score: creation recency, best channel score,
 * favorite flag, notification flag and friend flag. Each term applies its own weight and returns 0
 * when that weight is 0. This class therefore only adds the results and holds no state beyond the
 * injected usecases.
 */
package com.allelor.usecase.algorithm.score;

public class ContactPositionScoreUsecase {

    private final ContactCreatedScoreUsecase contactCreatedScoreUsecase;
    private final ContactChannelsScoreUsecase contactChannelsScoreUsecase;
    private final FavoriteContactScoreUsecase favoriteContactScoreUsecase;
    private final ContactNotificationScoreUsecase contactNotificationScoreUsecase;
    private final FriendContactScoreUsecase friendContactScoreUsecase;

    public ContactPositionScoreUsecase(ContactCreatedScoreUsecase contactCreatedScoreUsecase,
            ContactChannelsScoreUsecase contactChannelsScoreUsecase,
            FavoriteContactScoreUsecase favoriteContactScoreUsecase,
            ContactNotificationScoreUsecase contactNotificationScoreUsecase,
            FriendContactScoreUsecase friendContactScoreUsecase) {
        this.contactCreatedScoreUsecase = contactCreatedScoreUsecase;
        this.contactChannelsScoreUsecase = contactChannelsScoreUsecase;
        this.contactNotificationScoreUsecase = contactNotificationScoreUsecase;
        this.favoriteContactScoreUsecase = favoriteContactScoreUsecase;
        this.friendContactScoreUsecase = friendContactScoreUsecase;
    }

    /**
     * Example: a CRU term of 0.4, a best channel score of 1.2, a favorite term of 0.5, no
     * notifications (0) and not a friend (0) sum to 2.1.
     */
    public double execute() {

        // W0 * CRU + max channel score + W4 * is_favorite +
        // W3 * has_notifications + W4 * is_friend
        return contactCreatedScoreUsecase.execute()
                + contactChannelsScoreUsecase.execute()
                + favoriteContactScoreUsecase.execute()
                + contactNotificationScoreUsecase.execute()
                + friendContactScoreUsecase.execute();
    }
}
