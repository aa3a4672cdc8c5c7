package com.allelor.bl.services;

import android.app.Application;
import android.content.Intent;

import com.allelor.Host;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Has the host run the contacts sync that CanvySyncService requests. */
public final class SyncTestSupport {

    private SyncTestSupport() {
    }

    /**
     * Lets CanvySyncService's debounce fire (and pending broadcasts arrive), then runs the
     * ContactsSyncService that ContactsSyncWakefulReceiver starts through the host, until its sync
     * is over.
     */
    public static void runPendingSync(Application app) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 50 && started == null; i++) {
            Thread.sleep(40); // observers and the message capture run on background threads
            shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(500));
            started = shadowOf(app).getNextStartedService();
            while (started != null && (started.getComponent() == null
                    || !ContactsSyncService.class.getName().equals(started.getComponent().getClassName()))) {
                started = shadowOf(app).getNextStartedService();
            }
        }
        assertNotNull("no ContactsSyncService started", started);
        try {
            new Host(true).run(started);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(app.getMainLooper()).idle();
    }
}
