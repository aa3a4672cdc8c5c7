package com.allelor.pl.features.startup;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.allelor.common.utils.SharedSettings;
import com.allelor.pl.features.deeplinks.DeepLinkHandler;
import com.allelor.pl.features.deeplinks.DeepLinkInteractor;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.features.onboarding.OnboardActivity;
import com.allelor.pl.features.onboarding.contacts.repo.OnboardDataSource;
import com.allelor.pl.features.startup.deeplinks.StartupDeepLinkFactory;
import com.allelor.pl.permissions.PermissionDialog;
import com.allelor.pl.permissions.PermissionDialogFactory;
import com.allelor.util.CanvyUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Launcher. A first run, or a privacy not yet accepted, goes to onboarding, which opens the main
 * screen when done. Otherwise it asks for the contacts permissions and hands the launch on to
 * CanvyActivity (also the routes other screens send it: opensettings, the calls type and
 * OPEN_CONTACT_CALL_LOG_HISTORY). A campaign deep link is reported on the way.
 */
@RuntimePermissions
public class StartupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        route(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        route(intent);
    }

    private void route(Intent intent) {
        if (new DeepLinkInteractor(intent).isDeepLink()) {
            new DeepLinkHandler(new StartupDeepLinkFactory()).onNewIntent(this, intent);
        }
        boolean firstRun = !SharedSettings.getSavedValueBoolean(this, CanvyUtils.Settings.KEY_BOOTSTRAPPED, false);
        boolean privacyAccepted = new OnboardDataSource(this).readAcceptPrivacy();
        if (firstRun || !privacyAccepted) {
            startOnboarding(!firstRun);
            return;
        }
        StartupActivityPermissionsDispatcher.startHowdyActivityWithPermissionCheck(this);
    }

    @NeedsPermission({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG, Manifest.permission.CALL_PHONE})
    void startHowdyActivity() {
        Intent intent = getIntent();
        Intent main = new Intent(this, CanvyActivity.class);
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            main.setAction(Intent.ACTION_MAIN);
        }
        if (intent.getType() != null) {
            main.setType(intent.getType());
        }
        if (intent.getExtras() != null) {
            main.putExtras(new DeepLinkInteractor(intent).getIntentWithoutDeepLinkExtras(intent));
        }
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(main);
        finish();
    }

    @OnShowRationale({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG, Manifest.permission.CALL_PHONE})
    void showRationale(final PermissionRequest request) {
        PermissionDialog dialog = PermissionDialogFactory.buildContactsPermissionDialog(this);
        dialog.setPermissionResolver((requestCode, allow) -> {
            if (allow) {
                request.proceed();
            } else {
                request.cancel();
            }
        });
        dialog.show();
    }

    @OnPermissionDenied({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG, Manifest.permission.CALL_PHONE})
    void onPermissionsDenied() {
        startOnboarding(false);
    }

    @OnNeverAskAgain({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG, Manifest.permission.CALL_PHONE})
    void onContactsNeverAskAgain() {
        startOnboarding(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StartupActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Onboarding opens the main screen when it is done; in privacy-only mode it shows just the
     * privacy slide.
     */
    private void startOnboarding(boolean privacyOnly) {
        Intent intent = new Intent(this, OnboardActivity.class);
        intent.putExtra(OnboardActivity.START_MAIN_ACTIVITY_KEY, true);
        intent.putExtra(OnboardActivity.START_PRIVACY_KEY, privacyOnly);
        startActivity(intent);
        finish();
    }
}
