package com.allelor.clean.injection;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.allelor.clean.legacy.repository.CallsDataSource;
import com.allelor.clean.legacy.repository.SmsDataSource;
import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.clean.presentation.widgets.stats.StatsWidgetNavigatorImpl;
import com.allelor.data.purchase.PlayBillingDataStore;
import com.allelor.data.purchase.SharedPlayBillingRepository;
import com.allelor.pl.features.widgets.stats.ExpandedPresenter;
import com.allelor.pl.features.widgets.stats.efficacy.presenter.EffectivenessPresenter;
import com.allelor.pl.features.widgets.stats.socialreciprocity.presenter.SocialReciprocityPresenter;
import com.allelor.pl.features.widgets.weather.navigator.WeatherWidgetNavigatorImpl;
import com.allelor.usecase.calls.CallsRepository;
import com.allelor.usecase.sms.SmsRepository;
import com.allelor.usecase.stats.IncomingRatioCallsAndSmsUsecase;
import com.allelor.usecase.stats.IncomingTotalCallsAndSmsUsecase;
import com.allelor.usecase.stats.OutgoingRatioCallsAndSmsUsecase;
import com.allelor.usecase.stats.OutgoingTotalCallsAndSmsUsecase;
import com.allelor.usecase.widgets.ReadPurchasedWidgetsUsecase;
import com.allelor.usecase.widgets.StatsWidgetNavigator;
import com.allelor.usecase.widgets.efficacy.OpenExpandedEffectivenessDialogUsecase;
import com.allelor.usecase.widgets.socialreciprocity.OpenExpandedSocialReciprocityDialogUsecase;
import com.allelor.usecase.widgets.socialreciprocity.ReadSocialReciprocityPercentageUsecase;
import com.allelor.usecase.widgets.socialreciprocity.ReadSocialReciprocityTypeUsecase;
import com.allelor.usecase.widgets.weather.WeatherWidgetNavigator;

/**
 * The stats widget specific injector.
 */
class StatsWidgetInjectionFactory extends BaseInjectionFactory {
    /**
     * Hierarchical presenter injection.
     *
     * @param context  the context.
     * @param activity the activity compat caller
     * @return the social reciprocity widget presenter
     */
    static PresenterContract provideSocialReciprocityWidgetPresenter(final Context context, final AppCompatActivity activity) {
        // The context argument feeds only the shared interaction-stats usecase; everything else is
        // built from the activity, which also serves wherever a Context is expected. Each call
        // builds a whole new graph, so two presenters never share usecase or repository instances.
        return new SocialReciprocityPresenter(InteractionStatsInjectionFactory.provideTotalInteractionStatsChangeUsecase(context),
                StatsWidgetInjectionFactory.provideSocialReciprocityPercentageUsecase(activity),
                StatsWidgetInjectionFactory.provideSocialReciprocityTypeUsecase(activity),
                StatsWidgetInjectionFactory.provideOpenExpandedSocialReciprocityDialogUsecase(activity),
                StatsWidgetInjectionFactory.provideIncomingRatioCallsAndSmsUsecase(activity),
                StatsWidgetInjectionFactory.provideOutgoingRatioCallsAndSmsUsecase(activity),
                StatsWidgetInjectionFactory.provideIncomingTotalCallsAndSmsUsecase(activity),
                StatsWidgetInjectionFactory.provideOutgoingTotalCallsAndSmsUsecase(activity),
                PurchasesInjectionFactory.provideReadShopItemsUsecase(activity),
                PurchasesInjectionFactory.provideOpenPreviewExpandedDialogUsecase(activity),
                StatsWidgetInjectionFactory.provideReadPurchasedWidgetsUsecase(activity));
    }

    /**
     * Hierarchical presenter injection.
     *
     * @param context  the context.
     * @param activity the activity compat caller
     * @return the effectiveness widget presenter
     */
    static PresenterContract provideEffectivenessWidgetPresenter(final Context context, final AppCompatActivity activity) {
        // Same split as the social reciprocity presenter: the context goes to the
        // interaction-stats usecase and the activity to the rest. The purchased-widgets usecase
        // goes through the shared billing repository set up below.
        return new EffectivenessPresenter(InteractionStatsInjectionFactory.provideTotalInteractionStatsChangeUsecase(context),
                EffectivenessStatsInjectionFactory.provideEffectivenessScoreUsecase(activity),
                EffectivenessStatsInjectionFactory.provideEffectivenessCategoryUsecase(activity),
                EffectivenessStatsInjectionFactory.provideAvailabilityScoreUsecase(activity),
                EffectivenessStatsInjectionFactory.provideAttemptabilityScoreUsecase(activity),
                StatsWidgetInjectionFactory.provideOpenExpandedEfficacyDialogUsecase(activity),
                PurchasesInjectionFactory.provideReadShopItemsUsecase(activity),
                PurchasesInjectionFactory.provideOpenPreviewExpandedDialogUsecase(activity),
                StatsWidgetInjectionFactory.provideReadPurchasedWidgetsUsecase(activity));
    }

    /**
     * Hierarchical presenter injection.
     *
     * @param context  the context.
     * @param activity the activity compat caller
     * @return the expanded stats presenter
     */
    static PresenterContract provideExpandedStatsPresenter(final Context context, final AppCompatActivity activity) {
        // The presenter receives a purchases factory bound to this activity rather than ready-made
        // usecases. The context argument is not used.
        return new ExpandedPresenter(new PurchasesInjectionFactory(activity));
    }

    /**
     * Provide social reciprocity type usecase.
     *
     * @param activity the activity compat caller
     * @return the read social reciprocity type usecase
     */
    private static ReadSocialReciprocityTypeUsecase provideSocialReciprocityTypeUsecase(final AppCompatActivity activity) {
        // Builds its own incoming and outgoing ratio usecases. A fresh chain of repositories is
        // created on every call.
        return new ReadSocialReciprocityTypeUsecase(
                BaseInjectionFactory.provideIOExecutionScheduler(),
                BaseInjectionFactory.providePostExecutionScheduler(),
                provideIncomingRatioCallsAndSmsUsecase(activity),
                provideOutgoingRatioCallsAndSmsUsecase(activity)
        );
    }

    /**
     * Provide social reciprocity percentage usecase.
     *
     * @param activity the activity compat caller
     * @return the read social reciprocity percentage usecase
     */
    private static ReadSocialReciprocityPercentageUsecase provideSocialReciprocityPercentageUsecase(final AppCompatActivity activity) {
        // Takes the same inputs as the type usecase but gets separate instances, so the two do not
        // share any state held by the ratio usecases.
        return new ReadSocialReciprocityPercentageUsecase(
                BaseInjectionFactory.provideIOExecutionScheduler(),
                BaseInjectionFactory.providePostExecutionScheduler(),
                provideIncomingRatioCallsAndSmsUsecase(activity),
                provideOutgoingRatioCallsAndSmsUsecase(activity)
        );
    }

    /**
     * Provides the ratio from calls and sms, incoming and total.
     *
     * @param context the context.
     * @return the usecase
     */
    public static IncomingRatioCallsAndSmsUsecase provideIncomingRatioCallsAndSmsUsecase(final Context context) {
        // Public and typed on Context, so callers outside widget screens can use it. The incoming
        // total and the overall total come from different factories but read the same kinds of
        // sources.
        return new IncomingRatioCallsAndSmsUsecase(
                BaseInjectionFactory.provideIOExecutionScheduler(),
                BaseInjectionFactory.providePostExecutionScheduler(),
                provideIncomingTotalCallsAndSmsUsecase(context),
                InteractionStatsInjectionFactory.provideTotalCallsAndSmsUsecase(context)
        );
    }

    /**
     * Provides the ratio from calls and sms, outgoing and total.
     *
     * @param context the context.
     * @return the usecase
     */
    public static OutgoingRatioCallsAndSmsUsecase provideOutgoingRatioCallsAndSmsUsecase(final Context context) {
        // Mirrors the incoming ratio, with the outgoing total as numerator. Each call creates its
        // own total usecases.
        return new OutgoingRatioCallsAndSmsUsecase(
                BaseInjectionFactory.provideIOExecutionScheduler(),
                BaseInjectionFactory.providePostExecutionScheduler(),
                provideOutgoingTotalCallsAndSmsUsecase(context),
                InteractionStatsInjectionFactory.provideTotalCallsAndSmsUsecase(context)
        );
    }

    /**
     * The usecase for providing the total incoming calls and sms.
     *
     * @param context the context.
     * @return the usecase
     */
    private static IncomingTotalCallsAndSmsUsecase provideIncomingTotalCallsAndSmsUsecase(final Context context) {
        // Gets its own calls and SMS data sources. Nothing here is cached between calls.
        return new IncomingTotalCallsAndSmsUsecase(
                BaseInjectionFactory.provideIOExecutionScheduler(),
                BaseInjectionFactory.providePostExecutionScheduler(),
                provideCallsRepository(context),
                provideSmsRepository(context)
        );
    }

    /**
     * The usecase for providing the total outgoing calls and sms.
     *
     * @param context the context.
     * @return the usecase
     */
    private static OutgoingTotalCallsAndSmsUsecase provideOutgoingTotalCallsAndSmsUsecase(final Context context) {
        // Like the incoming total, this builds a separate calls and SMS data source pair per call.
        return new OutgoingTotalCallsAndSmsUsecase(
                BaseInjectionFactory.provideIOExecutionScheduler(),
                BaseInjectionFactory.providePostExecutionScheduler(),
                provideCallsRepository(context),
                provideSmsRepository(context)
        );
    }

    /**
     * Provides the open expanded social reciprocity dialog widget Usecase.
     *
     * @param activity the activity compat caller
     * @return the usecase
     */
    private static OpenExpandedSocialReciprocityDialogUsecase provideOpenExpandedSocialReciprocityDialogUsecase(final AppCompatActivity activity) {
        // The navigator holds the activity passed in, so this usecase must not outlive that
        // activity.
        return new OpenExpandedSocialReciprocityDialogUsecase(
                BaseInjectionFactory.provideIOExecutionScheduler(),
                BaseInjectionFactory.providePostExecutionScheduler(),
                StatsWidgetInjectionFactory.provideStatsWidgetNavigator(activity)
        );
    }

    /**
     * Provides the stats widget navigator.
     *
     * @param activity the activity compat caller
     * @return the stats widget navigator
     */
    public static StatsWidgetNavigator provideStatsWidgetNavigator(final AppCompatActivity activity) {
        // A new navigator per call, bound to the given activity.
        return new StatsWidgetNavigatorImpl(activity);
    }

    /**
     * Provides the weather widget navigator.
     *
     * @param activity the activity compat caller
     * @return the weather widget navigator
     */
    public static WeatherWidgetNavigator provideWeatherWidgetNavigator(final AppCompatActivity activity) {
        // Builds the same navigator type as WeatherWidgetInjectionFactory.provideWeatherNavigator.
        return new WeatherWidgetNavigatorImpl(activity);
    }

    /**
     * Provides the open expanded efficacy dialog Usecase.
     *
     * @param activity the activity compat caller
     * @return the usecase
     */
    private static OpenExpandedEffectivenessDialogUsecase provideOpenExpandedEfficacyDialogUsecase(final AppCompatActivity activity) {
        // Shares the stats navigator type with the social reciprocity dialog, but each usecase
        // gets its own instance.
        return new OpenExpandedEffectivenessDialogUsecase(
                BaseInjectionFactory.provideIOExecutionScheduler(),
                BaseInjectionFactory.providePostExecutionScheduler(),
                StatsWidgetInjectionFactory.provideStatsWidgetNavigator(activity)
        );
    }

    /**
     * Provides the read purchased widgets usecase.
     *
     * @param activity the activity where is the in-app purchase flow.
     * @return the usecase.
     */
    public static ReadPurchasedWidgetsUsecase provideReadPurchasedWidgetsUsecase(final Activity activity) {
        // The billing repository is process-wide. Only the first caller's activity is used to
        // build its data store; later callers reuse that instance whatever activity they pass.
        if (SharedPlayBillingRepository.getInstance() == null) {
            SharedPlayBillingRepository.init(new PlayBillingDataStore(activity));
        }
        // Unlike the other usecases, this one is given the post-execution scheduler in both
        // scheduler positions.
        return new ReadPurchasedWidgetsUsecase(
                BaseInjectionFactory.providePostExecutionScheduler(),
                BaseInjectionFactory.providePostExecutionScheduler(),
                SharedPlayBillingRepository.getInstance()
        );
    }

    /**
     * Creates an instance of the calls repository
     *
     * @param context the context.
     * @return the calls repository
     */
    private static CallsRepository provideCallsRepository(final Context context) {
        return new CallsDataSource(context);
    }

    /**
     * Creates an instance of the sms inbox repository
     *
     * @param context the context.
     * @return the sms repository
     */
    private static SmsRepository provideSmsRepository(final Context context) {
        return new SmsDataSource(context);
    }
}
