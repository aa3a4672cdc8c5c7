/*
 * Exposes lookups of sent contacts by relation id as an Observable. Each subscription creates a
 * fresh SendContactInteractor and runs the query inside fromCallable. The Context passed to the
 * constructor is not kept.
 */
package com.allelor.clean.legacy.repository;

import android.content.Context;

import com.allelor.dl.interactor.SendContactInteractor;
import com.allelor.entities.share.SendContact;
import com.allelor.usecase.canvy.contactshare.ContactSharingRepository;

import java.util.List;

import rx.Observable;

public class ContactSharingLegacyDataSource implements ContactSharingRepository {

    public ContactSharingLegacyDataSource(Context context) {
        //do nothing
    }

    @Override
    public Observable<List<SendContact>> findSendContactByRelationId(long jointId) {
        return Observable.fromCallable(() -> {
            SendContactInteractor interactor = new SendContactInteractor();
            return interactor.findSendContactByRelationId(jointId);
        });
    }
}
