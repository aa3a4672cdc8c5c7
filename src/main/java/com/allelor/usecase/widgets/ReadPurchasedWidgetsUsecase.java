/*
 * Builds the list of widget ids the user owns by combining managed-product and subscription
 * purchases from the billing repository. zipPurchases pairs one list from each lookup and joins
 * them. The mapping then returns every widget id for a premium purchase, or keeps only purchased
 * widget ids, sorted by their position in Products.getAllWidgetIds.
 */
package com.allelor.usecase.widgets;

import com.allelor.entities.billing.ProductItemType;
import com.allelor.entities.billing.PurchaseItem;
import com.allelor.entities.billing.PurchaseState;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.billing.BillingRepository;
import com.allelor.usecase.billing.Products;
import com.allelor.usecase.schedulers.ThreadScheduler;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Read purchased widgets.
 */
public class ReadPurchasedWidgetsUsecase extends Usecase<List<String>> {

  private final BillingRepository billingRepository;

  public ReadPurchasedWidgetsUsecase(ThreadScheduler executeThread, ThreadScheduler postThread,
      BillingRepository billingRepository) {
    super(executeThread, postThread);
    this.billingRepository = billingRepository;
  }

  @Override protected Observable<List<String>> createObservable() {
    return zipPurchases().map(new Func1<List<PurchaseItem>, List<String>>() {
      @Override public List<String> call(List<PurchaseItem> purchaseItems) {
        final List<String> allWidgetIds = Products.getAllWidgetIds();

        final List<String> result = new LinkedList<>();
        boolean isPremiumUser = false;
        // The loop stops at the first premium id, and the full widget list replaces anything
        // collected before it. The three subscription ids count as premium whatever their
        // purchaseState, while premium_user counts only when PURCHASED.
        for (PurchaseItem purchaseItem : purchaseItems) {

          if (purchaseItem.id.equals("premium_subs_1_month")
              || purchaseItem.id.equals("premium_subs")
              || purchaseItem.id.equals("premium_subs_6_months")) {
            isPremiumUser = true;
            break;
          }

          if ((purchaseItem.id.equals("premium_user")) && purchaseItem.purchaseState == PurchaseState.PURCHASED) {
            isPremiumUser = true;
            break;
          }

          if (purchaseItem.purchaseState == PurchaseState.PURCHASED && allWidgetIds.contains(purchaseItem.id)) {
            result.add(purchaseItem.id);
          }
        }
        if (isPremiumUser) {
          return allWidgetIds;
        }

        // Sorts by position in allWidgetIds: with [a, b, c] and collected [c, a], the result is
        // [a, c].
        Collections.sort(result, (o1, o2) -> widgetCompare(allWidgetIds, o1, o2));
        return result;
      }
    });
  }

  /**
   * Compares by index in allWids. An absent id would get index -1 and sort first.
   */
  final int widgetCompare(List<String> allWids, String o1, String o2) {
    return Integer.compare(allWids.indexOf(o1), allWids.indexOf(o2));
  }

  private Observable<List<PurchaseItem>> zipPurchases() {
    // zip pairs one list from each lookup in emission order. Managed purchases come before
    // subscriptions in the joined list.
    return Observable.zip(billingRepository.findPurchases(ProductItemType.MANAGED_PRODUCT),
        billingRepository.findPurchases(ProductItemType.SUBSCRIPTION),
        (managedPurchases, subsPurchases) -> concat(managedPurchases, subsPurchases));
  }

  private static <T> List<T> concat(List<T> iList1, List<T> iList2) {
    final List<T> newList = new LinkedList<>(iList1);
    newList.addAll(iList2);
    return newList;
  }
}
