/*
 * Schedules and cancels survey notifications. dispatch books a one-off job for
 * SurveyNotificationJobService through FirebaseJobDispatcher, tagged with the survey id and set to
 * run within a one-minute window that opens after the survey's minutes delay. discard cancels the
 * posted notification with that same id. Both emit the given survey once, so they can be chained
 * in Rx streams.
 */
package com.allelor.clean.presentation.survey;

import android.app.NotificationManager;
import android.content.Context;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Trigger;
import com.allelor.entities.survey.Survey;
import com.allelor.usecase.survey.SurveyNotificationDispatcher;

import rx.Observable;

public class SurveyNotificationDispatcherLocal implements SurveyNotificationDispatcher {

    /**
     * Converts the survey's minute values into the seconds that Trigger.executionWindow expects.
     */
    private static final int SECONDS_PER_MINUTE = 60;

    private final Context context;

    public SurveyNotificationDispatcherLocal(final Context context) {
        this.context = context;
    }

    @Override
    public Observable<Survey> dispatch(final Survey survey) {

        // A new dispatcher is built on every call and kept nowhere, so later work goes only
        // through the scheduled job.
        final FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        // The tag includes the survey id, so jobs for different surveys get distinct tags. The
        // extras carry the id the job service reads back.
        final Job myJob = dispatcher.newJobBuilder()
                .setService(SurveyNotificationJobService.class)
                .setTag("tag-notification-survey-" + survey.getId())
                .setExtras(SurveyNotificationJobService.prepareExtras(survey.getId()))
                .setRecurring(false)
                .setTrigger(Trigger.executionWindow(getDelayStart(survey), getDelayEnd(survey)))
                .build();
        // Unlike schedule, mustSchedule throws when scheduling fails, so the error escapes from
        // dispatch instead of reaching the observable.
        dispatcher.mustSchedule(myJob);
        return Observable.just(survey);
    }

    @Override
    public Observable<Survey> discard(final Survey survey) {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The survey id doubles as the notification id, matching what the job service posts.
        manager.cancel(survey.getId());
        return Observable.just(survey);
    }

    /**
     * Worked example: a minsTimeParam of 5 gives a start of 300 seconds and an end of 360 seconds.
     */
    private int getDelayStart(final Survey survey) {
        return SECONDS_PER_MINUTE * survey.getMinsTimeParam();
    }
    private int getDelayEnd(final Survey survey) {
        return getDelayStart(survey) + SECONDS_PER_MINUTE ;
    }

}
