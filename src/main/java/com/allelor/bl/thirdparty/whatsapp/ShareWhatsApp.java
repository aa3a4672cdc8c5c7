/*
 * Sends plain text to WhatsApp with ACTION_SEND, passing the jid extra, and records the outgoing
 * message only when the share activity starts.
 */
package com.allelor.bl.thirdparty.whatsapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.allelor.util.CanvyUtils;

public class ShareWhatsApp {

    private final Context context;
    private final String number;
    private final String text;

    public ShareWhatsApp(Context context, String number, String text) {
        this.context = context;
        this.number = number;
        this.text = text;
    }

    public void execute() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra("jid", number);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Setting the package keeps the system chooser from appearing.
        sendIntent.setPackage("com.whatsapp");
        // If the activity cannot start, the message is not recorded.
        try {
            context.startActivity(sendIntent);
            CanvyUtils.Apps.persistThirdPartyOutgoingMessage(context, number, "com.whatsapp");
        } catch (ActivityNotFoundException e) {
            return;
        }
    }

}
