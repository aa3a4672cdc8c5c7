/*
 * Menu command that opens the relation management screen for the stored relation id, then records
 * an analytics event through a fresh AnalyticsDiscovery.
 */
package com.allelor.pl.features.menu.functionality.relation;

import android.content.Context;
import android.util.Log;

import com.allelor.pl.features.analytics.common.AnalyticsDiscovery;
import com.allelor.pl.features.friendship.managerelation.view.ManageRelationViewActivity;
import com.allelor.pl.features.menu.functionality.Command;

public class ManageRelationCommand implements Command {

    private static final String TAG = ManageRelationCommand.class.getSimpleName();
    private final Context context;
    private final long relationId;

    public ManageRelationCommand(Context context, long relationId) {
        this.context = context;
        this.relationId = relationId;
    }

    @Override
    public void execute() {
        Log.d(TAG, "execute: ");
        context.startActivity(ManageRelationViewActivity.buildIntent(context, relationId));
        // This runs right after the launch request, not after the screen appears, because
        // startActivity only queues the launch and returns at once.
        new AnalyticsDiscovery(context).saveShareInfo();
    }
}
