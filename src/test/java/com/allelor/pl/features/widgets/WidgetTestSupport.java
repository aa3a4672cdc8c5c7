package com.allelor.pl.features.widgets;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.allelor.data.purchase.PlayBillingDataStore;
import com.allelor.data.purchase.SharedPlayBillingRepository;
import com.allelor.pl.features.widgets.theme.ThemeWidgetUpdater;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Host activity and waiting helpers shared by the part D tests. */
public class WidgetTestSupport {

    /** Stands where CanvyActivity hosts the widgets; counts the theme redraws. */
    public static class Host extends AppCompatActivity implements ThemeWidgetUpdater {
        public int themeChanges;

        @Override
        public void onThemeChanged() {
            themeChanges++;
        }
    }

    /** Starts a host and readies billing the way CanvyActivity does. */
    public static Host startHost() {
        Host host = Robolectric.setupActivity(Host.class);
        SharedPlayBillingRepository.init(new PlayBillingDataStore(host));
        return host;
    }

    /** Lets the started work settle: runs the main looper for a short while. */
    public static void idle() throws Exception {
        await(() -> false, 300);
    }

    /** Runs the main looper (and lets IO threads finish) until the condition holds or 5 s pass. */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        return await(condition, 5000);
    }

    public static boolean await(Callable<Boolean> condition, long timeout) throws Exception {
        long end = System.currentTimeMillis() + timeout;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return true;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }
}
