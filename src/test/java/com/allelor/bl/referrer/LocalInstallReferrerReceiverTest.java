package com.allelor.bl.referrer;

import android.app.Application;
import android.content.Intent;

import com.allelor.pl.features.deeplinks.referrer.SendContactInstallInteractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store's INSTALL_REFERRER broadcast reaches the manifest receiver, which keeps the
 * send-contact token of the (url-encoded) referrer.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalInstallReferrerReceiverTest {

    @Test
    public void installReferrerStoresSendContactToken() {
        Application app = RuntimeEnvironment.getApplication();
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source%3Dshare%26send-contact-token%3Dabc123");
        app.sendBroadcast(referrer);
        shadowOf(app.getMainLooper()).idle();

        assertEquals("abc123", new SendContactInstallInteractor(app).getToken());
    }
}
