package com.allelor.clean.presentation.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;


import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.injection.SurveyInjectionFactory;
import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.data.settings.SharedPreferencesRepo;
import com.allelor.data.survey.SurveyLocalRepository;
import com.allelor.entities.survey.Survey;
import com.allelor.pl.features.main.MainScreen;
import com.firebase.jobdispatcher.JobParameters;

import com.allelor.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SurveyJobTest {

    private static final String LINK = "https://example.org/survey/7";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SurveyLocalRepository local = new SurveyLocalRepository(new SharedPreferencesRepo(app));

    @Before
    public void startServer() throws Exception {
        StubServer.start(0);
        System.setProperty("server_url", StubServer.baseUrl());
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private Survey stored() {
        return local.read().toBlocking().firstOrDefault(null);
    }

    /** CanvyActivity's presenter fetches the server's survey, stores it and schedules its notification job. */
    @Test
    public void presenterSchedulesNotificationJob() throws Exception {
        SurveyInjectionFactory.provideSurveyIncrementFrequencyCounterUsecase(app).execute();
        List<Survey> dispatched = new ArrayList<>();
        PresenterContract presenter = InjectionFactory.provideSurveyPresenterContract(app,
                app.getString(R.string.server_url), "device", "en");
        presenter.bind(new SurveyViewContract() {
            @Override public void dispatchedSurvey(Survey survey) { dispatched.add(survey); }
            @Override public void handleError(Throwable error) { throw new AssertionError(error); }
        });

        presenter.start();
        await(() -> !dispatched.isEmpty());

        assertEquals(7, dispatched.get(0).getId());
        assertEquals(7, stored().getId());
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
        assertEquals(SurveyNotificationJobService.class.getName(), job.getService().getClassName());
        assertEquals(60_000L, job.getMinLatencyMillis());
        assertEquals(7, job.getExtras().getInt(SurveyNotificationJobService.KEY_SURVEY_ID));
    }

    /** At start the main screen asks the server for its survey with the device's id and stores it. */
    @Test
    public void mainScreenFetchesSurveyAtStart() throws Exception {
        MainScreen.addContacts();
        new MainScreen().start();
        await(() -> stored() != null);
        assertEquals(7, stored().getId());
    }

    /** The job posts the survey notification, which opens ShowSurveyActivityView. */
    @Test
    public void jobPostsNotification() throws Exception {
        local.create(new Survey(7, LINK, "Survey", "after-start-notification", 1));
        SurveyNotificationJobService service = Robolectric.setupService(SurveyNotificationJobService.class);

        service.onStartJob(new JobParameters("t", SurveyNotificationJobService.prepareExtras(7)));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(nm).getNotification(7) != null);

        Intent tap = shadowOf(shadowOf(nm).getNotification(7).contentIntent).getSavedIntent();
        assertEquals(ShowSurveyActivityView.class.getName(), tap.getComponent().getClassName());
        assertEquals(1, local.getRetryCounter());
    }

    /** Tapping the notification opens the link, stamps the taken time and deletes the survey. */
    @Test
    public void showSurveyOpensLinkAndDeletesSurvey() throws Exception {
        local.create(new Survey(7, LINK, "Survey", "after-start-notification", 1));
        local.incrementFrequencyCounter();
        ShowSurveyActivityView activity = Robolectric.buildActivity(ShowSurveyActivityView.class,
                ShowSurveyActivityView.buildIntentWithSurvey(app, 7)).setup().get();
        await(activity::isFinishing);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LINK, opened.getDataString());
        assertNull(stored());
        assertEquals(0, local.getFrequencyCounter());
        assertTrue(local.getTakenTime() > 0);
    }

    /** After three unanswered runs the stored survey is discarded from the store. */
    @Test
    public void discardAfterThreeRetries() throws Exception {
        StubServer.get().setSurvey(null);
        local.create(new Survey(9, LINK, "Survey", "after-start-notification", 1));
        for (int i = 0; i < 3; i++) local.incrementRetryCounter();
        SurveyInjectionFactory.provideSurveyIncrementFrequencyCounterUsecase(app).execute();
        List<Throwable> errors = new ArrayList<>();
        PresenterContract presenter = InjectionFactory.provideSurveyPresenterContract(app,
                app.getString(R.string.server_url), "device", "en");
        presenter.bind(new SurveyViewContract() {
            @Override public void dispatchedSurvey(Survey survey) { }
            @Override public void handleError(Throwable error) { errors.add(error); }
        });

        presenter.start();
        await(() -> !errors.isEmpty());

        // The server had no new survey either.
        assertNull(stored());
    }

    /** Only every third session, and not within a day of the last survey taken. */
    @Test
    public void notOfferedOnOtherSessionsOrWithinADay() throws Exception {
        PresenterContract presenter = InjectionFactory.provideSurveyPresenterContract(app,
                app.getString(R.string.server_url), "device", "en");
        presenter.bind(new SurveyViewContract() {
            @Override public void dispatchedSurvey(Survey survey) { throw new AssertionError(survey); }
            @Override public void handleError(Throwable error) { }
        });
        local.incrementFrequencyCounter();
        local.incrementFrequencyCounter();
        presenter.start();
        local.resetFrequencyCounter();
        local.incrementFrequencyCounter();
        local.setTakenTime(System.currentTimeMillis() - 3_600_000L);
        presenter.start();
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();

        assertNull(stored());
    }
}
