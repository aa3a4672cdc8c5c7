package com.allelor.usecase;

import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * Base for Rx use cases: subclasses build the stream, and this class fixes which schedulers it
 * runs and delivers on.
 */
public abstract class Usecase<T> implements Interactor<T> {

	protected ThreadScheduler executionThreadScheduler;
	protected ThreadScheduler postExecutionThreadScheduler;

	/**
	 * Starts empty, so unsubscribe() before any execute() does nothing.
	 */
	private Subscription subscription = Subscriptions.empty();

	public Usecase(ThreadScheduler executionThreadScheduler,
			ThreadScheduler postExecutionThreadScheduler) {
		this.executionThreadScheduler = executionThreadScheduler;
		this.postExecutionThreadScheduler = postExecutionThreadScheduler;
	}

	/**
	 * This method needs to be overridden to effectively create a new observable.
	 */
	protected abstract Observable<T> createObservable();

	/**
	 * Returns an observable that subscribes to createObservable() on the execution scheduler
	 * and delivers the result on the post-execution scheduler.
	 */
	@Override public Observable<T> execute() {
		return this.createObservable()
				.subscribeOn(this.executionThreadScheduler.getScheduler())
				.observeOn(this.postExecutionThreadScheduler.getScheduler());
	}

	/**
	 * Executes the current use case.
	 */
	@Override public void execute(Subscriber<T> useCaseSubscriber) {
		// Only the latest subscription is kept; a second call replaces it, so unsubscribe() then
		// stops only the newest run.
		this.subscription = this.execute().subscribe(useCaseSubscriber);
	}

	/**
	 * Unsubscribe the previous subscription.
	 */
	public void unsubscribe() {
		if (!this.subscription.isUnsubscribed()) {
			this.subscription.unsubscribe();
		}
	}
}
