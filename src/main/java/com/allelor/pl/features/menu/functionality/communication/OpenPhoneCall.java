/*
 * Starts a phone call, or opens the dialer with the number filled in when the number contains '#'.
 * The action and target package are both chosen from the number. A direct call is refused with a
 * toast when the CALL_PHONE runtime permission has not been granted.
 */
package com.allelor.pl.features.menu.functionality.communication;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.allelor.R;
import com.allelor.pl.features.menu.functionality.Command;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.util.CanvyUtils;

public class OpenPhoneCall implements Command {
    private final Context context;
    private final String phoneNumber;

    public OpenPhoneCall(Context context, String phoneNumber) {
        this.context = context;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void execute() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // fromParts encodes the number as the scheme-specific part, so characters such as '#'
        // survive in the tel URI.
        intent.setData(Uri.fromParts("tel", phoneNumber, null));

        if (phoneNumber.contains("#")) {
            intent.setAction(Intent.ACTION_DIAL);
            intent.setPackage(CanvyUtils.Apps.getSystemDialerPackage(context));
        } else {
            intent.setAction(Intent.ACTION_CALL);
            intent.setPackage(CanvyUtils.Apps.getSystemPhonePackage(context));
        }

        // Only ACTION_CALL needs CALL_PHONE, and runtime permission checks exist from API 23 (M)
        // on. On older releases the install-time grant applies, so no check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && Intent.ACTION_CALL.equals(intent.getAction())) {
            if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) !=
                    PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, context.getString(R.string.permission_not_granted),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }

        CanvyApp.getForeground().setLauncher(true);
        context.startActivity(intent);
    }
}
