/*
 * Builds the shop list by combining three billing queries: the known managed and subscription
 * products, the managed and subscription purchases, and whether subscriptions are supported.
 * createObservable zips these, orders the products by title in reverse, and turns each product
 * into a ShopItem. Each item's purchased flag comes from isPurchased and its enabled flag from
 * subscription support. isPurchased also consults checkAnySubBought and checkAllBought, so an item
 * can read as purchased through a bundle rule rather than through its own purchase.
 */
package com.allelor.usecase.billing;

import com.allelor.entities.billing.FeatureType;
import com.allelor.entities.billing.ProductItem;
import com.allelor.entities.billing.ProductItemType;
import com.allelor.entities.billing.PurchaseItem;
import com.allelor.entities.billing.PurchaseState;
import com.allelor.entities.billing.ShopItem;
import com.allelor.entities.billing.ShopItemType;
import com.allelor.usecase.Usecase;
import com.allelor.usecase.schedulers.ThreadScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;

public class ReadShopItemsUsecase extends Usecase<List<ShopItem>> {

    private final BillingRepository billingRepository;

    public ReadShopItemsUsecase(
            ThreadScheduler observeOn,
            ThreadScheduler subscribeOn,
            BillingRepository billingRepository
    ) {
        super(observeOn, subscribeOn);
        this.billingRepository = billingRepository;
    }

    @Override
    protected Observable<List<ShopItem>> createObservable() {
        // Observable.zip emits one list per set of emissions from all three sources, so the result
        // waits for every query, and a source that completes without emitting yields no list.
        return Observable.zip(
                zipProducts(), zipPurchases(), isSubscriptionAvailable(),
                (productItems, purchaseItems, isSubscriptionAvailable) -> {

                    List<ShopItem> all = new LinkedList<>();
                    // Sorting ascending case-insensitively and then reversing gives descending
                    // title order: "alpha", "Beta", "gamma" become "gamma", "Beta", "alpha". The
                    // sort mutates the LinkedList built by concat.
                    Collections.sort(productItems, (l, r) -> l.title.compareToIgnoreCase(r.title));
                    Collections.reverse(productItems);
                    for (ProductItem product : productItems) {

                        boolean isPurchased = isPurchased(product, productItems, purchaseItems);
                        ShopItemType shopItemType = findShopItemType(product);

                        boolean isEnabled = true;

                        // findShopItemType returns SUBSCRIPTION for every product, so each item's
                        // enabled flag equals isSubscriptionAvailable.
                        switch (shopItemType) {
                            case SUBSCRIPTION:
                                isEnabled = isSubscriptionAvailable;
                                break;
                            default:
                                break;
                        }

                        ShopItem shopItem = new ShopItem(
                                product.id,
                                product.type,
                                product.title,
                                product.description,
                                isPurchased,
                                isEnabled,
                                product.price,
                                shopItemType
                        );

                        all.add(shopItem);
                    }
                    return all;
                }
        );
    }

    private Observable<List<ProductItem>> zipProducts() {
        // Zipping the two lookups puts managed products first in the combined list, followed by
        // subscriptions.
        return Observable.zip(
                billingRepository
                        .findProducts(
                                ProductItemType.MANAGED_PRODUCT,
                                getProducts()
                        ),
                billingRepository.findProducts(
                        ProductItemType.SUBSCRIPTION,
                        Arrays.asList(
                                Products.SUBS_PREMIUM_1_MONTH,
                                Products.SUBS_PREMIUM_3_MONTH,
                                Products.SUBS_PREMIUM_6_MONTH
                        )
                ),
                (managed, subs) -> {
                    return concat(managed, subs);
                });
    }

    private List<String> getProducts() {
        // The widget ids are copied into an ArrayList because getAllWidgetIds returns a fixed-size
        // list that rejects add.
        List<String> products = new ArrayList<>(Products.getAllWidgetIds());
        products.add(Products.MANAGED_PREMIUM_LIFETIME);

        return products;
    }

    private Observable<List<PurchaseItem>> zipPurchases() {
        return Observable.zip(
                billingRepository.findPurchases(ProductItemType.MANAGED_PRODUCT),
                billingRepository.findPurchases(ProductItemType.SUBSCRIPTION),
                (fst, snd) -> concat(fst, snd)
        );
    }

    private Observable<Boolean> isSubscriptionAvailable() {
        return billingRepository.isFeatureAvailable(FeatureType.SUBSCRIPTIONS);
    }

    private static ShopItemType findShopItemType(ProductItem product) {
        return ShopItemType.SUBSCRIPTION;
    }

    private static boolean isPurchased(
            ProductItem product,
            List<ProductItem> products,
            List<PurchaseItem> purchaseItems) {


        // Any purchase record for the lifetime premium product, whatever its purchaseState, marks
        // every product as purchased.
        for (PurchaseItem purchaseItem : purchaseItems) {
            if (purchaseItem.id.equals(Products.MANAGED_PREMIUM_LIFETIME)) {
                return true;
            }
        }

        // For a subscription row, owning any subscription or every managed widget also counts as
        // purchased, and neither check looks at purchaseState.
        if (product.type == ProductItemType.SUBSCRIPTION) {
            if (checkAnySubBought(products, purchaseItems)) {
                return true;
            }

            if (checkAllBought(products, purchaseItems)) {
                return true;
            }
        }

        // Otherwise only a purchase with the same id whose state is PURCHASED counts.
        for (PurchaseItem item : purchaseItems) {
            if (item.id.equals(product.id)) {
                if (item.purchaseState == PurchaseState.PURCHASED) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns true as soon as any purchase id matches the id of a SUBSCRIPTION product in the
     * list, regardless of the purchase's state.
     */
    private static boolean checkAnySubBought(List<ProductItem> products, List<PurchaseItem> purchaseItems) {
        for (ProductItem subscription : products) {
            if (subscription.type.equals(ProductItemType.SUBSCRIPTION)) {
                for (PurchaseItem purchaseItem : purchaseItems) {
                    if (purchaseItem.id.equals(subscription.id)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Collects the ids of managed products other than the lifetime premium, then removes each
     * purchased id; an empty remainder means true. If the list holds no such managed products, the
     * result is also true: with only "premium_user" among managed products, productList starts
     * empty.
     */
    private static boolean checkAllBought(
            List<ProductItem> products, List<PurchaseItem> purchaseItems) {
        List<String> productList = new ArrayList<>();
        for (ProductItem product : products) {
            if (product.type == ProductItemType.MANAGED_PRODUCT) {
                if (!product.id.equals(Products.MANAGED_PREMIUM_LIFETIME)) {
                    productList.add(product.id);
                }
            }
        }
        for (PurchaseItem purchaseItem : purchaseItems) {
            if (productList.contains(purchaseItem.id)) {
                productList.remove(purchaseItem.id);
            }
        }

        return productList.isEmpty();
    }

    /**
     * Returns a new LinkedList, so neither input is changed and the result can be sorted in place.
     */
    private static <T> List<T> concat(List<T> fst, List<T> snd) {
        List<T> concat = new LinkedList<>(fst);
        concat.addAll(snd);

        return concat;
    }
}
