/*
 * Presenter for the theme widget. start calls the inherited readPurchasedWidgets and then reads
 * the stored theme category into the view; refresh pushes the purchase flag and repeats that
 * category read. A category picked in the view goes through a switch to one of six update use
 * cases. On success the view shows the category and the change is signalled, and any failure goes
 * to handleError. Every subscription is added to the inherited subscriptions collection. bind must
 * run before any other call, because every view update goes through the view() cast.
 */
package com.allelor.pl.features.widgets.theme.presenter;

import android.support.annotation.NonNull;

import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.widgets.theme.ThemeWidgetPresenterContract;
import com.allelor.clean.presentation.widgets.theme.ThemeWidgetViewContract;
import com.allelor.entities.billing.exceptions.GenericErrorException;
import com.allelor.entities.widget.PictureWidgetType;
import com.allelor.entities.widget.ThemeCategory;
import com.allelor.pl.features.widgets.AbstractWidgetPresenter;
import com.allelor.usecase.billing.PurchaseProductUsecase;
import com.allelor.usecase.billing.ReadShopItemsUsecase;
import com.allelor.usecase.widgets.ReadPurchasedWidgetsUsecase;
import com.allelor.usecase.widgets.theme.ReadThemeCategoryUsecase;
import com.allelor.usecase.widgets.theme.UpdateMonochromeThemeUsecase;
import com.allelor.usecase.widgets.theme.UpdateOriginalThemeUsecase;
import com.allelor.usecase.widgets.theme.UpdatePaleThemeUsecase;
import com.allelor.usecase.widgets.theme.UpdateTransparentThemeUsecase;
import com.allelor.usecase.widgets.theme.UpdateVintageThemeUsecase;
import com.allelor.usecase.widgets.theme.UpdateVividThemeUsecase;
import com.allelor.util.Log;

import rx.functions.Action1;

public class ThemeWidgetPresenter extends AbstractWidgetPresenter implements ThemeWidgetPresenterContract {

    private static final String TAG = ThemeWidgetPresenter.class.toString();
    private final ReadThemeCategoryUsecase readThemeCategoryUsecase;
    private final UpdateMonochromeThemeUsecase updateMonochromeThemeUsecase;
    private final UpdateOriginalThemeUsecase updateOriginalThemeUsecase;
    private final UpdatePaleThemeUsecase updatePaleThemeUsecase;
    private final UpdateTransparentThemeUsecase updateTransparentThemeUsecase;
    private final UpdateVintageThemeUsecase updateVintageThemeUsecase;
    private final UpdateVividThemeUsecase updateVividThemeUsecase;
    private PictureWidgetType pictureWidgetType;

    /**
     * Shared failure handler for every read and update subscription below.
     */
    private final Action1<Throwable> onError = throwable -> handleError(throwable);
    private final PurchaseProductUsecase purchaseProductUsecase;
    /**
     * Used after a change: besides showing the category it calls onCategoryChanged, which the
     * dialog turns into a reload of the host activity.
     */
    private final Action1<ThemeCategory> onCategorySuccessfullyChanged =
            themeCategory -> {
                view().updateCategory(themeCategory);
                view().onCategoryChanged();
            };
    /**
     * Used for plain reads: it only updates the display, so reading the stored category does not
     * signal a change.
     */
    private final Action1<ThemeCategory> onReadThemeSuccess =
            themeCategory -> view().updateCategory(themeCategory);

    public ThemeWidgetPresenter(ReadPurchasedWidgetsUsecase readPurchasedWidgetsUsecase, ReadShopItemsUsecase readShopItemsUsecase, ReadThemeCategoryUsecase readThemeCategoryUsecase, UpdateMonochromeThemeUsecase updateMonochromeThemeUsecase, UpdateOriginalThemeUsecase updateOriginalThemeUsecase, UpdatePaleThemeUsecase updatePaleThemeUsecase, UpdateTransparentThemeUsecase updateTransparentThemeUsecase, UpdateVintageThemeUsecase updateVintageThemeUsecase, UpdateVividThemeUsecase updateVividThemeUsecase, PurchaseProductUsecase purchaseProductUsecase) {
        // The base constructor takes the shop-items use case first, the reverse of this
        // constructor's parameter order.
        super(readShopItemsUsecase, readPurchasedWidgetsUsecase);
        this.readThemeCategoryUsecase = readThemeCategoryUsecase;
        this.updateMonochromeThemeUsecase = updateMonochromeThemeUsecase;
        this.updateOriginalThemeUsecase = updateOriginalThemeUsecase;
        this.updatePaleThemeUsecase = updatePaleThemeUsecase;
        this.updateTransparentThemeUsecase = updateTransparentThemeUsecase;
        this.updateVintageThemeUsecase = updateVintageThemeUsecase;
        this.updateVividThemeUsecase = updateVividThemeUsecase;

        this.purchaseProductUsecase = purchaseProductUsecase;
        // Assigns the inherited widgetId field the fixed key of this widget.
        widgetId = "theme_widget";
    }

    @Override
    public void bind(@NonNull ViewContract view) {
        // Stores the view in the inherited field that view() casts; the dialog calls this from
        // initPresenter before anything else reaches the presenter.
        this.view = view;
    }

    @Override
    public void start() {
        // Read purchased widgets
        readPurchasedWidgets();

        // Setup initial ThemeCategory in OverflowThemeView
        readThemeCategorySubscription();
    }

    @Override
    public void refresh() {
        // Logs and pushes the inherited isPurchased flag as it stands at this moment; refresh does
        // not re-read purchases.
        Log.v(TAG, "refresh: " + isPurchased);

        view().setIsPurchased(isPurchased);

        // Set selected theme from the stored setting
        readThemeCategorySubscription();
    }

    @Override
    public void onThemeCategorySelected(ThemeCategory themeCategory) {
        // Example: MONOCHROME runs changeToMonochromeTheme, while CUSTOM has no case here and
        // falls to default, so selecting it changes nothing. A null argument throws
        // NullPointerException at the enum switch.
        switch (themeCategory) {
            case MONOCHROME:
                changeToMonochromeTheme();
                break;

            case PALE:
                changeToPaleTheme();
                break;

            case ORIGINAL:
                changeToOriginalTheme();
                break;

            case TRANSPARENT:
                changeToTransparentTheme();
                break;

            case VINTAGE:
                changeToVintageTheme();
                break;

            case VIVID:
                changeToVividTheme();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBuyClicked() {
        Log.v(TAG, "onBuyClicked");
        // Closes the theme overflow before starting the purchase; the purchase subscription is
        // tracked with the others.
        view().dismissOverflow();
        subscriptions.add(purchaseProductUsecase.execute().subscribe(
                isPurchased -> handlePurchaseSuccess(isPurchased),
                error -> handlePurchaseError(error))
        );
    }

    private void handlePurchaseSuccess(boolean isPurchased) {
    }

    private void handlePurchaseError(Throwable error) {
    }

    /**
     * Each changeTo method runs its update use case and feeds the emitted category to
     * onCategorySuccessfullyChanged and errors to onError; the six differ only in which use case
     * they run.
     */
    public void changeToMonochromeTheme() {
        subscriptions.add(updateMonochromeThemeUsecase.execute().subscribe(onCategorySuccessfullyChanged, onError));
    }

    public void changeToPaleTheme() {
        subscriptions.add(updatePaleThemeUsecase.execute().subscribe(onCategorySuccessfullyChanged, onError));
    }

    public void changeToOriginalTheme() {
        subscriptions.add(updateOriginalThemeUsecase.execute().subscribe(onCategorySuccessfullyChanged, onError));
    }

    public void changeToVintageTheme() {
        subscriptions.add(updateVintageThemeUsecase.execute().subscribe(onCategorySuccessfullyChanged, onError));
    }

    public void changeToVividTheme() {
        subscriptions.add(updateVividThemeUsecase.execute().subscribe(onCategorySuccessfullyChanged, onError));
    }

    public void changeToTransparentTheme() {
        subscriptions.add(updateTransparentThemeUsecase.execute().subscribe(onCategorySuccessfullyChanged, onError));
    }

    // Read Single value of ThemeCategory
    public void readThemeCategorySubscription() {
        // Read theme to set initial selected theme state
        subscriptions.add(readThemeCategoryUsecase.execute().subscribe(onReadThemeSuccess, onError));
    }

    /**
     * Receives failures from every subscription via onError and hands the throwable to the view as
     * it is.
     */
    @Override
    public void handleError(Throwable throwable) {

        boolean isGenericError = throwable instanceof GenericErrorException;

        view().handleError(throwable);
    }

    /**
     * Casts the bound view, so a view that is not a ThemeWidgetViewContract throws
     * ClassCastException here.
     */
    public ThemeWidgetViewContract view() {
        return (ThemeWidgetViewContract) view;
    }

    @Override
    public void setup() {
    }
}
