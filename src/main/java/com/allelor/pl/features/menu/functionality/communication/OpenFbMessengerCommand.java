/*
 * Opens a messenger conversation for a numeric user id through a custom URI, then passes that id
 * and a package name to persistThirdPartyOutgoingMessage.
 */
package com.allelor.pl.features.menu.functionality.communication;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.allelor.pl.features.menu.functionality.Command;
import com.allelor.util.CanvyUtils;

public class OpenFbMessengerCommand implements Command {
    private final Context context;
    private final String fbId;

    public OpenFbMessengerCommand(Context context, String fbId) {
        this.context = context;
        this.fbId = fbId;
    }

    @Override
    public void execute() {
        Uri uri = Uri.parse("fb-messenger://user/");
        uri = ContentUris.withAppendedId(uri, Long.parseLong(fbId));

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);

        context.startActivity(intent);
        CanvyUtils.Apps.persistThirdPartyOutgoingMessage(context, fbId, "com.facebook.orca");
    }
}
