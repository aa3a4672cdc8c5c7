package com.allelor.clean.injection;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.allelor.clean.legacy.repository.OpenWeatherDataSource;
import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.pl.features.widgets.weather.navigator.WeatherWidgetNavigatorImpl;
import com.allelor.pl.features.widgets.weather.presenter.ExpandedWeatherWidgetPresenter;
import com.allelor.pl.features.widgets.weather.presenter.WeatherWidgetPresenter;
import com.allelor.usecase.widgets.weather.OpenLocationSettingsDialogUsecase;
import com.allelor.usecase.widgets.weather.OpenNetworkSettingsDialogUsecase;
import com.allelor.usecase.widgets.weather.ReadCacheWeatherUsecase;
import com.allelor.usecase.widgets.weather.ReadLocationUsecase;
import com.allelor.usecase.widgets.weather.ReadPreviewWeatherUsecase;
import com.allelor.usecase.widgets.weather.ReadTemperatureUnitUsecase;
import com.allelor.usecase.widgets.weather.ReadWeatherUsecase;
import com.allelor.usecase.widgets.weather.SwitchTemperatureUnitUsecase;
import com.allelor.usecase.widgets.weather.WeatherRepository;
import com.allelor.usecase.widgets.weather.WeatherWidgetNavigator;

/**
 * The weather widget specific injector.
 */
class WeatherWidgetInjectionFactory extends BaseInjectionFactory {
    /**
     * Hierarchical presenter injection.
     *
     * @param context  the context.
     * @param activity the activity compat caller
     * @return a new presenter
     */
    static PresenterContract provideExpandedWeatherWidgetPresenter(final Context context, final AppCompatActivity activity) {
        // The weather usecases take the context, while the purchases factory below takes the
        // activity. Each usecase builds its own OpenWeatherDataSource.
        final ReadPreviewWeatherUsecase readPreviewWeatherUsecase = provideReadPreviewWeatherUsecase(context);
        final ReadTemperatureUnitUsecase readTemperatureUnitUsecase = provideReadTemperatureUnitUsecase(context);
        final SwitchTemperatureUnitUsecase switchTemperatureUnitUsecase = provideSwitchTemperatureUnitUsecase(context);

        // Passed whole to the presenter, which builds purchase usecases from it as needed. It
        // stays bound to this activity.
        final PurchasesInjectionFactory purchasesInjectionFactory = new PurchasesInjectionFactory(activity);

        // Argument order must match the presenter's constructor: preview, unit read, unit switch,
        // then the purchases factory.
        return new ExpandedWeatherWidgetPresenter(
                readPreviewWeatherUsecase,
                readTemperatureUnitUsecase,
                switchTemperatureUnitUsecase,
                purchasesInjectionFactory);
    }

    /**
     * Hierarchical presenter injection.
     *
     * @param context  the context.
     * @param activity the activity compat caller
     * @return a new presenter
     */
    static PresenterContract provideWeatherWidgetPresenter(final Context context, final AppCompatActivity activity) {
        // Reading purchased widgets may initialise the shared billing repository with this
        // activity if no other caller has. The cache usecase is given the activity as its Context,
        // while the other data usecases get the context argument. Dialog usecases need the
        // activity for navigation.
        return new WeatherWidgetPresenter(StatsWidgetInjectionFactory.provideReadPurchasedWidgetsUsecase(activity),
                PurchasesInjectionFactory.provideReadShopItemsUsecase(activity),
                provideReadWeatherUsecase(context), provideReadLocationUsecase(context),
                provideReadPreviewWeatherUsecase(context),
                provideReadTemperatureUnitUsecase(context), provideSwitchTemperatureUnitUsecase(context),
                provideOpenLocationSettingsDialogUsecase(activity), provideOpenNetworkSettingsDialogUsecase(activity),
                PurchasesInjectionFactory.provideOpenPreviewExpandedDialogUsecase(activity),
                provideReadCacheWeatherUsecase(activity));
    }

    /**
     * Provides the weather read widget usecase.
     *
     * @param context the context.
     * @return the usecase.
     */
    private static ReadWeatherUsecase provideReadWeatherUsecase(final Context context) {
        // Each data usecase gets its own weather data source, so state held inside one source is
        // not shared with the others.
        return new ReadWeatherUsecase(
                BaseInjectionFactory.provideIOExecutionScheduler(),
                BaseInjectionFactory.providePostExecutionScheduler(),
                provideWeatherRepository(context));
    }

    /**
     * Provides the location read widget usecase.
     *
     * @param context the context.
     * @return the usecase.
     */
    private static ReadLocationUsecase provideReadLocationUsecase(final Context context) {
        // Built from the same kind of repository as the weather read, through a separate instance.
        return new ReadLocationUsecase(
                BaseInjectionFactory.provideIOExecutionScheduler(),
                BaseInjectionFactory.providePostExecutionScheduler(),
                provideWeatherRepository(context));
    }

    /**
     * Provides the preview weather read widget usecase.
     *
     * @param context the context.
     * @return the usecase.
     */
    private static ReadPreviewWeatherUsecase provideReadPreviewWeatherUsecase(final Context context) {
        // Used by both weather presenters. Each presenter gets its own instance.
        return new ReadPreviewWeatherUsecase(
                BaseInjectionFactory.provideIOExecutionScheduler(),
                BaseInjectionFactory.providePostExecutionScheduler(),
                provideWeatherRepository(context));
    }

    /**
     * Provides the temperature read unit usecase.
     *
     * @param context the context.
     * @return the usecase.
     */
    private static ReadTemperatureUnitUsecase provideReadTemperatureUnitUsecase(final Context context) {
        // Reads the unit through its own repository instance. Any switch made by the switch
        // usecase is visible here only through whatever storage the data sources share.
        return new ReadTemperatureUnitUsecase(
                BaseInjectionFactory.provideIOExecutionScheduler(),
                BaseInjectionFactory.providePostExecutionScheduler(),
                provideWeatherRepository(context));
    }

    /**
     * Provides the temperature switch unit usecase.
     *
     * @param context the context.
     * @return the usecase.
     */
    private static SwitchTemperatureUnitUsecase provideSwitchTemperatureUnitUsecase(final Context context) {
        // Writes through its own repository instance, separate from the one the read usecase uses.
        return new SwitchTemperatureUnitUsecase(
                BaseInjectionFactory.provideIOExecutionScheduler(),
                BaseInjectionFactory.providePostExecutionScheduler(),
                provideWeatherRepository(context));
    }

    /**
     * Provides the open network settings dialog widget usecase.
     *
     * @param activity the activity compat caller
     * @return the usecase.
     */
    private static OpenNetworkSettingsDialogUsecase provideOpenNetworkSettingsDialogUsecase(final AppCompatActivity activity) {
        // The navigator holds the activity, so this usecase is tied to that activity's lifetime.
        return new OpenNetworkSettingsDialogUsecase(
                BaseInjectionFactory.provideIOExecutionScheduler(),
                BaseInjectionFactory.providePostExecutionScheduler(),
                provideWeatherNavigator(activity));
    }

    /**
     * Provides the open location settings dialog widget usecase.
     *
     * @param activity the activity compat caller
     * @return the usecase.
     */
    private static OpenLocationSettingsDialogUsecase provideOpenLocationSettingsDialogUsecase(final AppCompatActivity activity) {
        // Gets its own navigator instance, bound to the same activity as the network settings
        // dialog.
        return new OpenLocationSettingsDialogUsecase(
                BaseInjectionFactory.provideIOExecutionScheduler(),
                BaseInjectionFactory.providePostExecutionScheduler(),
                provideWeatherNavigator(activity));
    }

    /**
     * Provides the read cache weather Usecase.
     *
     * @param context the context.
     * @return the usecase.
     */
    private static ReadCacheWeatherUsecase provideReadCacheWeatherUsecase(final Context context) {
        // Called with the activity as its context. Like the other data usecases, it builds its own
        // data source.
        return new ReadCacheWeatherUsecase(
                BaseInjectionFactory.provideIOExecutionScheduler(),
                BaseInjectionFactory.providePostExecutionScheduler(),
                provideWeatherRepository(context));
    }

    /**
     * Creates an instance of the weather repository.
     *
     * @param context the context.
     * @return the repository
     */
    private static WeatherRepository provideWeatherRepository(final Context context) {
        // Creates a new data source on every call; nothing here caches it.
        return new OpenWeatherDataSource(context);
    }

    /**
     * Provides the weather navigator.
     *
     * @param activity the activity compat caller
     * @return the navigator.
     */
    private static WeatherWidgetNavigator provideWeatherNavigator(final AppCompatActivity activity) {
        // Builds the same navigator type as
        // StatsWidgetInjectionFactory.provideWeatherWidgetNavigator, bound to the given activity.
        return new WeatherWidgetNavigatorImpl(activity);
    }
}
