/*
 * Adapts the separate OpenWhatsApp helper to the Command interface. execute builds a new helper
 * each time, from the stored context and a phone number that may be null.
 */
package com.allelor.pl.features.menu.functionality.communication;

import android.content.Context;
import android.support.annotation.Nullable;

import com.allelor.bl.thirdparty.whatsapp.OpenWhatsApp;
import com.allelor.pl.features.menu.functionality.Command;

public class OpenWhatsapp implements Command {
    private final Context context;
    private final String phoneNumber;

    public OpenWhatsapp(Context context, @Nullable String phoneNumber) {
        this.context = context;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void execute() {
        new OpenWhatsApp(context, phoneNumber).execute();
    }
}
