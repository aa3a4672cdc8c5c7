package com.allelor.pl.features.drawer;

import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.allelor.R;
import com.allelor.pl.contacts.filters.channels.ChannelsFilterView;
import com.allelor.pl.features.about.view.HelpActivity;
import com.allelor.pl.features.main.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DrawerFilterTest {

    /** Plays the drawer's slide: the host draws no frames, so the scroll steps are run here. */
    private static void slide(DrawerLayout drawer) {
        for (int i = 0; i < 100; i++) {
            MainScreen.idle(16);
            drawer.computeScroll();
        }
    }

    private static ChannelsFilterView filterDialog(MainScreen main) {
        for (Fragment f : main.activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChannelsFilterView) return (ChannelsFilterView) f;
        }
        return null;
    }

    /** The drawer lists its options; Filter opens the channels filter, whose E-mail choice narrows the tiles; Help opens help. */
    @Test
    public void drawerOptionsAndChannelsFilter() throws Exception {
        MainScreen.addContacts();
        MainScreen main = new MainScreen().start();
        DrawerLayout drawer = main.activity.findViewById(R.id.dl_container);

        main.activity.findViewById(R.id.navigation_menu).performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        View options = main.activity.findViewById(R.id.rv_drawer_options);
        List<String> names = MainScreen.texts(options);
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Register", "Media accounts", "Filter", "Settings", "Tutorial", "Share", "Help")));

        MainScreen.row(options, "Filter").performClick();
        slide(drawer);
        ChannelsFilterView filter = filterDialog(main);
        View list = filter.getDialog().getWindow().getDecorView();
        assertTrue(MainScreen.texts(list).containsAll(Arrays.asList("All", "Phone", "E-mail", "WhatsApp")));

        MainScreen.row(list, "E-mail").performClick();
        assertEquals(Collections.singleton("EMAIL"), PreferenceManager.getDefaultSharedPreferences(main.activity)
                .getStringSet("ACTIVE_CHANNEL_FILTERS", null));
        main.host.settle();
        assertTrue(MainScreen.await(() -> {
            List<String> tiles = MainScreen.texts(main.tiles());
            return tiles.contains("ann@example.com") && !tiles.contains("Bob Stone");
        }));
        filter.dismiss();

        main.activity.findViewById(R.id.navigation_menu).performClick();
        slide(drawer);
        MainScreen.row(options, "Help").performClick();
        slide(drawer);
        assertEquals(HelpActivity.class.getName(), MainScreen.nextStarted(null).getComponent().getClassName());
    }
}
