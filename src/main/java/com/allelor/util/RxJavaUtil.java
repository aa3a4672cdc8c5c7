/*
 * Applies one threading rule to an Observable: it subscribes on the IO scheduler and delivers
 * results on the Android main thread.
 */
package com.allelor.util;

import android.accounts.NetworkErrorException;
import android.content.Context;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxJavaUtil {

    /**
     * Connectivity is checked when this method is called, not at subscription; with no network it
     * returns an Observable that emits NetworkErrorException and never subscribes to the source.
     */
    public static <T> Observable<T> networkToUiObservable(Observable<T> observable, Context context) {
        if (!NetworkConnectionUtil.isNetworkAvailable(context))
            return Observable.error(new NetworkErrorException());
        return ioToUiObservable(observable);
    }

    public static <T> Observable<T> ioToUiObservable(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
