package com.allelor.pl.features.menu;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.allelor.R;
import com.allelor.clean.presentation.viewcontact.ViewContactView;
import com.allelor.pl.features.main.MainScreen;
import com.allelor.pl.features.menu.circle.view.CircleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CircleMenuTest {

    private static void collect(View view, Map<Integer, CircleView> out) {
        if (view instanceof CircleView && ((CircleView) view).getViewHolder() != null) {
            CircleView circle = (CircleView) view;
            out.put(circle.getViewHolder().getDrawableId(), circle);
            for (CircleView child : circle.hasChildren() ? circle.getChildren() : java.util.Collections.<CircleView>emptyList()) {
                out.put(child.getViewHolder().getDrawableId(), child);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    public static Map<Integer, CircleView> circles(MainScreen main) throws Exception {
        Map<Integer, CircleView> found = new HashMap<>();
        MainScreen.await(() -> {
            collect(main.activity.findViewById(R.id.fragment_menu), found);
            return found.size() > 1;
        });
        return found;
    }

    /** A long press opens the circle menu; its circles run the channel and open the contact screen. */
    @Test
    public void longPressMenuRunsActions() throws Exception {
        MainScreen.addContacts();
        MainScreen main = new MainScreen().start();

        MainScreen.longPress(main.tile("Ann Lee"));
        Map<Integer, CircleView> menu = circles(main);
        assertTrue(menu.keySet().toString(), menu.containsKey(R.drawable.ic_circle_sms) && menu.containsKey(R.drawable.ic_circle_more));

        menu.get(R.drawable.ic_circle_phone).getViewHolder().getCommand().execute();
        assertEquals("tel:%2B14155550101", MainScreen.nextStarted(Intent.ACTION_CALL).getDataString());
        menu.get(R.drawable.ic_circle_sms).getViewHolder().getCommand().execute();
        Intent sms = MainScreen.nextStarted(Intent.ACTION_SENDTO);
        assertTrue(sms.toString(), sms.getDataString().endsWith("14155550101"));
        menu.get(R.drawable.ic_circle_more).getViewHolder().getCommand().execute();
        assertEquals(ViewContactView.class.getName(), MainScreen.nextStarted(null).getComponent().getClassName());
    }

    /** In selection mode (double tap) a long press opens the edit menu; its edit circle shows the device contact. */
    @Test
    public void selectionModeMenuEditsContact() throws Exception {
        MainScreen.addContacts();
        MainScreen main = new MainScreen().start();
        View tile = main.tile("Bob Stone");
        long down = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            MainScreen.touch(tile, android.view.MotionEvent.ACTION_DOWN, down + i * 100);
            MainScreen.touch(tile, android.view.MotionEvent.ACTION_UP, down + i * 100);
            MainScreen.idle(100);
        }
        MainScreen.idle(400);

        MainScreen.longPress(main.tile("Bob Stone"));
        Map<Integer, CircleView> menu = circles(main);
        assertTrue(menu.keySet().toString(), menu.containsKey(R.drawable.ic_circle_contact_delete));
        // a contacts app to hand the contact to
        android.content.ComponentName contacts = new android.content.ComponentName("com.android.contacts", "com.android.contacts.View");
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(android.provider.ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        org.robolectric.Shadows.shadowOf(main.activity.getPackageManager()).addActivityIfNotPresent(contacts);
        org.robolectric.Shadows.shadowOf(main.activity.getPackageManager()).addIntentFilterForActivity(contacts, filter);
        menu.get(R.drawable.ic_circle_contact_edit).getViewHolder().getCommand().execute();
        Intent view = MainScreen.nextStarted(Intent.ACTION_VIEW);
        assertTrue(String.valueOf(view), view.getDataString().startsWith("content://com.android.contacts/contacts/lookup/"));
    }
}
