package com.allelor.pl.features.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.allelor.data.purchase.PlayBillingDataStore;
import com.allelor.util.CanvyUtils;
import com.allelor.data.purchase.SharedPlayBillingRepository;
import com.allelor.pl.features.widgets.theme.ThemeWidgetUpdater;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Host activity and waiting helpers shared by the widget tests. */
public class WidgetTestSupport {

    /** Stands where CanvyActivity hosts the widgets; counts the theme redraws. */
    public static class Host extends AppCompatActivity implements ThemeWidgetUpdater {
        public int themeChanges;

        @Override
        public void onThemeChanged() {
            themeChanges++;
        }
    }

    /** Marks these products bought in the billing stand-in (tests only); no id: unpaid. */
    public static void paid(String... skus) {
        List<Purchase> purchases = new ArrayList<>();
        for (String sku : skus) purchases.add(new Purchase(sku, 0));
        BillingClient.setTestPurchases(purchases);
    }

    /** Writes a small picture file, as a gallery or a share would hand over. */
    public static Uri picture(Context context, int width, int height) throws Exception {
        // Each test gets its own storage dirs, but FileProvider keeps the roots it read first.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        File file = new File(context.getCacheDir(), "picked" + width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Plays the crop screen the activity asked for (uCrop stand-in) and hands its result back. */
    public static Intent crop(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        Intent[] request = new Intent[1];
        if (!await(() -> {
            for (Intent next; request[0] == null && (next = shadow.getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && UCropActivity.class.getName().equals(next.getComponent().getClassName())) request[0] = next;
            }
            return request[0] != null;
        })) {
            return null;
        }
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, request[0]).setup().get();
        Intent result = shadowOf(crop).getResultIntent();
        shadow.receiveResult(request[0], shadowOf(crop).getResultCode(), result);
        return result;
    }

    /** Starts a host and readies billing the way CanvyActivity does. */
    public static Host startHost() {
        Host host = Robolectric.setupActivity(Host.class);
        SharedPlayBillingRepository.init(new PlayBillingDataStore(host));
        return host;
    }

    /**
     * Clicks a view as a user would after a pause: ButterKnife's debouncer re-enables clicks by a
     * post an earlier test may have left unrun, and ClickUtil counts the wall clock across tests.
     */
    public static void click(View view) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field lastClick = CanvyUtils.ClickUtil.class.getDeclaredField("LAST_CLICK_MILLIS");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        view.performClick();
    }

    /** Lets the started work settle: runs the main looper for a short while. */
    public static void idle() throws Exception {
        await(() -> false, 300);
    }

    /** Runs the main looper, 50 ms of its clock a step (IO threads go on meanwhile), until the condition holds or 5 s pass. */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        return await(condition, 5000);
    }

    public static boolean await(Callable<Boolean> condition, long timeout) throws Exception {
        long end = System.currentTimeMillis() + timeout;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) return true;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }
}
