/*
 * Opens an email composer for one recipient with a prefilled body, then passes the address and an
 * app identifier string to persistThirdPartyOutgoingMessage. The mailto URI is sent with
 * ACTION_SENDTO, so only apps handling that scheme respond. setLauncher(true) is called on the
 * foreground object before the activity starts, and the persist call runs only if startActivity
 * returns without throwing.
 */
package com.allelor.pl.features.menu.functionality.communication;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.allelor.pl.features.menu.functionality.Command;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.util.CanvyUtils;

public class ComposeTextEmailCommand implements Command {
    private final Context context;
    private final String emailAddress;
    private final String message;

    public ComposeTextEmailCommand(Context context, String emailAddress, String message) {
        this.context = context;
        this.emailAddress = emailAddress;
        this.message = message;
    }

    @Override
    public void execute() {
        // Address goes into the URI as given and the message is URI-encoded; the subject is left
        // empty.
        Uri uri = Uri.parse("mailto:" + emailAddress + "?subject=&body=" + Uri.encode(message));
        Intent in = new Intent(Intent.ACTION_SENDTO);
        // NEW_TASK lets startActivity work even when context is not an Activity.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.setData(uri);

        CanvyApp.getForeground().setLauncher(true);

        context.startActivity(in);
        CanvyUtils.Apps.persistThirdPartyOutgoingMessage(context, emailAddress,
                "com.allelor.email");
    }
}
