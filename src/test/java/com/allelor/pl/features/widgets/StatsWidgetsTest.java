package com.allelor.pl.features.widgets;

import android.provider.CallLog;
import android.provider.Telephony;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.pl.features.widgets.stats.efficacy.view.EffectivenessWidgetFragment;
import com.allelor.pl.features.widgets.stats.efficacy.view.ExpandedEffectivenessDialog;
import com.allelor.pl.features.widgets.stats.socialreciprocity.view.ExpandedSocialReciprocityDialog;
import com.allelor.pl.features.widgets.stats.socialreciprocity.view.SocialReciprocityWidgetFragment;
import com.allelor.stubs.DeviceData;
import com.allelor.stubs.DeviceProviders;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatsWidgetsTest {

    @After
    public void unpaid() {
        WidgetTestSupport.paid();
    }

    private static WidgetTestSupport.Host show(Fragment widget) {
        WidgetTestSupport.Host host = WidgetTestSupport.startHost();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, widget).commitNow();
        return host;
    }

    private static String percentage(WidgetTestSupport.Host host) {
        return ((TextView) host.findViewById(R.id.percentage_textView)).getText().toString();
    }

    @Test
    public void paidInteractivityComesFromCallLogAndSmsAndTapOpensExpandedDialog() throws Exception {
        DeviceProviders.install();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 2; i++) {
            DeviceData.addCall(app(), "+15551230001", CallLog.Calls.INCOMING_TYPE, now - 60000 * (i + 1), 30, true);
        }
        DeviceData.addSms(app(), "+15551230001", Telephony.Sms.MESSAGE_TYPE_INBOX, now - 5000, "hi", true);
        DeviceData.addCall(app(), "+15551230001", CallLog.Calls.OUTGOING_TYPE, now - 10000, 30, true);
        WidgetTestSupport.paid("interactivity_score_widget");

        WidgetTestSupport.Host host = show(SocialReciprocityWidgetFragment.newInstance());
        // 3 of 4 interactions incoming: 75 %, in demand
        assertTrue(WidgetTestSupport.await(() -> percentage(host).equals("75%")));
        WidgetTestSupport.click(host.findViewById(R.id.background_layout));
        assertTrue(WidgetTestSupport.await(() ->
                host.getSupportFragmentManager().findFragmentByTag(ExpandedSocialReciprocityDialog.TAG) != null));
    }

    @Test
    public void unpaidEffectivenessShowsPreviewAndTapOpensOffer() throws Exception {
        DeviceProviders.install();
        WidgetTestSupport.Host host = show(EffectivenessWidgetFragment.newInstance());
        assertTrue(WidgetTestSupport.await(() -> !percentage(host).isEmpty()));
        WidgetTestSupport.click(host.findViewById(R.id.background_layout));
        assertTrue(WidgetTestSupport.await(() ->
                host.getSupportFragmentManager().findFragmentByTag(ExpandedEffectivenessDialog.TAG) != null));
    }

    private static android.content.Context app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
