/*
 * Shows a non-cancelable progress dialog while a presenter postpones or dismisses an invitation,
 * or resolves an external invitation code, then reports the outcome. Static helpers pack a contact
 * id, an invitation code, a numeric action type (3 postpone, 4 dismiss, 6 external code) and a
 * finish flag into the fragment arguments. onCreateDialog reads them, builds the presenter with an
 * ErrorInviteView and a model, starts the matching request and picks the loading text. The
 * presenter answers through the ViewOps callbacks, which show toasts, notify the relation monitor,
 * may finish the calling activity, and dismiss the dialog.
 */
package com.allelor.pl.features.friendship.invite.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.ViewGroup;

import com.allelor.R;
import com.allelor.dl.repos.monitor.RelationMonitorChangeListenerImpl;
import com.allelor.dl.repos.monitor.RelationMonitorChangeManager;
import com.allelor.pl.features.friendship.invite.InviteDirectActionMVP;
import com.allelor.pl.features.friendship.invite.model.InviteDirectActionModel;
import com.allelor.pl.features.friendship.invite.presenter.InviteDirectActionPresenter;
import com.allelor.util.CanvyProgressDialog;
import com.allelor.util.CanvyToast;

public class InviteDirectDialog extends AppCompatDialogFragment implements InviteDirectActionMVP.ViewOps {

    private InviteDirectActionPresenter presenter;
    private ErrorInviteView errorInviteView;
    /**
     * Action code from the arguments. showSuccess switches on it later, so it must be set in
     * onCreateDialog before any callback arrives.
     */
    private int type;
    /**
     * Read from "type_extra". The String-only newInstance never stores that key, so
     * Bundle.getBoolean returns false for type 6.
     */
    private boolean finishCallingActivity;

    /**
     * Type 4. When finish is true, the hosting activity is closed once the dismissal succeeds.
     */
    public static void showDismissInvitation(AppCompatActivity context, long externalId, String invitationId, boolean finish) {
        InviteDirectDialog.newInstance(
                externalId,
                invitationId,
                4,
                finish
        ).show(context.getSupportFragmentManager(), "");
    }

    public static void showPostPoneInvitation(AppCompatActivity context, long externalId, String invitationId) {
        InviteDirectDialog.newInstance(
                externalId,
                invitationId,
                3,false
        ).show(context.getSupportFragmentManager(), "");
    }

    /**
     * Type 6 carries only the code. The contact id and finish flag are left unset.
     */
    public static void showExternalCodeInvitation(AppCompatActivity context, String invitationCode) {
        InviteDirectDialog.newInstance(
                invitationCode,
                6
        ).show(context.getSupportFragmentManager(), "");
    }

    public static InviteDirectDialog newInstance(long externalId, String invitationId, int type, boolean finishReference) {
        InviteDirectDialog fragment = new InviteDirectDialog();
        /*Set the arguments*/
        Bundle args = new Bundle();
        args.putLong("friendContactId", externalId);
        args.putString("code", invitationId);
        args.putInt("type", type);
        args.putBoolean("type_extra", finishReference);
        fragment.setArguments(args);

        /*Return the fragment*/
        return fragment;
    }

    public static InviteDirectDialog newInstance(String invitationCode, int type) {
        InviteDirectDialog fragment = new InviteDirectDialog();
        /*Set the arguments*/
        Bundle args = new Bundle();
        args.putString("code", invitationCode);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stretches the hosting activity's window to full width and height before the dialog is
        // built.
        getActivity().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        errorInviteView = new ErrorInviteView(getActivity());
        presenter = new InviteDirectActionPresenter(
                getActivity(),
                this,
                errorInviteView,
                new InviteDirectActionModel(getActivity())
        );
        /*Obtain the handle to the passed arguments*/
        Bundle bundle = this.getArguments();
        // Stays null when there are no arguments or the type is not 3, 4 or 6. The fallback below
        // covers that case.
        Dialog progressDialog = null;

        /*Are we provided the arguments we need ?*/
        if (bundle != null) {
            type = bundle.getInt("type");
            finishCallingActivity = bundle.getBoolean("type_extra");
            if (type == 3) {
                // Starts the request before the loader exists. The result comes back later through
                // the ViewOps callbacks, which dismiss this dialog.
                presenter.invitePostpone(
                        bundle.getLong("friendContactId"),
                        bundle.getString("code")
                );
                progressDialog = CanvyProgressDialog.buildProgressDialog(getActivity(), getString(R.string.invites_loading_postponing_invitation));
            } else if (type == 4) {
                presenter.inviteDismiss(
                        bundle.getLong("friendContactId"),
                        bundle.getString("code")
                );
                progressDialog = CanvyProgressDialog.buildProgressDialog(getActivity(), getString(R.string.invites_loading_dismissing_invitation));
            } else if (type == 6) {
                presenter.externalInvitationCode(
                        bundle.getString("code")
                );
                progressDialog = CanvyProgressDialog.buildProgressDialog(getActivity(), getString(R.string.invites_loading_invitation));
            }
        }
        // The fallback has the generic loading text, so a dialog is still always returned.
        if (progressDialog == null) {
            progressDialog = CanvyProgressDialog.buildProgressDialog(getActivity(), getString(R.string.VA_Loading));
        }
        // The user cannot close the loader with back or an outside tap. Only the callbacks below
        // dismiss it.
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    @Override
    public void showBlockingLoader() {
        // Shows this same fragment again through the fragment manager instead of opening a
        // separate loader.
        this.show(getFragmentManager(), null);
    }

    @Override
    public void hideBlockingLoader() {
        this.dismiss();
    }

    @Override
    public void externalInvite(String id, String alias) {
        this.dismiss();
        // Closes the loader first, then opens the accept screen with the resolved id and alias.
        InviteAcceptActivity.showAcceptInvitation(getActivity(), id, alias);
    }

    @Override
    public void showSuccess() {
        // Only postpone and dismiss show a success toast. Type 6 succeeds silently here.
        switch (type) {
            case 3:
                CanvyToast.getSharedInstance().showToastUpper(getString(R.string.invites_successfully_postponed));
                break;
            case 4:
                CanvyToast.getSharedInstance().showToastUpper(getString(R.string.invites_successfully_dismissed));
                break;
            default:
                break;
        }
        // The relation-change listener is fired only while the monitor reports that it is
        // listening.
        if (RelationMonitorChangeManager.INSTANCE.isListening()) {
            RelationMonitorChangeManager.INSTANCE.triggerListener(RelationMonitorChangeListenerImpl.class);
        }
        // Assumes the context is an AppCompatActivity. The activity is finished before this dialog
        // dismisses itself.
        if (finishCallingActivity) {
            ((AppCompatActivity) getContext()).finish();
        }
        this.dismiss();
    }

    @Override
    public void dismissDialog() {
        this.dismiss();
    }

    @Override
    public void showErrorCodeTimeout(int seconds) {
        // A value of -1 means no code was found. Any other value is the remaining wait in seconds.
        if(seconds == -1)
            CanvyToast.getSharedInstance().showToast(getString(R.string.invitation_error_code_not_found));
        else {
            // Rounds up to whole minutes. For example, 45 gives ceil(0.75) = 1 and 90 gives
            // ceil(1.5) = 2.
            int codeTimestamp = (int) Math.ceil((double)seconds / 60);
            // One minute or less (45 s gives 1, 0 gives 0) prints the raw seconds. Anything above
            // prints minutes, so 90 s is shown as 2.
            if (codeTimestamp <= 1) {
                CanvyToast.getSharedInstance().showToast(String.format(
                        getString(R.string.invitation_error_get_code_timeout_limit_multiple_seconds),
                        seconds
                ));
            } else if (codeTimestamp > 1) {
                CanvyToast.getSharedInstance().showToast(String.format(
                        getString(R.string.invitation_error_get_code_timeout_limit_multiple_minutes),
                        codeTimestamp
                ));
            }
        }
        this.dismiss();
    }
}
