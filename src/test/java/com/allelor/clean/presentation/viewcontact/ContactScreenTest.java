package com.allelor.clean.presentation.viewcontact;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.allelor.R;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.InteractionMode;
import com.allelor.pl.features.main.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContactScreenTest {

    /** A tile opens the contact screen: its channels page runs a channel; the bar moves between the four pages. */
    @Test
    public void pagesOfContactScreen() throws Exception {
        MainScreen.addContacts();
        new SettingsInteractor(MainScreen.app()).setInteractionMode(InteractionMode.Safe);
        MainScreen main = new MainScreen().start();
        MainScreen.tap(main.tile("Ann Lee"));
        ViewContactView screen = (ViewContactView) main.openedNext();
        ViewPager pager = screen.findViewById(R.id.vp_contacts_view_container1);
        assertTrue(MainScreen.await(() -> MainScreen.texts(pager).contains("ann@example.com")));

        View phone = MainScreen.row(pager, "+14155550101");
        phone.performClick();
        Intent call = MainScreen.nextStarted(Intent.ACTION_CALL);
        assertEquals("tel:%2B14155550101", call.getDataString());

        BottomNavigationView bar = screen.findViewById(R.id.bn_view_contact_navigator);
        bar.setSelectedItemId(R.id.action_edit);
        MainScreen.idle(100);
        assertEquals(ViewContactView.PAGE_EDIT, pager.getCurrentItem());
        assertTrue(MainScreen.texts(pager).containsAll(java.util.Arrays.asList("Edit contact", "Delete contact", "Copy contact")));
        bar.setSelectedItemId(R.id.action_canvy);
        MainScreen.idle(500);
        assertEquals(ViewContactView.PAGE_CANVY, pager.getCurrentItem());
        assertTrue(MainScreen.texts(pager).containsAll(java.util.Arrays.asList("Invite", "Send contact")));
        bar.setSelectedItemId(R.id.action_history_log);
        MainScreen.idle(500);
        assertEquals(ViewContactView.PAGE_HISTORY_LOG, pager.getCurrentItem());
    }

}
