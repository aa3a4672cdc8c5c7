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

    private static Map<Integer, CircleView> circles(MainScreen main) throws Exception {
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
}
