package com.allelor.pl.features.main;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.SearchView;
import android.widget.EditText;

import com.allelor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchDialPadTest {

    private MainScreen main;

    @Before
    public void setUp() throws Exception {
        MainScreen.addContacts();
        main = new MainScreen().start();
    }

    private boolean onlyTile(String shown, String hidden) throws Exception {
        return MainScreen.await(() -> {
            List<String> texts = MainScreen.texts(main.tiles());
            return texts.contains(shown) && !texts.contains(hidden);
        });
    }

    /** Typing in the search field (or a search intent) narrows the tiles to matching names; clearing brings all back. */
    @Test
    public void searchFiltersTiles() throws Exception {
        SearchView search = main.activity.findViewById(R.id.search_view);
        search.setQuery("ann", false);
        assertTrue(onlyTile("Ann Lee", "Bob Stone"));
        search.setQuery("", false);
        assertTrue(onlyTile("Bob Stone", "nobody") && MainScreen.texts(main.tiles()).contains("Ann Lee"));

        main.activity.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "bob"));
        assertTrue(onlyTile("Bob Stone", "Ann Lee"));
    }

    /** A tel: dial intent fills the dial pad, its digits find the contact, and call dials the number. */
    @Test
    public void dialIntentFillsDialPadAndCalls() throws Exception {
        main.activity.onNewIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+14155550102")));
        MainScreen.idle(500);
        EditText digits = main.activity.findViewById(R.id.dialpad_search_contact_text);
        assertEquals("+14155550102", digits.getText().toString());
        assertTrue(onlyTile("Bob Stone", "Ann Lee"));

        main.activity.findViewById(R.id.dialpad_call_button).performClick();
        Intent call = MainScreen.nextStarted(Intent.ACTION_CALL);
        assertEquals("tel:%2B14155550102", call.getDataString());
    }

    /** Keys typed on the pad search names by their letters: 2-6-6 finds "Ann". */
    @Test
    public void padLettersFindNames() throws Exception {
        main.activity.findViewById(R.id.dialer_button).performClick();
        MainScreen.idle(500);
        for (int key : new int[]{R.id.dialpad_button_2, R.id.dialpad_button_6, R.id.dialpad_button_6}) {
            main.activity.findViewById(key).performClick();
        }
        assertTrue(onlyTile("Ann Lee", "Bob Stone"));
        assertFalse(main.activity.getDialPad().isHidden());
    }

    /** Key 2 does not stand for a space: 2-2-7 matches no name, not "Bob Stone" by its "b S". */
    @Test
    public void padKeyTwoDoesNotMatchSpace() throws Exception {
        main.activity.findViewById(R.id.dialer_button).performClick();
        MainScreen.idle(500);
        for (int key : new int[]{R.id.dialpad_button_2, R.id.dialpad_button_2, R.id.dialpad_button_7}) {
            main.activity.findViewById(key).performClick();
        }
        assertTrue(MainScreen.await(() -> {
            List<String> texts = MainScreen.texts(main.tiles());
            return !texts.contains("Ann Lee") && !texts.contains("Bob Stone");
        }));
    }
}
