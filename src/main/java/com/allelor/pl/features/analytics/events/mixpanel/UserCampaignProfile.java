/*
 * Builds an analytics event from a campaign link. The constructor puts the whole Uri into a map,
 * and adds the utm_source and utm_campaign query values when they are present. getName and getData
 * then hand the event name and that map to whoever sends the event.
 */
package com.allelor.pl.features.analytics.events.mixpanel;

import android.net.Uri;

import com.allelor.entities.analytics.AnalyticsEvent;
import com.allelor.entities.analytics.AnalyticsEventNameCategory;

import java.util.HashMap;
import java.util.Map;

public class UserCampaignProfile implements AnalyticsEvent {

    private static final String PARAM_FULL_URI      = "uri";
    private static final String PARAM_UTM_SOURCE    = "utm_source";
    private static final String PARAM_UTM_CAMPAIGN  = "utm_campaign";

    private final Uri uri;
    private final Map<String, Object> data;

    public UserCampaignProfile(Uri uri) {
        this.uri = uri;
        data = new HashMap<>();
        data.put(PARAM_FULL_URI, uri);

        // getQueryParameter returns null when the parameter is absent, so a link with no UTM
        // parameters yields a map holding only the uri entry.
        String utmSource = uri.getQueryParameter(PARAM_UTM_SOURCE);
        if (utmSource != null) {
            data.put(PARAM_UTM_SOURCE, utmSource);
        }

        String utmCampaign = uri.getQueryParameter(PARAM_UTM_CAMPAIGN);
        if (utmCampaign != null) {
            data.put(PARAM_UTM_CAMPAIGN, utmCampaign);
        }
    }

    @Override
    public String getName() {
        return AnalyticsEventNameCategory.USER_CAMPAIGN_PROFILE.name();
    }

    @Override
    public Map<String, Object> getData() {
        return data;
    }
}
