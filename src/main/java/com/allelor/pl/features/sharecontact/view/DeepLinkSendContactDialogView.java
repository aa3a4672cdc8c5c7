/*
 * Opens a deep-linked shared contact. A static entry point puts the link token in a new fragment's
 * arguments and shows that fragment as a dialog. The dialog reads the token back, gives it and
 * itself to a presenter, and starts loading while a progress dialog stays on screen. The presenter
 * answers through the view callbacks, which open the receive screen on success or show a toast for
 * a general or expired-link failure. The presenter is cleaned up when the fragment is destroyed.
 */
package com.allelor.pl.features.sharecontact.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.ViewGroup;

import com.allelor.R;
import com.allelor.entities.share.SendContact;
import com.allelor.pl.features.sharecontact.DeepLinkSendContactMVP;
import com.allelor.pl.features.sharecontact.presenter.DeepLinkSendContactPresenter;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;
import com.allelor.util.CanvyProgressDialog;
import com.allelor.util.CanvyToast;
import com.allelor.util.Log;

public class DeepLinkSendContactDialogView extends AppCompatDialogFragment implements DeepLinkSendContactMVP.ViewOps {

    private static final String TAG = DeepLinkSendContactDialogView.class.getSimpleName();
    private static final String PARAM_TOKEN = "PARAM_TOKEN";

    private DeepLinkSendContactMVP.PresenterOps presenter;
    private ErrorBaseView errorView;

    private String token;

    /**
     * The dialog is shown through the activity's support fragment manager with an empty fragment
     * tag.
     */
    public static void showDialog(AppCompatActivity context, String token) {
        newInstance(token).show(context.getSupportFragmentManager(), "");
    }

    /**
     * The token is kept in the arguments bundle, not in a field, so the fragment manager keeps it
     * if the fragment is recreated.
     */
    private static DeepLinkSendContactDialogView newInstance(String params) {
        Bundle args = new Bundle();
        args.putString(PARAM_TOKEN, params);

        DeepLinkSendContactDialogView disclosureDialogView = new DeepLinkSendContactDialogView();
        disclosureDialogView.setArguments(args);

        return disclosureDialogView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        getActivity().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        errorView = new ErrorBaseView(getActivity());
        presenter = new DeepLinkSendContactPresenter(getContext(), errorView);

        token = getArguments().getString(PARAM_TOKEN);
        Log.d(TAG, "Token: " + token );

        // init gives the presenter the token and this view before load runs, so load has a view to
        // report results to.
        presenter.init(token, DeepLinkSendContactDialogView.this);
        presenter.load();

        Dialog dialog = CanvyProgressDialog.buildProgressDialog(getActivity(), getString(R.string.VA_Loading));
        // With cancelable turned off, the back key cannot close the loader while the request runs.
        dialog.setCancelable(false);

        return dialog;
    }

    @Override
    public void showSuccess(SendContact sendContact) {
        // Opens the receive screen for the loaded contact using its relation id and id, with the
        // boolean flag set to true.
        getContext().startActivity(SendContactReceiveActivity.buildSendContactReceiveIntent(getContext(), sendContact.relationId, sendContact.id, true));
    }

    @Override
    public void showError() {
        CanvyToast.getSharedInstance().showToastUpper(R.string.something_went_wrong);
    }

    @Override
    public void showOrderNotFoundError() {
        CanvyToast.getSharedInstance().showToastUpper(R.string.deep_link_expired);
    }

    @Override
    public void onDestroy() {
        presenter.cleanup();
        super.onDestroy();
    }
}
