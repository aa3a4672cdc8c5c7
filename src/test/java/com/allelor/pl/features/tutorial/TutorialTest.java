package com.allelor.pl.features.tutorial;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.allelor.R;
import com.allelor.common.utils.SharedSettings;
import com.allelor.pl.features.drawer.view.options.TutorialOption;
import com.allelor.pl.features.main.MainScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    private MainScreen main;

    @Before
    public void setUp() throws Exception {
        MainScreen.addContacts();
        main = new MainScreen().start();
    }

    /** The drawer's Tutorial entry opens the nine slides; done on the last one closes them. */
    @Test
    public void tutorialSlides() throws Exception {
        new TutorialOption(main.activity).click();
        TutorialActivity tutorial = (TutorialActivity) main.openedNext();
        ViewPager pager = tutorial.findViewById(R.id.view_pager);
        assertEquals(9, pager.getAdapter().getCount());
        assertTrue(MainScreen.texts(pager).contains(tutorial.getString(R.string.tutorial_dynamic_visual_title)));

        pager.setCurrentItem(8);
        MainScreen.idle(500);
        View done = tutorial.findViewById(R.id.done);
        done.performClick();
        assertTrue(tutorial.isFinishing());
    }

    /** On the main screen the first coach mark (contact tiles) comes after the launch delay; once dismissed it is not shown again. */
    @Test
    public void coachMarkShowsOnceAfterDelay() throws Exception {
        TutorialManager tm = TutorialManager.getInstance();
        for (int i = 0; i < 120 && !tm.isShowing(); i++) MainScreen.idle(500);
        assertTrue(tm.isShowing());

        assertFalse(tm.dismissActiveTarget()); // a touch right after it opens does not close it
        Thread.sleep(2_100); // that grace time is read from the wall clock
        assertTrue(tm.dismissActiveTarget());
        assertFalse(tm.isShowing());
        assertFalse(SharedSettings.getSavedValueBoolean(main.activity, "TUTORIAL_CONTACT_TILES", true));
    }
}
