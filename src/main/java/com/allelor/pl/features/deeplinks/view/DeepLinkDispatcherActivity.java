/*
 * Trampoline activity that opens the screen a deep link maps to, then finishes without setting any
 * content of its own.
 */
package com.allelor.pl.features.deeplinks.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.allelor.pl.features.deeplinks.mapper.DeepLinkToIntentMapper;
import com.allelor.pl.features.onboarding.OnboardActivity;
import com.allelor.pl.permissions.PermissionManager;

public class DeepLinkDispatcherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent targetIntent;
        // Without the critical permissions, the link is dropped and onboarding opens instead.
        if (PermissionManager.checkCriticalPermissionsGranted(this)) {
            final DeepLinkToIntentMapper mapper = new DeepLinkToIntentMapper(getApplicationContext());
            targetIntent = mapper.map(getIntent());
        } else {
            targetIntent = new Intent(this, OnboardActivity.class);
        }

        if (targetIntent != null) {
            startActivity(targetIntent);
        }

        // The activity finishes even when no model matched and nothing was started.
        finish();
    }
}
