/*
 * Launches whichever app serves as the device's email app at its main entry point, with no
 * recipient or message attached.
 */
package com.allelor.pl.features.menu.functionality.communication;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.allelor.pl.features.menu.functionality.Command;
import com.allelor.pl.features.startup.CanvyApp;

public class OpenEmail implements Command {
    private final Context context;
    private final String fromAddress;

    public OpenEmail(Context context, @Nullable String fromAddress) {
        this.context = context;
        this.fromAddress = fromAddress;
    }

    @Override
    public void execute() {
        // makeMainSelectorActivity builds an ACTION_MAIN intent whose selector picks an activity
        // in CATEGORY_APP_EMAIL, so the app opens at its launcher screen.
        Intent fakeActionSend = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN,
                Intent.CATEGORY_APP_EMAIL);
        fakeActionSend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        CanvyApp.getForeground().setLauncher(true);
        context.startActivity(fakeActionSend);
    }
}
