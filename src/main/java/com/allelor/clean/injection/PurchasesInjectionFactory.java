/*
 * Builds the shop list presenter together with the purchase and preview-dialog use cases that go
 * with it. Static providers create fresh use cases and navigators on each call and read the
 * SharedPlayBillingRepository singleton without initialising it. An instance of the factory holds
 * one activity, so providePurchaseProductUsecase needs only a product type and sku.
 */
package com.allelor.clean.injection;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.allelor.clean.presentation.canvyshop.fragments.ShopListPresenter;
import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.data.purchase.SharedPlayBillingRepository;
import com.allelor.entities.billing.AnalyticsPurchaseAction;
import com.allelor.entities.billing.ProductItemType;
import com.allelor.pl.features.widgets.theme.navigator.ThemeWidgetNavigatorImpl;
import com.allelor.usecase.billing.PurchaseProductUsecase;
import com.allelor.usecase.billing.ReadShopItemsUsecase;
import com.allelor.usecase.widgets.OpenPreviewExpandedDialogUsecase;
import com.allelor.usecase.widgets.theme.ThemeWidgetNavigator;

public class PurchasesInjectionFactory extends BaseInjectionFactory {

    /**
     * Read only by providePurchaseProductUsecase, which passes it to the analytics use case.
     */
    private final Activity activity;

    public PurchasesInjectionFactory(Activity activity) {
        this.activity = activity;
    }

    public static PresenterContract provideShopListPresenter(final Activity activity, final String shopItemType) {
        // The activity must be an AppCompatActivity, or the cast for the preview dialog use case
        // throws ClassCastException. The presenter also receives a new factory bound to the same
        // activity.
        return new ShopListPresenter(provideReadShopItemsUsecase(activity), new PurchasesInjectionFactory(activity),
                provideOpenPreviewExpandedDialogUsecase((AppCompatActivity)activity), shopItemType);
    }

    /* *********************************************************
     ****************UseCases************************************
     *************************************************************/
    public static ReadShopItemsUsecase provideReadShopItemsUsecase(Activity activity) {
        // Reads shop items from the shared billing singleton. This class never calls init, so it
        // relies on the repository having been initialised beforehand.
        return new ReadShopItemsUsecase(providePostExecutionScheduler(), providePostExecutionScheduler(),
                SharedPlayBillingRepository.getInstance());
    }

    public PurchaseProductUsecase providePurchaseProductUsecase(ProductItemType productItemType,
                                                                String sku) {
        // Built the same way as the static provider in the picture widget factory, except that the
        // analytics activity comes from the stored field.
        return new PurchaseProductUsecase(providePostExecutionScheduler(), providePostExecutionScheduler(),
                productItemType, sku, SharedPlayBillingRepository.getInstance(),
                AnalyticsInjectionFactory.provideAnalyticsEventPurchaseProductUsecase(activity, sku,
                        AnalyticsPurchaseAction.VIEWED));
    }

    /* *********************************************************
     ****************Navigator**************************************
     *************************************************************/
    public static ThemeWidgetNavigator provideThemeWidgetNavigator(final AppCompatActivity activity) {
        // A new navigator on each call, bound to the given activity.
        return new ThemeWidgetNavigatorImpl(activity);
    }

    /* *********************************************************
     ****************Dialog usecase********************************
     *************************************************************/
    public static OpenPreviewExpandedDialogUsecase provideOpenPreviewExpandedDialogUsecase(AppCompatActivity activity) {
        // Combines three navigators: stats and weather from StatsWidgetInjectionFactory, and theme
        // from this class. All are created anew on the given activity.
        return new OpenPreviewExpandedDialogUsecase(provideIOExecutionScheduler(), providePostExecutionScheduler(),
                StatsWidgetInjectionFactory.provideStatsWidgetNavigator(activity),
                StatsWidgetInjectionFactory.provideWeatherWidgetNavigator(activity),
                provideThemeWidgetNavigator(activity));
    }
}
