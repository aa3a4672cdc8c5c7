/*
 * Wraps relation deletion as a menu command. Each execute call builds a fresh deletion view for
 * the stored relation, paired with an error view on the same activity, and calls showAskDialog on
 * it.
 */
package com.allelor.pl.features.menu.functionality.relation;

import android.app.Activity;
import android.util.Log;

import com.allelor.pl.features.common.view.ErrorAccountView;
import com.allelor.pl.features.friendship.deleterelation.view.RelationDeleteView;
import com.allelor.pl.features.menu.functionality.Command;

public class DeleteRelationCommand implements Command {

    private static final String TAG = DeleteRelationCommand.class.getSimpleName();
    private final Activity activity;
    private final long relationId;
    private final boolean finishActivity;

    public DeleteRelationCommand(Activity activity, long relationId, boolean finishActivity) {
        this.activity = activity;
        this.relationId = relationId;
        this.finishActivity = finishActivity;
    }

    @Override
    public void execute() {
        Log.d(TAG, "execute: ");
        // A new view pair is built on every call. finishActivity is handed to the view unchanged,
        // and what it triggers is up to that view.
        new RelationDeleteView(activity, new ErrorAccountView(activity), relationId, finishActivity).showAskDialog();
    }
}
