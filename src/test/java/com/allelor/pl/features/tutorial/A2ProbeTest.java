package com.allelor.pl.features.tutorial;

import com.allelor.pl.features.main.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class A2ProbeTest {
    @Test
    public void probe() throws Exception {
        MainScreen.addContacts();
        MainScreen main = new MainScreen().start();
        com.allelor.clean.presentation.maincontent.fragments.contacts.ContactsFragment cf = null;
        for (android.support.v4.app.Fragment f : main.activity.getSupportFragmentManager().getFragments()) if (f instanceof com.allelor.clean.presentation.maincontent.fragments.contacts.ContactsFragment) cf = (com.allelor.clean.presentation.maincontent.fragments.contacts.ContactsFragment) f;
        java.lang.reflect.Field paused = com.allelor.pl.features.main.CanvyActivity.class.getDeclaredField("isPaused"); paused.setAccessible(true);
        java.lang.reflect.Field h = com.allelor.pl.features.main.CanvyActivity.class.getDeclaredField("tutorialHandler"); h.setAccessible(true);
        System.out.println("PROBE clock=" + android.os.SystemClock.uptimeMillis() + " loading=" + cf.isLoading() + " paused=" + paused.get(main.activity)
                + " pending=" + ((android.os.Handler) h.get(main.activity)).hasMessages(0) + " should=" + TutorialManager.getInstance().shouldShowContactTilesTutorial());
        TutorialManager.getInstance().showContactTiles(main.activity, null);
        System.out.println("PROBE showing=" + TutorialManager.getInstance().isShowing());
    }
}
