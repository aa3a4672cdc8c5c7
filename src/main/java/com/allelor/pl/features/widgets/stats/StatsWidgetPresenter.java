/*
 * Abstract base for stats widget presenters, adding a shop preview path on top of the inherited
 * purchase and shop-item handling. start() reads the purchased widgets through the parent.
 * openPreview() opens the preview dialog from the inherited shopItemViewModel. A failed preview
 * clears that model, so later calls show a network error toast instead of retrying. Subclasses
 * supply refresh() and can override onOpenPreviewSuccess to react to the dialog result.
 */
package com.allelor.pl.features.widgets.stats;

import android.support.annotation.NonNull;

import com.allelor.R;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.widgets.stats.StatsWidgetViewContract;
import com.allelor.pl.features.widgets.AbstractWidgetPresenter;
import com.allelor.usecase.billing.ReadShopItemsUsecase;
import com.allelor.usecase.widgets.OpenPreviewExpandedDialogUsecase;
import com.allelor.usecase.widgets.ReadPurchasedWidgetsUsecase;
import com.allelor.util.CanvyToast;

import rx.functions.Action1;

public abstract class StatsWidgetPresenter extends AbstractWidgetPresenter {

    /**
     * On any preview failure the shop item is dropped, so the next openPreview call stops at the
     * null check and shows the toast.
     */
    private final Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            shopItemViewModel = null;
        }
    };
    protected final OpenPreviewExpandedDialogUsecase openPreviewExpandedDialogUsecase;

    public StatsWidgetPresenter(ReadShopItemsUsecase readShopItemsUsecase, OpenPreviewExpandedDialogUsecase openPreviewExpandedDialogUsecase, ReadPurchasedWidgetsUsecase readPurchasedWidgetsUsecase) {
        super(readShopItemsUsecase, readPurchasedWidgetsUsecase);
        this.openPreviewExpandedDialogUsecase = openPreviewExpandedDialogUsecase;
    }

    @Override
    public void bind(@NonNull ViewContract viewContract) {
        this.view = viewContract;
    }

    @Override
    public abstract void refresh();

    @Override
    public void start() {
        readPurchasedWidgets();
    }


    public void openPreview() {
        // Null when shop items have not been read yet or a previous preview failed; no dialog is
        // attempted then.
        if (shopItemViewModel == null) {
            CanvyToast.getSharedInstance().showToast(R.string.VA_NetworkError);
            return;
        }
        // The product type, item id and price of the current shop item configure the dialog, and
        // the subscription is kept in the inherited subscriptions.
        subscriptions.add(openPreviewExpandedDialogUsecase
                .setValues(shopItemViewModel.productItemType, shopItemViewModel.itemId, shopItemViewModel.price)
                .execute()
                .toSingle()
                .subscribe(this::onOpenPreviewSuccess,
                        onError));
    }

    /**
     * Empty by default; the dialog's Boolean result is ignored unless a subclass overrides this.
     */
    public void onOpenPreviewSuccess(Boolean success) {
    }


    private StatsWidgetViewContract view() {
        return (StatsWidgetViewContract) view;
    }

}
