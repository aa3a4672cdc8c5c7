/*
 * Menu command that opens the manage-update screen for the stored relation id. Each execute call
 * makes a new start request.
 */
package com.allelor.pl.features.menu.functionality.relation;

import android.content.Context;
import android.util.Log;

import com.allelor.pl.features.friendship.manageupdate.view.ManageUpdateActivity;
import com.allelor.pl.features.menu.functionality.Command;

public class UpdateRelation implements Command {

    private static final String TAG = UpdateRelation.class.getSimpleName();
    private final Context context;
    private final long relationId;

    public UpdateRelation(Context context, long relationId) {
        this.context = context;
        this.relationId = relationId;
    }

    @Override
    public void execute() {
        Log.d(TAG, "execute: ");
        // Only the context and relation id go into the intent builder.
        context.startActivity(ManageUpdateActivity.buildManageContactIntent(context, relationId));
    }

}
