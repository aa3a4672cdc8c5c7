package com.allelor.pl.features.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.widget.Spinner;
import android.widget.TextView;


import com.allelor.R;
import com.allelor.data.settings.LocalThemeSettingsDataSource;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.FontSize;
import com.allelor.entities.settings.ViewMode;
import com.allelor.pl.features.main.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private ActivityController<SettingsActivity> open(int pageIndex) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra(SettingsActivity.VIEW_MODE, ViewMode.PL)
                .putExtra(SettingsActivity.OPEN_FRAGMENT_INDEX, pageIndex);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** The pages are tabs, the overlay page at 3; a behavior change comes back as RESULT_OK flags. */
    @Test
    public void behaviorChangeReturnsFlags() {
        SettingsActivity activity = open(3).get();
        assertEquals(4, ((TabLayout) activity.findViewById(R.id.settings_tabs)).getTabCount());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.settings_pager)).getCurrentItem());

        SwitchCompat dynamicSize = activity.findViewById(R.id.switch_contacts_dim_change);
        dynamicSize.setChecked(!dynamicSize.isChecked());
        new SettingsInteractor(activity).setViewMode(ViewMode.LRU);
        activity.onSupportNavigateUp();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("REFRESH_CONTACTS", false));
        assertTrue(result.getBooleanExtra("UPLOAD_SETTINGS", false));
        assertEquals(ViewMode.LRU.getValue(), result.getIntExtra("VIEW_MODE", -1));
    }

    /** Plays the drawer's slide (the host draws no frames). */
    private static void slide(DrawerLayout drawer) {
        for (int i = 0; i < 100; i++) {
            MainScreen.idle(16);
            drawer.computeScroll();
        }
    }

    /** Opened from the main screen's drawer, a larger font chosen in Settings shows on the tiles once Settings closes. */
    @Test
    public void fontChosenInSettingsShowsOnTheMainScreen() throws Exception {
        MainScreen.addContacts();
        MainScreen main = new MainScreen().start();
        float before = ((TextView) main.tile("Ann Lee").findViewById(R.id.contact_name)).getTextSize();
        DrawerLayout drawer = main.activity.findViewById(R.id.dl_container);
        main.activity.findViewById(R.id.navigation_menu).performClick();
        slide(drawer);
        MainScreen.row(main.activity.findViewById(R.id.rv_drawer_options), "Settings").performClick();
        slide(drawer);
        SettingsActivity settings = (SettingsActivity) main.openedNext();

        Spinner font = settings.findViewById(R.id.spinner_font);
        assertTrue(MainScreen.await(() -> font.getOnItemSelectedListener() != null));
        font.getOnItemSelectedListener().onItemSelected(font, null, FontSize.LARGE.toInt(), 0);
        assertTrue(MainScreen.await(() -> new LocalThemeSettingsDataSource(settings).readFontSize().toBlocking().first() == FontSize.LARGE));
        Thread.sleep(300); // a user's moment before leaving: the page flags the change once the store reports back
        MainScreen.idle(100);
        settings.onSupportNavigateUp();
        main.host.settle();
        assertTrue(MainScreen.await(() -> ((TextView) main.tile("Ann Lee").findViewById(R.id.contact_name)).getTextSize() > before));
    }

    /** The overlay-permission answer (222) reaches the behavior page: no permission, icon off. */
    @Test
    public void overlayPermissionResultReachesBehaviorPage() {
        SettingsActivity activity = open(1).get();
        SwitchCompat quickLaunch = activity.findViewById(R.id.switch_quick_launch_icon);
        quickLaunch.setChecked(true);

        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);

        assertFalse(quickLaunch.isChecked());
    }
}
