/*
 * Launches WhatsApp: its home screen when no number is given, otherwise a chat via a smsto: URI,
 * and records the outgoing message either way.
 */
package com.allelor.bl.thirdparty.whatsapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.allelor.R;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.util.CanvyToast;
import com.allelor.util.CanvyUtils;
import com.allelor.util.Log;

public class OpenWhatsApp {

    private final Context context;
    private final String number;
    private static final String TAG = "OpenWhatsApp";

    public OpenWhatsApp(Context context, String number) {
        this.context = context;
        this.number = number;
    }

    /**
     * The number may be a full jid; only the part before '@' goes into the URI while the jid extra
     * keeps the whole value.
     */
    public void execute() {
        Intent sendIntent;
        if (number == null) {
            sendIntent = new Intent(Intent.ACTION_MAIN);
            sendIntent.setClassName("com.whatsapp", "com.whatsapp.HomeActivity");
        } else {
            Uri uri = Uri.parse("smsto:" + prepareWhatsAppData(number));
            sendIntent = new Intent("android.intent.action.SENDTO", uri);
            sendIntent.putExtra("jid", number);
        }
        // NEW_TASK is needed because the context may not be an Activity.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.setPackage("com.whatsapp");
        try {
            CanvyApp.getForeground().setLauncher(true);
            // If no activity can take the intent, the user sees a toast instead.
            context.startActivity(sendIntent);
        } catch (Exception e) {
            Log.e(TAG, "execute", e);
            CanvyToast.getSharedInstance().showToast(context.getString(R.string.no_app_to_fulfill_this_action));
        }
        // Runs whether or not the start succeeded, and also when number is null.
        CanvyUtils.Apps.persistThirdPartyOutgoingMessage(context, number, "com.whatsapp");
    }

    private String prepareWhatsAppData(String whatsappNumber) {
        // "12345@x" gives "12345"; without '@' the whole string is returned.
        return whatsappNumber.split("@")[0];
    }

}
