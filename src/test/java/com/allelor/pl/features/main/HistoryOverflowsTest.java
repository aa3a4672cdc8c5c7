package com.allelor.pl.features.main;

import android.provider.CallLog;
import android.provider.Telephony;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.allelor.R;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.ViewMode;
import com.allelor.stubs.DeviceData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HistoryOverflowsTest {

    private MainScreen main;
    private android.net.Uri missed;

    @Before
    public void setUp() throws Exception {
        MainScreen.addContacts();
        long now = System.currentTimeMillis();
        DeviceData.addCall(MainScreen.app(), "+14155550101", CallLog.Calls.OUTGOING_TYPE, now - 3_600_000, 60, true);
        missed = DeviceData.addCall(MainScreen.app(), "+14155550102", CallLog.Calls.MISSED_TYPE, now - 7_200_000, 0, false);
        main = new MainScreen().start();
    }

    /** The clickable row showing the text, in any window (the overflow popups are windows of their own). */
    static View popupRow(String text) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View row = MainScreen.row(windows.getRootView(name), text);
            if (row != null) return row;
        }
        throw new AssertionError("no row " + text);
    }

    private boolean logShows(String shown, String hidden) throws Exception {
        View log = main.activity.findViewById(R.id.rv_history_log_list);
        return MainScreen.await(() -> {
            List<String> texts = MainScreen.texts(log);
            return texts.contains(shown) && (hidden == null || !texts.contains(hidden));
        });
    }

    /** The history page lists the calls; the direction overflow keeps only missed ones. */
    @Test
    public void historyPageAndDirectionFilter() throws Exception {
        ViewPager pages = main.activity.findViewById(R.id.vp_contacts_log_container);
        pages.setCurrentItem(1);
        assertTrue(logShows("Ann Lee", null) && logShows("Bob Stone", null));

        main.activity.findViewById(R.id.arrangement).performClick();
        MainScreen.idle(300);
        popupRow("Missed").performClick();
        assertTrue(logShows("Bob Stone", "Ann Lee"));
    }

    /** The search field on the history page keeps the log rows whose number or name holds the text (the missed call stays as a notification row). */
    @Test
    public void searchFiltersHistoryRows() throws Exception {
        ((ViewPager) main.activity.findViewById(R.id.vp_contacts_log_container)).setCurrentItem(1);
        android.support.v7.widget.SearchView search = main.activity.findViewById(R.id.search_view);
        search.setQuery("bob", false);
        assertTrue(logShows("Bob Stone", "Ann Lee"));
        search.setQuery("0101", false);
        assertTrue(logShows("Ann Lee", null));
    }

    /** A message of now is under "Today" on the history page, as the phone's clock tells. */
    @Test
    public void messageOfNowIsUnderToday() throws Exception {
        DeviceData.addSms(MainScreen.app(), "+14155550101", Telephony.Sms.MESSAGE_TYPE_INBOX, System.currentTimeMillis(), "hi", true);
        main.host.settle();
        ((ViewPager) main.activity.findViewById(R.id.vp_contacts_log_container)).setCurrentItem(1);
        assertTrue(logShows("Today", "Older"));
    }

    /** The sort overflow stores the chosen view mode and reorders the tiles. */
    @Test
    public void sortOverflowChangesViewMode() throws Exception {
        main.activity.findViewById(R.id.arrangement).performClick();
        MainScreen.idle(300);
        popupRow("Alphabetically").performClick();
        assertEquals(ViewMode.ALPHABETICALLY, new SettingsInteractor(main.activity).getViewMode());
        assertTrue(MainScreen.await(() -> {
            List<String> texts = MainScreen.texts(main.tiles());
            return texts.indexOf("Ann Lee") >= 0 && texts.indexOf("Ann Lee") < texts.indexOf("Bob Stone");
        }));
    }

    /** An unread missed call is a notification row on the history page; swiping it away marks the call read. */
    @Test
    public void swipeMarksNotificationRead() throws Exception {
        ((ViewPager) main.activity.findViewById(R.id.vp_contacts_log_container)).setCurrentItem(1);
        android.support.v7.widget.RecyclerView log = main.activity.findViewById(R.id.rv_history_log_list);
        assertTrue(logShows("Bob Stone", null));
        android.support.v7.widget.helper.ItemTouchHelper swiper = null;
        for (int i = 0; i < log.getItemDecorationCount(); i++) {
            if (log.getItemDecorationAt(i) instanceof android.support.v7.widget.helper.ItemTouchHelper) {
                swiper = (android.support.v7.widget.helper.ItemTouchHelper) log.getItemDecorationAt(i);
            }
        }
        java.lang.reflect.Field callback = android.support.v7.widget.helper.ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        android.support.v7.widget.helper.ItemTouchHelper.Callback swipe = (android.support.v7.widget.helper.ItemTouchHelper.Callback) callback.get(swiper);
        android.support.v7.widget.RecyclerView.ViewHolder row = log.findViewHolderForAdapterPosition(1);
        assertTrue(swipe.getMovementFlags(log, row) != 0);
        assertEquals(0, swipe.getMovementFlags(log, log.findViewHolderForAdapterPosition(0)));

        swipe.onSwiped(row, android.support.v7.widget.helper.ItemTouchHelper.LEFT);
        assertTrue(MainScreen.await(() -> {
            try (android.database.Cursor c = main.activity.getContentResolver().query(missed,
                    new String[]{CallLog.Calls.IS_READ}, null, null, null)) {
                return c.moveToFirst() && c.getInt(0) == 1;
            }
        }));
    }
}
