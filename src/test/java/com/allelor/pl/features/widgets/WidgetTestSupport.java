package com.allelor.pl.features.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.allelor.data.purchase.PlayBillingDataStore;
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
import java.io.IOException;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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

    /** Marks these products bought in the billing stand-in (tests only); no id: unpaid. */
    public static void paid(String... skus) {
        List<Purchase> purchases = new ArrayList<>();
        for (String sku : skus) purchases.add(new Purchase(sku, 0));
        BillingClient.setTestPurchases(purchases);
    }

    /** Writes a small picture file, as a gallery or a share would hand over. */
    public static Uri picture(Context context, int width, int height) throws IOException {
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
