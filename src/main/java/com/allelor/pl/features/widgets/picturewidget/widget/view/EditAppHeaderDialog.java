/*
 * Dialog for the app-header edit flow. It builds an AlertDialog from dialog_edit_app_header with
 * continue and cancel buttons, creates and binds an injected presenter, and forwards continue
 * clicks to that presenter. The positive button's listener is attached only once the dialog is
 * shown, replacing the builder's default handler, so continue does not close the dialog by itself.
 * A blocking progress dialog and an error toast are exposed as public methods.
 */
package com.allelor.pl.features.widgets.picturewidget.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.mvp.AbstractDialogFragment;
import com.allelor.clean.presentation.widgets.picture.EditAppHeaderPresenterContract;
import com.allelor.clean.presentation.widgets.picture.EditAppHeaderViewContract;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.util.CanvyGradientUtil;
import com.allelor.util.CanvyProgressDialog;
import com.allelor.util.CanvyToast;

public class EditAppHeaderDialog extends AbstractDialogFragment implements EditAppHeaderViewContract, View.OnClickListener {

    public static final String TAG = EditAppHeaderDialog.class.getSimpleName();

    /**
     * Set only by newInstance as a plain field rather than through fragment arguments, so an
     * instance recreated by the system has it null.
     */
    private String productId;
    private Dialog pdBlockingLoader;

    public static EditAppHeaderDialog newInstance(String productId) {
        EditAppHeaderDialog dialog = new EditAppHeaderDialog();
        dialog.productId = productId;
        return dialog;
    }

    @Override
    public void setup() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context activity = getActivity();

        // A new presenter is injected and bound each time the dialog is created, before the layout
        // is built.
        presenter = InjectionFactory.provideEditAppHeaderDialogPresenter(getActivity(), (AppCompatActivity) getActivity());
        presenter.bind(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CanvyProgressBarDialog);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View v = layoutInflater.inflate(R.layout.dialog_edit_app_header, null, false);
        builder.setView(v);

        // Null listeners still create the buttons; the positive one is rewired in the show
        // listener, and the negative one keeps the default dismiss behaviour.
        builder.setPositiveButton(activity.getString(R.string.app_header_continue), null);
        builder.setNegativeButton(activity.getString(R.string.VA_Cancel), null);

        final AlertDialog dialog = builder.create();

        // Asks for the soft keyboard to be visible when the dialog window appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        dialog.setOnShowListener(dialogInterface -> {
            CanvyGradientUtil.styleOnShowDialogButtonsGradient(dialogInterface);
            // Dialog buttons exist only after show, which is why this wiring sits in the show
            // listener rather than after create.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(EditAppHeaderDialog.this);
        });

        ButterKnife.bind(dialog);
        return dialog;
    }

    @Override
    public void handleError(Throwable error) {

    }

    /**
     * Each call builds a new progress dialog and overwrites the reference, so hideBlockingLoader
     * dismisses only the latest one.
     */
    public void showBlockingLoader() {
        pdBlockingLoader = CanvyProgressDialog.buildProgressDialog(getActivity(), getString(R.string.SettingAccount));
        pdBlockingLoader.show();
    }

    public void hideBlockingLoader() {
        // The null check covers a hide that arrives before any show.
        if(pdBlockingLoader != null) {
            pdBlockingLoader.dismiss();
        }
    }

    public void showError() {
        CanvyToast.getSharedInstance().showToast(ResourcesUtil.getString(getActivity(), R.string.VA_Error));
    }

    @Override
    public void onClick(View v) {
        presenter().onContinueClicked();
    }

    private EditAppHeaderPresenterContract presenter() {
        return (EditAppHeaderPresenterContract) presenter;
    }

}
