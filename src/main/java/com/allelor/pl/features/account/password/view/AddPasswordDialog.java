/*
 * Collects a new password twice, checks both entries and that they match, and only then passes the
 * password to the presenter. onCreateDialog creates the presenter, inflates the layout, wires
 * listeners that bring up the soft keyboard, and attaches onClick to the positive button once the
 * dialog is shown. The presenter reports back through showBlockingLoader, hideBlockingLoader,
 * showSuccess and showError. onDismiss hands cleanup to the presenter, so closing the dialog by
 * any route ends the presenter's work.
 */
package com.allelor.pl.features.account.password.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.ButterKnife;

import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.pl.features.account.password.AddPasswordMVP;
import com.allelor.pl.features.account.password.model.AddPasswordModel;
import com.allelor.pl.features.account.password.presenter.AddPasswordPresenter;
import com.allelor.pl.features.common.view.ErrorAccountView;
import com.allelor.pl.ui.dialogs.CanvyInfoDialog;
import com.allelor.util.CanvyGradientUtil;
import com.allelor.util.CanvyProgressDialog;
import com.allelor.util.CanvyToast;
import com.allelor.util.CanvyUtils;

import lup.validate.PasswordValidator;

/**
 * Modal dialog that allows the user to add a password to their account.
 */
public class AddPasswordDialog extends AppCompatDialogFragment implements AddPasswordMVP.RequiredViewOps, View.OnClickListener {

    public static final String TAG = AddPasswordDialog.class.getSimpleName();

    /**
     * Assigned by findViewById in onCreateDialog, so they are null until that method runs; onClick
     * reads them.
     */
    public TextInputEditText new_password;
    public TextInputEditText confirm_password;

    /**
     * A new presenter is built on every onCreateDialog call and released in onDismiss.
     */
    private AddPasswordMVP.PresenterOps presenter;
    /**
     * Holds the most recent progress dialog so hideBlockingLoader can dismiss it; stays null until
     * showBlockingLoader first runs.
     */
    private Dialog pdBlockingLoader;
    final PasswordValidator passwordValidator = new PasswordValidator();
    /**
     * Drawable passed to setError in onClick in place of the default error icon.
     */
    private Drawable icon;

    /**
     * Builds the add-password dialog with its input fields and buttons.
     *
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Context context = AddPasswordDialog.this.getActivity();
        // The presenter gets this fragment as its view, an ErrorAccountView bound to the host
        // activity, and the model that carries out the request.
        AddPasswordDialog.this.presenter = new AddPasswordPresenter(
                AddPasswordDialog.this,
                new ErrorAccountView(AddPasswordDialog.this.getActivity()),
                new AddPasswordModel(context));
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CanvyProgressBarDialog);

        // Inflate the custom view and get a reference to it
        View rootView = LayoutInflater.from(context).inflate(R.layout.add_password_dialog_layout, null, false);

        // Get drawable for error icon
        this.icon = new ColorDrawable(Color.TRANSPARENT);
        if (this.icon != null) {
            // setError with a custom drawable draws it using the bounds already set, so they are
            // fixed here before any error is shown.
            this.icon.setBounds(0, 0, this.icon.getIntrinsicWidth(), this.icon.getIntrinsicHeight());
        }

        // On focus callbacks -- used to show the soft-input keyboard
        final AddPasswordDialog _this = this;

        // Callback used for text input commands.
        final View.OnClickListener showKeyboardOnClickListener = view1 -> {
                // The focus listener only fires when focus changes, so a tap on a field that
                // already has focus needs this click listener to bring the keyboard back.
                InputMethodManager imm = (InputMethodManager) AddPasswordDialog.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view1, InputMethodManager.SHOW_IMPLICIT);
                }
        };
        // Shared by both fields; it reacts only to gaining focus, so moving from one field to the
        // other requests the keyboard for the new field.
        final View.OnFocusChangeListener onFocusChangeListener = (view1, hasFocus) -> {
            if(hasFocus) {
                InputMethodManager imm = (InputMethodManager) _this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view1, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        };

        new_password = rootView.findViewById(R.id.new_password);
        new_password.setOnFocusChangeListener(onFocusChangeListener);
        new_password.setOnClickListener(showKeyboardOnClickListener);
        confirm_password = rootView.findViewById(R.id.confirm_password);
        confirm_password.setOnFocusChangeListener(onFocusChangeListener);
        confirm_password.setOnClickListener(showKeyboardOnClickListener);

        builder.setView(rootView);

        // Add the buttons; the positive button's click handler is attached once the dialog is shown.
        builder.setPositiveButton(context.getString(R.string.ap_submit), null);
        // With a null listener the negative button simply dismisses the dialog, and onDismiss then
        // cleans up the presenter.
        builder.setNegativeButton(android.R.string.cancel, null);

        final AlertDialog dialog = builder.create();
        // Asks the window to show the keyboard as soon as the dialog appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        Dialog.OnShowListener onShowDialogListener = dialogInterface -> {
            // Styling buttons for modal dialog
            CanvyGradientUtil.styleOnShowDialogButtonsGradient(dialogInterface);

            // Get reference to dialog's positive button sets an on click
            final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // getButton returns the button only after the dialog is shown, hence this runs in the
            // show listener. Replacing the button's click listener also stops AlertDialog from
            // dismissing itself on press, so the dialog stays open when validation fails.
            positiveButton.setOnClickListener(AddPasswordDialog.this);

        };

        dialog.setOnShowListener(onShowDialogListener);

        ButterKnife.bind(dialog);
        return dialog;
    }

    @Override
    public void showBlockingLoader() {
        Log.i(TAG, "showLoader: ");
        // A new progress dialog is built on every call, titled with the SettingAccount string.
        pdBlockingLoader = CanvyProgressDialog.buildProgressDialog(AddPasswordDialog.this.getActivity(), getString(R.string.SettingAccount));
        pdBlockingLoader.show();
    }

    @Override
    public void hideBlockingLoader() {

        // Guards against a hide arriving before any show.
        if(pdBlockingLoader != null) {
            pdBlockingLoader.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.d(TAG, "onDismiss: ");
        presenter.cleanup();
    }

    @Override
    public void showSuccess() {
        Log.i(TAG, "showSuccess: ");
        // This fragment is dismissed first, and the confirmation is then shown as a separate
        // dialog on the host activity.
        AddPasswordDialog.this.dismiss();

        CanvyInfoDialog.createAndShow(getActivity(),
                R.drawable.ic_security,
                getString(R.string.ap_password_added),
                getString(R.string.ap_password_success_added),
                null
        );

    }

    @Override
    public void showError() {
        CanvyToast.getSharedInstance().showToast(ResourcesUtil.getString(AddPasswordDialog.this.getActivity(), R.string.VA_Error));
    }

    @Override
    public void onClick(View view) {

        // When CanvyUtils.ClickUtil.allowClick() returns false, the press is ignored and nothing
        // is validated.
        if(!CanvyUtils.ClickUtil.allowClick()) {
            return;
        }

        Context context = AddPasswordDialog.this.getActivity();

        // The checks run in order and stop at the first failure, so at most one field is marked
        // except in the mismatch case below.
        if (! this.passwordValidator.isValid(this.new_password.getText().toString())) {
            this.new_password.setError(context.getString(R.string.cp_invalid_new_password), this.icon);
            return;
        }

        if (! this.passwordValidator.isValid(this.confirm_password.getText().toString())) {
            this.confirm_password.setError(context.getString(R.string.cp_invalid_confirm_password), this.icon);
            return;
        }

        // Runs only after both entries pass the validator; if they differ by even one character,
        // both fields are marked with the same message.
        if (! this.new_password.getText().toString().equals(this.confirm_password.getText().toString())) {
            this.confirm_password.setError(context.getString(R.string.cp_new_and_confirm_not_equal), this.icon);
            this.new_password.setError(context.getString(R.string.cp_new_and_confirm_not_equal), this.icon);
            return;
        }
        // Reached only when both entries are valid and equal; the confirmation text is not passed
        // on.
        this.presenter.addPassword(this.new_password.getText().toString());
    }
}
