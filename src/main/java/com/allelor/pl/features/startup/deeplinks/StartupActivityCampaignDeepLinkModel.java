/*
 * Deep link model for campaign links: the constructor fills the inherited scheme, host, target
 * activity class and target deep link class, and both overrides defer to the base class, so
 * matching and intent building follow DeepLinkModel's rules.
 */
package com.allelor.pl.features.startup.deeplinks;

import android.content.Context;
import android.content.Intent;

import com.allelor.pl.features.deeplinks.model.DeepLinkModel;
import com.allelor.pl.features.startup.StartupActivity;

public class StartupActivityCampaignDeepLinkModel extends DeepLinkModel {


    public StartupActivityCampaignDeepLinkModel(Context context, Intent intent) {
        super(context, intent);
        scheme = "canvy";
        host = "campaign";

        targetIntentClass = StartupActivity.class;
        targetDeepLinkClass = CampaignDeepLink.class;
    }

    @Override
    public Intent getTargetIntent() {
        return prepareTargetIntent();
    }

    @Override
    public boolean canHandle() {
        return super.canHandle();
    }
}
