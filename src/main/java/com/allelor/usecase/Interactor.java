/*
 * Contract for a use case that runs either as an observable or pushing into a subscriber.
 */
package com.allelor.usecase;

import rx.Observable;
import rx.Subscriber;

interface Interactor<T> {

	Observable<T> execute();

	void execute(Subscriber<T> subscriber);
}
