/*
 * Runs StartupActivity.startHowdyActivity only once the user holds every permission in one fixed
 * group covering contacts, accounts, SMS, call log and phone.
 * startHowdyActivityWithPermissionCheck either calls it at once, asks the activity to show a
 * rationale, or requests the permissions. The activity must forward its onRequestPermissionsResult
 * here, where request code 4 is matched back to this group.
 */
package com.allelor.pl.features.startup;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
final class StartupActivityPermissionsDispatcher {
  private static final String[] PERMISSION_STARTHOWDYACTIVITY = new String[] {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS", "android.permission.GET_ACCOUNTS", "android.permission.READ_SMS", "android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG", "android.permission.CALL_PHONE"};

  private static final int REQUEST_STARTHOWDYACTIVITY = 4;

  private StartupActivityPermissionsDispatcher() {
  }

  static void startHowdyActivityWithPermissionCheck(StartupActivity target) {
    // All the permissions must be granted, and a single missing one sends the flow to the
    // rationale or request path.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTHOWDYACTIVITY)) {
      target.startHowdyActivity();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTHOWDYACTIVITY)) {
        target.showRationale(new StartupActivityStartHowdyActivityPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_STARTHOWDYACTIVITY, REQUEST_STARTHOWDYACTIVITY);
      }
    }
  }

  static void onRequestPermissionsResult(StartupActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTHOWDYACTIVITY:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startHowdyActivity();
      } else {
        // A denial with no rationale to show is taken to mean the user chose not to be asked
        // again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTHOWDYACTIVITY)) {
          target.onContactsNeverAskAgain();
        } else {
          target.onPermissionsDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class StartupActivityStartHowdyActivityPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that a pending rationale does not keep a destroyed activity alive, and each
     * callback does nothing once the activity has been collected.
     */
    private final WeakReference<StartupActivity> weakTarget;

    private StartupActivityStartHowdyActivityPermissionRequest(StartupActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      StartupActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_STARTHOWDYACTIVITY, REQUEST_STARTHOWDYACTIVITY);
    }

    @Override
    public void cancel() {
      StartupActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionsDenied();
    }
  }
}
