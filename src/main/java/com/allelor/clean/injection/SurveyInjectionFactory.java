package com.allelor.clean.injection;

import android.content.Context;

import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.clean.presentation.survey.ShowSurveyPresenter;
import com.allelor.clean.presentation.survey.SurveyNotificationDispatcherLocal;
import com.allelor.clean.presentation.survey.SurveyPresenter;
import com.allelor.data.survey.SurveyLocalRepository;
import com.allelor.data.survey.SurveyServerRepository;
import com.allelor.usecase.survey.AllowSurveyByNonTakenUsecase;
import com.allelor.usecase.survey.AllowSurveyByTakenUsecase;
import com.allelor.usecase.survey.AllowSurveyUsecase;
import com.allelor.usecase.survey.DeleteSurveyUsecase;
import com.allelor.usecase.survey.DiscardSurveyUsecase;
import com.allelor.usecase.survey.DispatchSurveyNotificationUsecase;
import com.allelor.usecase.survey.ReadSurveyLocalUsecase;
import com.allelor.usecase.survey.ReadSurveyUsecase;
import com.allelor.usecase.survey.ShowAndDeleteSurveyUsecase;
import com.allelor.usecase.survey.SurveyDispatcherByTypeUsecase;
import com.allelor.usecase.survey.SurveyIncrementFrequencyCounterUsecase;
import com.allelor.usecase.survey.SurveyNotificationDispatcher;
import com.allelor.usecase.survey.SurveyRepository;

/**
 * This factory can instantiate presenters for the different activities.
 */
public class SurveyInjectionFactory extends BaseInjectionFactory {
    /**
     * Hierarchical presenter injection.
     *
     * @param context       the context
     * @param appName       the app name
     * @param baseUrl       the base url
     * @param defaultLocale the default locale
     * @return a new presenter.
     */
    static PresenterContract provideSurveyPresenterContract(final Context context, final String appName, final String baseUrl, final String defaultLocale) {
        // Only the read usecase needs the app name, base URL and default locale, for the server
        // repository. The other two usecases are built from the context alone.
        return new SurveyPresenter(
                provideReadSurveyUsecase(context, appName, baseUrl, defaultLocale),
                provideSurveyDispatcherByTypeUsecase(context),
                provideAllowSurveyUsecase(context));
    }

    /**
     * Hierarchical presenter injection.
     *
     * @param context   the context
     * @param surveyId  the surveyId
     * @param urlFormat the urlFormat
     * @param eventName the eventName
     * @return a new presenter.
     */
    static PresenterContract provideShowSurveyPresenterContract(final Context context, final int surveyId, final String urlFormat, final String eventName) {
        // The survey id is fixed at construction in both the show-and-delete usecase and the
        // analytics usecase. A presenter therefore serves exactly one survey. The URL format goes
        // to the presenter unchanged.
        return new ShowSurveyPresenter(
                urlFormat,
                provideShowAndDeleteSurveyUsecase(context, surveyId),
                provideReadSurveyLocalUsecase(context),
                AnalyticsInjectionFactory.provideAnalyticsEventSurveyUsecase(context, surveyId, eventName));
    }

    /**
     * Provides the survey read usecase.
     *
     * @param context       the context.
     * @param appName       the app name
     * @param baseUrl       the base url
     * @param defaultLocale the default locale
     * @return the usecase.
     */
    private static ReadSurveyUsecase provideReadSurveyUsecase(final Context context, final String appName, final String baseUrl, final String defaultLocale) {
        // The local repository passed here and the one inside the discard usecase are separate
        // instances. They share only what provideSharedPreferencesRepo returns for this context.
        return new ReadSurveyUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSurveyLocalRepository(context),
                provideSurveyServerRepository(context, appName, baseUrl, defaultLocale),
                provideDiscardSurveyUsecase(context)
        );
    }

    /**
     * Provides the survey dispatcher by type usecase.
     *
     * @param context the context.
     * @return the usecase.
     */
    private static SurveyDispatcherByTypeUsecase provideSurveyDispatcherByTypeUsecase(final Context context) {
        // Notification dispatch is reached through a second usecase layer, each layer with its own
        // scheduler pair.
        return new SurveyDispatcherByTypeUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideDispatchSurveyNotificationUsecase(context)
        );
    }

    /**
     * Provides the survey notification dispatch usecase.
     *
     * @param context the context.
     * @return the usecase.
     */
    private static DispatchSurveyNotificationUsecase provideDispatchSurveyNotificationUsecase(final Context context) {
        // Uses the local dispatcher. Each call makes a new dispatcher bound to the given context.
        return new DispatchSurveyNotificationUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSurveyNotificationDispatcher(context)
        );
    }

    /**
     * Provides the survey allow usecase.
     *
     * @param context the context.
     * @return the usecase.
     */
    private static AllowSurveyUsecase provideAllowSurveyUsecase(final Context context) {
        // Composed of the taken and non-taken checks; each gets its own local repository.
        return new AllowSurveyUsecase(
                provideAllowSurveyByTakenUsecase(context),
                provideAllowSurveyByNonTakenUsecase(context)
        );
    }

    /**
     * Provides a survey allow by taken usecase.
     *
     * @param context the context.
     * @return the usecase.
     */
    private static AllowSurveyByTakenUsecase provideAllowSurveyByTakenUsecase(final Context context) {
        // Built with no schedulers, so it can be nested in other usecases such as the frequency
        // counter.
        return new AllowSurveyByTakenUsecase(provideSurveyLocalRepository(context));
    }

    /**
     * Provides a survey allow by NON-taken usecase.
     *
     * @param context the context.
     * @return the usecase.
     */
    private static AllowSurveyByNonTakenUsecase provideAllowSurveyByNonTakenUsecase(final Context context) {
        // Reads the same kind of local repository as the taken check, through a separate instance.
        return new AllowSurveyByNonTakenUsecase(provideSurveyLocalRepository(context));
    }

    /**
     * Provides a usecase for incrementing the survey frequency counter.
     *
     * @param context the context.
     * @return the usecase.
     */
    public static SurveyIncrementFrequencyCounterUsecase provideSurveyIncrementFrequencyCounterUsecase(final Context context) {
        // Public, so code outside this package can increment the counter. The embedded taken check
        // and the repository are distinct instances.
        return new SurveyIncrementFrequencyCounterUsecase(
                provideAllowSurveyByTakenUsecase(context),
                provideSurveyLocalRepository(context));
    }

    /**
     * Provides the survey local read usecase.
     *
     * @param context the context.
     * @return the usecase.
     */
    private static ReadSurveyLocalUsecase provideReadSurveyLocalUsecase(final Context context) {
        // Reads only local storage. No server repository is involved.
        return new ReadSurveyLocalUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSurveyLocalRepository(context)
        );
    }

    /**
     * Provides the survey show and delete usecase.
     *
     * @param context  the context.
     * @param surveyId the surveyId.
     * @return the usecase.
     */
    private static ShowAndDeleteSurveyUsecase provideShowAndDeleteSurveyUsecase(final Context context, final int surveyId) {
        // The survey id is passed last and fixed for the usecase's lifetime. Deletion goes through
        // a separately built delete usecase with its own local repository.
        return new ShowAndDeleteSurveyUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSurveyLocalRepository(context),
                provideDeleteSurveyUsecase(context),
                surveyId
        );
    }

    /**
     * Provides the survey delete usecase.
     *
     * @param context the context.
     * @return the usecase.
     */
    private static DeleteSurveyUsecase provideDeleteSurveyUsecase(final Context context) {
        // Built per call. Several usecases each create one, and none of them share it.
        return new DeleteSurveyUsecase(
                provideIOExecutionScheduler(),
                providePostExecutionScheduler(),
                provideSurveyLocalRepository(context)
        );
    }

    /**
     * Provides the survey discard usecase.
     *
     * @param context the context.
     * @return the usecase.
     */
    private static DiscardSurveyUsecase provideDiscardSurveyUsecase(final Context context) {
        // Built without schedulers, unlike the sibling usecases. It is handed to the read usecase
        // as a collaborator and combines the notification dispatcher with local storage.
        return new DiscardSurveyUsecase(
                provideSurveyNotificationDispatcher(context),
                provideSurveyLocalRepository(context));
    }

    /**
     * Create an instance of the survey local repository.
     *
     * @param context the context.
     * @return the survey repository.
     */
    private static SurveyRepository provideSurveyLocalRepository(final Context context) {
        // Wraps whatever provideSharedPreferencesRepo returns for this context. A new wrapper is
        // created on every call.
        return new SurveyLocalRepository(provideSharedPreferencesRepo(context));
    }

    /**
     * Create an instance of the survey server repository.
     *
     * @param context       the context
     * @param appName       the app name
     * @param baseUrl       the base url
     * @param defaultLocale the default locale
     * @return the survey repository.
     */
    private static SurveyRepository provideSurveyServerRepository(final Context context, final String appName, final String baseUrl, final String defaultLocale) {
        // Takes the raw context along with the app name, base URL and locale. These values reach
        // it only through the read usecase path.
        return new SurveyServerRepository(context, appName, baseUrl, defaultLocale);
    }

    /**
     * Create the local survey notification dispatcher.
     *
     * @param context the context.
     * @return the survey notification dispatcher.
     */
    private static SurveyNotificationDispatcher provideSurveyNotificationDispatcher(final Context context) {
        // Bound to the given context. A new dispatcher is made on every call.
        return new SurveyNotificationDispatcherLocal(context);
    }
}
