/*
 * Base presenter that decides whether a widget is owned and, if not, finds its shop entry.
 * readPurchasedWidgets starts the chain: the purchased list sets isPurchased and
 * requestedPurchasedWidgets, and then either refresh runs at once or the shop items are read,
 * filtered by widgetId and converted before refresh runs. A failure on either stream clears
 * shopItemViewModel and goes to handleError. widgetId must be set before readPurchasedWidgets,
 * since both checks compare against it.
 */
package com.allelor.pl.features.widgets;

import com.allelor.clean.presentation.canvyshop.fragments.ShopItemConverter;
import com.allelor.clean.presentation.canvyshop.fragments.ShopItemViewModel;
import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.entities.billing.ShopItem;
import com.allelor.usecase.billing.ReadShopItemsUsecase;
import com.allelor.usecase.widgets.ReadPurchasedWidgetsUsecase;

import java.util.LinkedList;
import java.util.List;

import rx.functions.Action1;

public abstract class AbstractWidgetPresenter extends AbstractPresenter {

    public String widgetId;

    public boolean requestedPurchasedWidgets;
    public boolean isPurchased;
    public ShopItemViewModel shopItemViewModel;
    protected final ReadShopItemsUsecase readShopItemsUsecase;
    protected final ReadPurchasedWidgetsUsecase readPurchasedWidgetsUsecase;

    //region Usecases
    public AbstractWidgetPresenter(ReadShopItemsUsecase readShopItemsUsecase,
                                   ReadPurchasedWidgetsUsecase readPurchasedWidgetsUsecase) {
        this.readShopItemsUsecase = readShopItemsUsecase;
        this.readPurchasedWidgetsUsecase = readPurchasedWidgetsUsecase;
    }

    //endregion

    //region Observers and subscribers
    private final Action1<List<String>> onReadPurchasedSuccess = new Action1<List<String>>() {
        @Override
        public void call(List<String> purchased) {
            isPurchased = purchased.contains(widgetId);
            // This becomes true after the first successful read whether or not the widget is
            // owned, so subclasses can tell "not owned" apart from "not yet known".
            requestedPurchasedWidgets = true;

            if (isPurchased) {
                refresh();
            } else {
                // Only an unowned widget triggers the shop read; an owned one refreshes with
                // shopItemViewModel left unchanged.
                readShopItems();
            }
        }
    };

    private void readShopItems() {
        subscriptions.add(readShopItemsUsecase.execute()
                .map(shopItems -> {
                    List<ShopItemViewModel> shopItemViewModels = new LinkedList<>();
                    for (ShopItem item : shopItems) {
                        // Matching calls equals on item.itemId, so each shop item needs a non-null
                        // id. Every item with the same id ends up in the list.
                        if (item.itemId.equals(widgetId)) {
                            shopItemViewModels.add(new ShopItemConverter(item).convert());
                        }
                    }
                    return shopItemViewModels;
                })
                .subscribe(onLoadSuccess, onError));
    }

    private final Action1<List<ShopItemViewModel>> onLoadSuccess = shopItems -> {
        // Only the first match is kept. With no match, shopItemViewModel keeps its previous value
        // and refresh still runs.
        if (shopItems.size() > 0) {
            shopItemViewModel = shopItems.get(0);
        }
        refresh();
    };

    private final Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            shopItemViewModel = null;
            handleError(throwable);
        }
    };

    //endregion


    //region Exposed methods
    public void readPurchasedWidgets() {
        // Adding to subscriptions ties the request to the base presenter's subscription list;
        // onError is shared with the later shop read.
        subscriptions.add(readPurchasedWidgetsUsecase.execute().subscribe(onReadPurchasedSuccess, onError));
    }

    //endregion


    //region Abstract methods
    public abstract void refresh();

    public abstract void handleError(Throwable throwable);

    //endregion
}
