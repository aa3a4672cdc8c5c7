/*
 * Clears locally stored user state on logout by deleting all entries from the user profile,
 * channel and contact relation repositories, then emitting true.
 */
package com.allelor.usecase.logout;

import com.allelor.entities.channel.MyChannel;
import com.allelor.entities.relations.Relation;
import com.allelor.usecase.Repository;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;
import com.allelor.usecase.userprofile.UserProfileRepository;

import rx.Observable;

public class LogoutUsecase extends Usecase<Boolean> {

    private final UserProfileRepository mUserProfileRepository;
    private final Repository<MyChannel> mUserChannelsRepository;
    private final Repository<Relation> mContactRelationRepository;

    public LogoutUsecase(ThreadScheduler subscribeOnScheduler, ThreadScheduler observeOnScheduler, UserProfileRepository userProfileRepository, Repository<MyChannel> userChannelsRepository, Repository<Relation> contactRelationRepository) {
        super(subscribeOnScheduler, observeOnScheduler);
        mUserProfileRepository = userProfileRepository;
        mUserChannelsRepository = userChannelsRepository;
        mContactRelationRepository = contactRelationRepository;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        // fromCallable defers the deletions until subscription, so building the observable deletes
        // nothing; they run in the order shown, and if one deleteAll throws, the later ones are
        // skipped and the error is emitted instead of true.
        return Observable.fromCallable(() -> {
            mUserProfileRepository.deleteAll();
            mUserChannelsRepository.deleteAll();
            mContactRelationRepository.deleteAll();
            return true;
        });
    }
}
