/*
 * Contract for a source that is started and stopped and emits changes as strings through an
 * Observable.
 */
package com.allelor.usecase.common;

import rx.Observable;

public interface DataChangeListener {

    void start();

    void stop();

    Observable<String> getObservable();
}
