package com.allelor.pl.features.main;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;

import com.allelor.clean.presentation.viewcontact.ViewContactView;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.InteractionMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTilesTest {

    @Before
    public void setUp() {
        MainScreen.addContacts();
    }

    /** The synced contacts show as tiles; in safe mode a tap opens the contact screen on its channels page. */
    @Test
    public void safeModeTapOpensContactScreen() throws Exception {
        new SettingsInteractor(MainScreen.app()).setInteractionMode(InteractionMode.Safe);
        MainScreen main = new MainScreen().start();
        assertTrue(MainScreen.texts(main.tiles()).containsAll(java.util.Arrays.asList("Ann Lee", "Bob Stone")));

        MainScreen.tap(main.tile("Ann Lee"));
        Intent next = MainScreen.nextStarted(null);
        assertEquals(ViewContactView.class.getName(), next.getComponent().getClassName());
        assertEquals(ViewContactView.PAGE_COMMUNICATION, next.getIntExtra("PAGE_EXTRA", -1));
    }

    /** In fast mode (the default) a tap calls the contact's default channel at once. */
    @Test
    public void fastModeTapCallsDefaultChannel() throws Exception {
        MainScreen main = new MainScreen().start();

        MainScreen.tap(main.tile("Bob Stone"));
        Intent call = MainScreen.nextStarted(Intent.ACTION_CALL);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:%2B14155550102", call.getDataString());
    }

    /** A contact renamed on the device shows the new name on its tile. */
    @Test
    public void contactRenamedOnTheDeviceShowsOnItsTile() throws Exception {
        MainScreen main = new MainScreen().start();
        ContentValues name = new ContentValues();
        name.put(StructuredName.DISPLAY_NAME, "Ann Wells");
        MainScreen.app().getContentResolver().update(Data.CONTENT_URI, name, Data.MIMETYPE + " = ? AND "
                + StructuredName.DISPLAY_NAME + " = ?", new String[]{StructuredName.CONTENT_ITEM_TYPE, "Ann Lee"});
        assertTrue(MainScreen.await(() -> {
            main.host.settle();
            return MainScreen.texts(main.tiles()).contains("Ann Wells");
        }));
    }
}
