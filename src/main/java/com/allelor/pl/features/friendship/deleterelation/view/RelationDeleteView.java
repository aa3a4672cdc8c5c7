/*
 * Drives the unfriend flow from an Activity. showAskDialog shows a yes/no dialog, and a positive
 * answer starts the deletion through a RelationDeletePresenter built in the constructor.
 * showSuccess closes the Activity when finishActivity was set. Failures are routed to the
 * ErrorAccountView passed to the constructor.
 */
package com.allelor.pl.features.friendship.deleterelation.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.allelor.R;
import com.allelor.dl.repos.monitor.RelationMonitorChangeListenerImpl;
import com.allelor.dl.repos.monitor.RelationMonitorChangeManager;
import com.allelor.pl.features.common.view.ErrorAccountView;
import com.allelor.pl.features.friendship.deleterelation.RelationDeleteMVP;
import com.allelor.pl.features.friendship.deleterelation.presenter.RelationDeletePresenter;
import com.allelor.pl.ui.dialogs.CanvyYesNoDialog;

public class RelationDeleteView implements RelationDeleteMVP.ViewOps {

    private static final String TAG = "RelationDeleteView";

    private Activity activity;
    private final long relationId;
    /**
     * When true, a successful deletion finishes the hosting Activity.
     */
    private final boolean finishActivity;
    private RelationDeletePresenter presenter;

    public RelationDeleteView(Activity activity, ErrorAccountView view, long relationId, boolean finishActivity) {
        this.activity = activity;
        this.relationId = relationId;
        this.finishActivity = finishActivity;

        this.presenter = new RelationDeletePresenter(activity, view, this);
    }


    public void showAskDialog() {
        Log.d(TAG, "showAskDialog: ");

        CanvyYesNoDialog.createAndShow(activity,
                R.drawable.ic_dialog_unfriend,
                activity.getString(R.string.relation_unfriend_dialog),
                activity.getString(R.string.relation_delete_are_you_sure),
                (dialog, which) -> {
                    // Only the positive button deletes; any other button leaves the relation in
                    // place.
                    if (which == DialogInterface.BUTTON_POSITIVE)
                        deleteRelation();
                });
    }

    private void deleteRelation() {
        Log.d(TAG, "deleteRelation: ");

        presenter.deleteRelation(relationId);
        // The monitor listener is triggered as soon as the request is started, without waiting for
        // the server's answer, and only while the manager reports that it is listening.
        if (RelationMonitorChangeManager.INSTANCE.isListening()) {
            RelationMonitorChangeManager.INSTANCE.triggerListener(RelationMonitorChangeListenerImpl.class);
        }


    }

    @Override
    public void showBlockingLoader() {

    }

    @Override
    public void hideBlockingLoader() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void showSuccess() {
        Log.d(TAG, "showSuccess: ");

        // Without finishActivity the screen stays open and success has no visible effect here.
        if (finishActivity)
            activity.finish();
    }

    @Override
    public void showError() {

    }
}
