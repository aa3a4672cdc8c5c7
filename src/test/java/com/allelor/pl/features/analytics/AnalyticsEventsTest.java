package com.allelor.pl.features.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.util.Pair;


import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {

    private static void awaitSize(List<?> list, int size) throws InterruptedException {
        for (int i = 0; i < 250 && list.size() < size; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Events reach the analytics back end one after another, each under its own name. */
    @Test
    public void eventsReachFirebaseInOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Analytics analytics = Analytics.getDefaultInstance(app);
        analytics.init(app);
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(app).events;
        int before = events.size();

        analytics.sendOnRegisterEvents(app);
        awaitSize(events, before + 1);
        analytics.sendOnNotificationEvent();
        awaitSize(events, before + 2);

        assertEquals(before + 2, events.size());
        assertEquals("USER_REGISTER_EVENT", events.get(before).first);
        assertEquals("COMM_NOTIFICATION_EVENT", events.get(before + 1).first);
    }
}
