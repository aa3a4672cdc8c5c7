/*
 * Runs when the scheduled survey job fires. It reads the survey id from the job extras, increments
 * the local retry counter, then reads that survey from local storage and posts a notification.
 * Tapping the notification opens ShowSurveyActivityView with only the id. Read errors are just
 * logged. Subscriptions live in one composite that is cleared when the service is destroyed.
 */
package com.allelor.clean.presentation.survey;

import android.app.Notification;
import android.os.Bundle;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.allelor.data.settings.SharedPreferencesRepo;
import com.allelor.data.survey.SurveyLocalRepository;
import com.allelor.entities.survey.Survey;
import com.allelor.pl.ui.notifications.RequestNotificationDispatcher;
import com.allelor.pl.ui.notifications.model.SurveyNotificationViewModel;
import com.allelor.util.Log;

import rx.subscriptions.CompositeSubscription;

public class SurveyNotificationJobService extends JobService {

    public static final String TAG = SurveyNotificationJobService.class.getSimpleName();
    /**
     * Must match the key that prepareExtras writes, because setup reads the id back with it.
     */
    public static final String KEY_SURVEY_ID = "SURVEY_ID";

    /**
     * Stays 0 when the job comes with no extras.
     */
    private int surveyId;

    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Builds the job extras that SurveyNotificationDispatcherLocal attaches to the job.
     */
    public static Bundle prepareExtras(final int surveyId) {
        final Bundle bundle = new Bundle();
        bundle.putInt(KEY_SURVEY_ID, surveyId);
        return bundle;
    }

    @Override
    public boolean onStartJob(JobParameters job) {
        setup(job.getExtras());
        dispatchFromLocal();
        // Returning false tells the dispatcher that no work is pending, so the read started above
        // is not waited for.
        return false;
    }


    private void setup(final Bundle bundle) {
        // A null bundle leaves surveyId at its previous value, which is 0 on first use.
        if (bundle == null)
            return;
        surveyId = bundle.getInt(KEY_SURVEY_ID);
    }

    private void dispatchFromLocal() {
        final SurveyLocalRepository surveyLocalRepository = new SurveyLocalRepository(new SharedPreferencesRepo(this));
        // The counter goes up on every run, before the read, even when the read later fails or
        // finds nothing.
        surveyLocalRepository.incrementRetryCounter();
        compositeSubscription.add(
                surveyLocalRepository.read(surveyId)
                        .subscribe(
                                this::sendNotification,
                                this::handleError
                        )
        );
    }

    private void sendNotification(final Survey survey) {
        // The tap intent carries only surveyId and no link, so the opened activity's presenter
        // reads the stored survey itself.
        final Notification notification = RequestNotificationDispatcher.buildNotification(this,
                ShowSurveyActivityView.buildIntentWithSurvey(this, surveyId), new SurveyNotificationViewModel(this, survey));

        // Uses survey.getId() as the notification id, which is the same value that discard
        // cancels.
        RequestNotificationDispatcher.dispatch(this, survey.getId(), notification);
    }

    private void handleError(final Throwable e) {
        Log.e(TAG, "handleError", e);
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // Returning false means a stopped job is not rescheduled.
        return false;
    }

    @Override
    public void onDestroy() {
        // Unsubscribing ends any read still running, so no callback reaches a destroyed service.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }
}
