/*
 * Builds the DeepLink to run for an activity and intent; DeepLinkHandler skips a null result.
 */
package com.allelor.pl.features.deeplinks.factory;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.allelor.pl.features.deeplinks.hosts.DeepLink;

public interface DeepLinkFactory {
    DeepLink deepLink(AppCompatActivity appCompatActivity, Intent intent);
}
