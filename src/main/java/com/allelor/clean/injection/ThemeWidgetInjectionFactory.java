package com.allelor.clean.injection;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.data.settings.LocalThemeSettingsDataSource;
import com.allelor.entities.billing.ProductItemType;
import com.allelor.pl.features.widgets.theme.presenter.ThemeWidgetPresenter;
import com.allelor.usecase.settings.theme.ThemeSettingsRepository;
import com.allelor.usecase.widgets.theme.ReadThemeCategoryUsecase;
import com.allelor.usecase.widgets.theme.UpdateMonochromeThemeUsecase;
import com.allelor.usecase.widgets.theme.UpdateOriginalThemeUsecase;
import com.allelor.usecase.widgets.theme.UpdatePaleThemeUsecase;
import com.allelor.usecase.widgets.theme.UpdateTransparentThemeUsecase;
import com.allelor.usecase.widgets.theme.UpdateVintageThemeUsecase;
import com.allelor.usecase.widgets.theme.UpdateVividThemeUsecase;

/**
 * This factory can instantiate presenters for the different activities.
 */
public class ThemeWidgetInjectionFactory extends BaseInjectionFactory {
    /**
     * Hierarchical presenter injection.
     *
     * @param context  the context
     * @param activity the activity compat caller
     * @return the theme widget presenter
     */
    static PresenterContract provideThemeWidgetPresenter(final Context context, final AppCompatActivity activity) {
        // The context argument is unused; the activity stands in wherever a Context is required.
        // The purchase usecase is given a managed product type and the literal "theme_widget".
        // Changing that literal changes the value handed to the purchase flow. Reading purchased
        // widgets goes through the shared billing repository.
        return new ThemeWidgetPresenter(StatsWidgetInjectionFactory.provideReadPurchasedWidgetsUsecase(activity),
                PurchasesInjectionFactory.provideReadShopItemsUsecase(activity),
                provideReadThemeCategoryUsecase(activity), provideUpdateMonochromeThemeUsecase(activity),
                provideUpdateOriginalThemeUsecase(activity), provideUpdatePaleThemeUsecase(activity),
                provideUpdateTransparentThemeUsecase(activity), provideUpdateVintageThemeUsecase(activity),
                provideUpdateVividThemeUsecase(activity),
                PictureWidgetInjectionFactory.providePurchaseProductUsecase(activity,
                        ProductItemType.MANAGED_PRODUCT, "theme_widget"));
    }

    /**
     * Provides the theme category read usecase.
     *
     * @param context the context.
     * @return the usecase.
     */
    public static ReadThemeCategoryUsecase provideReadThemeCategoryUsecase(final Context context) {
        // Public and typed on Context. Each call gets its own theme settings data source.
        return new ReadThemeCategoryUsecase(
                BaseInjectionFactory.provideIOExecutionScheduler(),
                BaseInjectionFactory.providePostExecutionScheduler(),
                provideThemeSettingsRepository(context)
        );
    }

    /**
     * Provides the monochrome theme update usecase.
     *
     * @param context the context.
     * @return the usecase.
     */
    public static UpdateMonochromeThemeUsecase provideUpdateMonochromeThemeUsecase(final Context context) {
        // All theme usecases follow this one shape. Each builds a separate
        // LocalThemeSettingsDataSource, so any caching inside one instance is not seen by the
        // others.
        return new UpdateMonochromeThemeUsecase(
                BaseInjectionFactory.provideIOExecutionScheduler(),
                BaseInjectionFactory.providePostExecutionScheduler(),
                provideThemeSettingsRepository(context)
        );
    }

    /**
     * Provides the original theme update usecase.
     *
     * @param context the context.
     * @return the usecase.
     */
    public static UpdateOriginalThemeUsecase provideUpdateOriginalThemeUsecase(final Context context) {
        // Same shape as the monochrome update, with its own settings data source.
        return new UpdateOriginalThemeUsecase(
                BaseInjectionFactory.provideIOExecutionScheduler(),
                BaseInjectionFactory.providePostExecutionScheduler(),
                provideThemeSettingsRepository(context)
        );
    }

    /**
     * Provides the pale theme update usecase.
     *
     * @param context the context.
     * @return the usecase.
     */
    public static UpdatePaleThemeUsecase provideUpdatePaleThemeUsecase(final Context context) {
        // Same shape as the other theme updates; nothing is shared between calls.
        return new UpdatePaleThemeUsecase(
                BaseInjectionFactory.provideIOExecutionScheduler(),
                BaseInjectionFactory.providePostExecutionScheduler(),
                provideThemeSettingsRepository(context)
        );
    }

    /**
     * Provides the transparent theme update usecase.
     *
     * @param context the context.
     * @return the usecase.
     */
    public static UpdateTransparentThemeUsecase provideUpdateTransparentThemeUsecase(final Context context) {
        // Same shape as the other theme updates, with a separate data source instance.
        return new UpdateTransparentThemeUsecase(
                BaseInjectionFactory.provideIOExecutionScheduler(),
                BaseInjectionFactory.providePostExecutionScheduler(),
                provideThemeSettingsRepository(context)
        );
    }

    /**
     * Provides the vintage theme update usecase.
     *
     * @param context the context.
     * @return the usecase.
     */
    public static UpdateVintageThemeUsecase provideUpdateVintageThemeUsecase(final Context context) {
        // Same shape as the other theme updates, with a separate data source instance.
        return new UpdateVintageThemeUsecase(
                BaseInjectionFactory.provideIOExecutionScheduler(),
                BaseInjectionFactory.providePostExecutionScheduler(),
                provideThemeSettingsRepository(context)
        );
    }

    /**
     * Provides the vivid theme update usecase.
     *
     * @param context the context.
     * @return the usecase.
     */
    public static UpdateVividThemeUsecase provideUpdateVividThemeUsecase(final Context context) {
        // Same shape as the other theme updates, with a separate data source instance.
        return new UpdateVividThemeUsecase(
                BaseInjectionFactory.provideIOExecutionScheduler(),
                BaseInjectionFactory.providePostExecutionScheduler(),
                provideThemeSettingsRepository(context)
        );
    }

    /**
     * Creates an instance of the theme settings repository.
     *
     * @param context the context.
     * @return the repository
     */
    private static ThemeSettingsRepository provideThemeSettingsRepository(final Context context) {
        // Creates a new data source bound to the given context on every call.
        return new LocalThemeSettingsDataSource(context);
    }
}
