package com.allelor.pl.features.settings;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.allelor.data.user.UserConnectionManager;
import com.allelor.data.user.model.User;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.login.Provider;
import com.allelor.entities.settings.DisplayUnknownNumbers;
import com.allelor.stubs.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsBackupTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** Settings backed up to the server come back on restore (as setup after login applies them). */
    @Test
    public void backupThenRestore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = StubServer.start(0);
        System.setProperty("server_url", StubServer.baseUrl());
        JsonObject login = server.login(server.addUser("ann", "secret1", "ann@example.org", "Ann"), "device");
        UserConnectionManager.saveUser(app, new User(true, Provider.canvy, login.get("uid").getAsString(),
                login.get("serverToken").getAsString(), login.get("firebaseToken").getAsString()));
        SettingsInteractor settings = new SettingsInteractor(app);
        settings.setMaxLargeContactsCells(7);
        settings.setDisplayUnknownNumbers(DisplayUnknownNumbers.RECENT);

        settings.backup().toBlocking().single();
        settings.setMaxLargeContactsCells(2);
        settings.setDisplayUnknownNumbers(DisplayUnknownNumbers.NONE);
        settings.setSettingsData(app, settings.restore().toBlocking().single());

        assertEquals(7, settings.getMaxLargeCells());
        assertEquals(DisplayUnknownNumbers.RECENT, settings.getDisplayUnknownNumbers());
    }
}
