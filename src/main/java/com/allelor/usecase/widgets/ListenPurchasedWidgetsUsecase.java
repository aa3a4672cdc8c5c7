/*
 * Turns the billing repository's purchase stream into a stream of item ids, one id for each item
 * whose state is PURCHASED.
 */
package com.allelor.usecase.widgets;

import com.allelor.entities.billing.PurchaseState;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.billing.BillingRepository;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.Observable;

/**
 * Binding a new buy event with corresponding widget type
 */
public class ListenPurchasedWidgetsUsecase extends Usecase<String> {

  private final BillingRepository billingRepository;

  public ListenPurchasedWidgetsUsecase(ThreadScheduler executeThread, ThreadScheduler postThread,
      BillingRepository billingRepository) {
    super(executeThread, postThread);
    this.billingRepository = billingRepository;
  }

  /**
   * Each emitted list is flattened into single items, so one list holding three purchased items
   * yields three separate id emissions. Items in any other state are dropped.
   */
  @Override protected Observable<String> createObservable() {
    return billingRepository.listenPurchases()
        .flatMapIterable(purchaseItems -> purchaseItems)
        .filter(purchaseItem -> purchaseItem.purchaseState == PurchaseState.PURCHASED)
        .map(purchaseItem -> purchaseItem.id);
  }
}
