/*
 * Sets a device contact's photo from an image URI string by passing the parsed URI and contact id
 * to DeviceContactInteractor.addPictureToContact inside a deferred callable, which is then wrapped
 * by RxJavaUtil.ioToUiObservable before being returned.
 */
package com.allelor.clean.legacy.repository;

import android.content.Context;
import android.net.Uri;

import com.allelor.dl.interactor.DeviceContactInteractor;
import com.allelor.usecase.contactpicture.SetContactPictureRepository;
import com.allelor.util.RxJavaUtil;

import java.util.concurrent.Callable;

import rx.Observable;

public class SetContactPictureDataSource implements SetContactPictureRepository {

    private final Context context;

    public SetContactPictureDataSource(Context context) {
        this.context = context;
    }

    @Override
    public Observable<Boolean> updatePhotoForContact(final String uri, final long contactId) {
        return RxJavaUtil.ioToUiObservable(Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Emits true once the call returns; an exception from parsing or the interactor
                // reaches the subscriber as onError.
                new DeviceContactInteractor().addPictureToContact(context, contactId, Uri.parse(uri));
                return true;
            }
        }));
    }
}
