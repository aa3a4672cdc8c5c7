/*
 * Base presenter holding the bound view and a shared subscription set; stop unsubscribes
 * everything in it, but the set still accepts new subscriptions afterwards.
 */
package com.allelor.clean.presentation.mvp;

import rx.subscriptions.CompositeSubscription;

public abstract class AbstractPresenter implements PresenterContract {

    protected ViewContract view;
    protected CompositeSubscription subscriptions;

    public AbstractPresenter() {
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void stop() {
        subscriptions.clear();
    }
}
