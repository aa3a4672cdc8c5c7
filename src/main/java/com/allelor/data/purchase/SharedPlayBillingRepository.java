/*
 * Holds one process-wide BillingRepository in a static field; getInstance returns null until init
 * runs, and each init replaces the earlier instance.
 */
package com.allelor.data.purchase;

import com.allelor.usecase.billing.BillingRepository;

public class SharedPlayBillingRepository {

    private static BillingRepository instance;

    public static void init(BillingRepository billingRepository) {
        SharedPlayBillingRepository.instance = billingRepository;
    }

    public static BillingRepository getInstance() {
        return instance;
    }
}
