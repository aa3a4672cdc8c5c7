package com.allelor.bl.services;

import android.app.Application;
import android.provider.CallLog;

import com.allelor.data.algorithm.contact.PopularTileContactDataSource;
import com.allelor.entities.contact.TileContact;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.stubs.DeviceData;
import com.allelor.stubs.DeviceProviders;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Contacts sync job: CanvySyncService watches the device providers, a change runs
 * ContactsSyncService through ContactsSyncWakefulReceiver, and the ranked tiles in Room follow.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsSyncTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<CanvySyncService> syncService;

    @After
    public void tearDown() {
        if (syncService != null) syncService.destroy();
    }

    @Test
    public void changeInCallLogReRanksTiles() throws InterruptedException {
        DeviceProviders.install();
        DeviceData.addContact(app, "Ann", Collections.singletonList("+14155550101"), null);
        DeviceData.addContact(app, "Bob", Collections.singletonList("+14155550102"), null);
        for (int i = 0; i < 3; i++) call("+14155550102");

        syncService = Robolectric.buildService(CanvySyncService.class).create();
        SyncTestSupport.runPendingSync(app);
        assertEquals(Arrays.asList("Bob", "Ann"), popularNames());

        for (int i = 0; i < 6; i++) call("+14155550101");
        SyncTestSupport.runPendingSync(app);
        assertEquals(Arrays.asList("Ann", "Bob"), popularNames());
    }

    private void call(String number) {
        DeviceData.addCall(app, number, CallLog.Calls.OUTGOING_TYPE, System.currentTimeMillis() - 60_000, 30, true);
    }

    private static List<String> popularNames() {
        List<String> names = new ArrayList<>();
        for (TileContact tile : new PopularTileContactDataSource(CanvyApp.getRoomDb()).getAll("")) {
            names.add(tile.getName());
        }
        return names;
    }
}
