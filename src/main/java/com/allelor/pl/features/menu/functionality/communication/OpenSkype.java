/*
 * Opens a chat with a user through the skype: URI scheme, then passes the username and a package
 * name to persistThirdPartyOutgoingMessage.
 */
package com.allelor.pl.features.menu.functionality.communication;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.allelor.pl.features.menu.functionality.Command;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.util.CanvyUtils;

public class OpenSkype implements Command {
    private final Context context;
    private final String username;

    public OpenSkype(Context context, String username) {
        this.context = context;
        this.username = username;
    }

    @Override
    public void execute() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The username is inserted unencoded, so "user1" becomes skype:user1?chat.
        intent.setData(Uri.parse("skype:" + username + "?chat"));
        // NEW_TASK allows starting the activity from a non-Activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        CanvyApp.getForeground().setLauncher(true);
        context.startActivity(intent);
        CanvyUtils.Apps.persistThirdPartyOutgoingMessage(context, username, "com.skype.raider");
    }
}
