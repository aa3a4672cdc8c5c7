/*
 * Routes a launch through a permission gate. When the critical permissions are granted, it
 * forwards to the activity class carried in the intent. Otherwise it opens onboarding with the
 * original extras. It shows no UI of its own and finishes in onCreate in every case.
 */
package com.allelor.pl.features.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.allelor.pl.features.onboarding.OnboardActivity;
import com.allelor.pl.permissions.PermissionManager;

public class PreCheckPermissionsActivity extends AppCompatActivity {

    private static final String TARGET_CLASS = "TARGET_CLASS";

    /**
     * Stores the target class as a Serializable extra; it must be an activity class, since
     * onCreate builds an explicit intent from it and starts it.
     */
    public static Intent getNewIntent(Context context, Class targetActivity) {
        Intent intent = new Intent(context, PreCheckPermissionsActivity.class);
        intent.putExtra(TARGET_CLASS, targetActivity);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (PermissionManager.checkCriticalPermissionsGranted(this)) {
            if (getIntent() != null && getIntent().getExtras() != null) {
                // Extras, data and flags are copied so the target is launched much as if it had
                // been started directly; the target class extra is passed along too.
                intent = new Intent(this, (Class) getIntent().getExtras().getSerializable(TARGET_CLASS));
                intent.putExtras(getIntent().getExtras());
                if(getIntent().getData() != null) {
                    intent.setData(getIntent().getData());
                }
                intent.setFlags(getIntent().getFlags());
            } else {
                // With no extras there is no target class, so nothing is started and the activity
                // just finishes.
                intent = null;
            }
        } else {
            // Onboarding hands the target on to this activity again when it is done.
            intent = new Intent(this, OnboardActivity.class);
            if (getIntent() != null && getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            // Set after the caller's extras are copied, so it overrides any value the caller put
            // under the same key.
            intent.putExtra(OnboardActivity.START_MAIN_ACTIVITY_KEY, true);
        }
        if(intent != null) {
            startActivity(intent);
        }
        // Finishing right away keeps this gate out of the back stack.
        finish();
    }
}
