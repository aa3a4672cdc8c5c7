/*
 * Opens an SMS composer for one number, with an optional prefilled body. If no app can take the
 * smsto intent, the exception is logged and a toast tells the user, so it never escapes execute.
 */
package com.allelor.pl.features.menu.functionality.communication;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.allelor.R;
import com.allelor.pl.features.menu.functionality.Command;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.util.CanvyToast;
import com.allelor.util.Log;

public class OpenSms implements Command {
    private static final String TAG = "OpenSms";

    private final Context context;
    private final String phoneNumber;
    private final String message;

    public OpenSms(Context context, String phoneNumber, String message) {
        this.context = context;
        this.phoneNumber = phoneNumber;
        this.message = message;
    }

    @Override
    public void execute() {
        Uri uri = Uri.parse("smsto:" + phoneNumber);
        Intent i = new Intent(Intent.ACTION_SENDTO, uri);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // An empty or null message adds no sms_body extra, and the composer starts blank.
        if (!TextUtils.isEmpty(message)) {
            i.putExtra("sms_body", message);
        }

        // setLauncher(true) sits inside the try, so it has already been called when startActivity
        // throws.
        try {
            CanvyApp.getForeground().setLauncher(true);
            context.startActivity(i);
        } catch (Exception ex) {
            Log.e(TAG, "execute", ex);
            CanvyToast.getSharedInstance().showToast(context
                    .getString(R.string.no_app_to_fulfill_this_action));
        }
    }
}
