/*
 * Declares how a caller builds an intent for a screen class and starts it with a request code.
 */
package com.allelor.pl.features.common;

import android.content.Intent;

public interface AuthenticationStarter {
    Intent buildIntent(Class aClass);

    void startActivity(Intent intent, int requestCode);
}
