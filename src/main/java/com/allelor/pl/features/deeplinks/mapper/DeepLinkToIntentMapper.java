/*
 * Turns an incoming intent into the intent of the screen that should open, by asking a fixed list
 * of DeepLinkModel candidates, each built around the same source intent.
 */
package com.allelor.pl.features.deeplinks.mapper;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.allelor.pl.features.deeplinks.model.DeepLinkModel;
import com.allelor.pl.features.main.deeplinks.CanvyActivitySendContactDeepLinkModel;
import com.allelor.pl.features.startup.deeplinks.StartupActivityCampaignDeepLinkModel;

import java.util.ArrayList;
import java.util.List;

public class DeepLinkToIntentMapper {

    private final Context context;

    public DeepLinkToIntentMapper(Context context) {
        this.context = context;
    }

    /**
     * New model instances are built on each call.
     */
    private List<DeepLinkModel> getModels(Intent intent) {
        final List<DeepLinkModel> models = new ArrayList<>();
        models.add(new StartupActivityCampaignDeepLinkModel(context, intent));
        models.add(new CanvyActivitySendContactDeepLinkModel(context, intent));
        return models;
    }

    @Nullable
    public Intent map(Intent intent) {
        // The first model whose canHandle returns true wins, so list order sets priority; null
        // means that no model matched.
        for (DeepLinkModel model : getModels(intent)) {
            if (model.canHandle()) {
                return model.getTargetIntent();
            }
        }

        return null;
    }
}
