/*
 * Reads tile contacts that match a phone-number filter. It does not extend the base use case, so
 * no schedulers are applied and the repository call runs on whatever thread subscribes.
 */
package com.allelor.usecase.maincontact;

import com.allelor.entities.contact.TileContact;
import com.allelor.usecase.contact.TileContactRepository;

import java.util.List;

import rx.Observable;

public class ReadTileContactsUsecase {

    private final TileContactRepository tileContactRepository;

    public ReadTileContactsUsecase(TileContactRepository tileContactRepository) {
        this.tileContactRepository = tileContactRepository;
    }

    public Observable<List<TileContact>> execute(String phoneNumberFilter) {
        return Observable.fromCallable(() -> {
            return tileContactRepository.getAll(phoneNumberFilter);
        });
    }
}
