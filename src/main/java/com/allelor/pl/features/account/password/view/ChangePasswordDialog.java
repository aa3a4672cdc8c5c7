/*
 * Asks for the current password and a new one entered twice, validates all three, and sends the
 * old and new passwords to the presenter. onCreateDialog creates the presenter, inflates the
 * layout, gives each field listeners that bring up the soft keyboard, and hooks onClick to the
 * positive button after the dialog is shown, so a failed check leaves it open. The presenter
 * answers through the loader, success and error callbacks, which either mark a field, show a
 * toast, or close the dialog. onDismiss detaches the focus listeners before the fragment's own
 * dismissal handling.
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
import com.allelor.pl.features.account.password.ChangePasswordMVP;
import com.allelor.pl.features.account.password.model.ChangePasswordModel;
import com.allelor.pl.features.account.password.presenter.ChangePasswordPresenter;
import com.allelor.pl.features.common.view.ErrorAccountView;
import com.allelor.pl.ui.dialogs.CanvyInfoDialog;
import com.allelor.util.CanvyGradientUtil;
import com.allelor.util.CanvyProgressDialog;
import com.allelor.util.CanvyToast;
import com.allelor.util.CanvyUtils;

import lup.validate.PasswordValidator;

/**
 * Modal dialog that allows the user to change their account password.
 */
public class ChangePasswordDialog extends AppCompatDialogFragment implements ChangePasswordMVP.RequiredViewOps, View.OnClickListener {

    /**
     * Fixed tag used for every log line in this class.
     */
    public static final String TAG = "ChangePasswordDialog";

    /**
     * The three inputs are assigned in onCreateDialog; onClick, onDismiss and
     * incorrectOldPasswordError read them, so they must not run before it.
     */
    public TextInputEditText old_password;
    public TextInputEditText new_password;
    public TextInputEditText confirm_password;

    /**
     * Rebuilt on each onCreateDialog call.
     */
    private ChangePasswordMVP.PresenterOps presenter;
    /**
     * Holds the most recent progress dialog so hideBlockingLoader can dismiss it; stays null until
     * showBlockingLoader first runs.
     */
    private Dialog pdBlockingLoader;
    final PasswordValidator passwordValidator = new PasswordValidator();
    /**
     * Drawable passed to setError in place of the default error icon; its bounds are set in
     * onCreateDialog.
     */
    private Drawable icon;

    /**
     * Builds the change-password dialog with its input fields and buttons.
     *
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Log.d(TAG, "onCreateDialog: ");
        final Context context = ChangePasswordDialog.this.getActivity();
        // The presenter gets this fragment as its view, an ErrorAccountView bound to the host
        // activity, and the model that performs the change.
        ChangePasswordDialog.this.presenter = new ChangePasswordPresenter(
                ChangePasswordDialog.this,
                new ErrorAccountView(ChangePasswordDialog.this.getActivity()),
                new ChangePasswordModel(context));

        // Get drawable for error icon
        this.icon = new ColorDrawable(Color.TRANSPARENT);
        if (this.icon != null) {
            // setError with a custom drawable draws it using the bounds already set, so they are
            // fixed before any error appears.
            this.icon.setBounds(0, 0, this.icon.getIntrinsicWidth(), this.icon.getIntrinsicHeight());
        }

        // On focus callbacks -- used to show the soft-input keyboard
        final ChangePasswordDialog _this = this;

        // Fires on every focus change but acts only when a field gains focus, asking the input
        // method to show the keyboard for that field.
        final View.OnFocusChangeListener onFocusChangeListener = (view, hasFocus) -> {
            if(hasFocus) {
                InputMethodManager imm = (InputMethodManager) _this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        };

        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CanvyProgressBarDialog);

        // Inflate the custom view and get a reference to it
        View rootView = LayoutInflater.from(context).inflate(R.layout.change_password_dialog_layout, null, false);

        // Callback used for text input commands.
        View.OnClickListener showKeyboardOnClickListener = (view) -> {
                // Covers taps on a field that already holds focus, where no focus change occurs
                // and the listener above would not fire.
                InputMethodManager imm = (InputMethodManager) ChangePasswordDialog.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm!= null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
        };

        // The same two listeners are shared by all three fields.
        old_password = rootView.findViewById(R.id.old_password);
        old_password.setOnFocusChangeListener(onFocusChangeListener);
        old_password.setOnClickListener(showKeyboardOnClickListener);

        new_password = rootView.findViewById(R.id.new_password);
        new_password.setOnFocusChangeListener(onFocusChangeListener);
        new_password.setOnClickListener(showKeyboardOnClickListener);

        confirm_password = rootView.findViewById(R.id.confirm_password);
        confirm_password.setOnFocusChangeListener(onFocusChangeListener);
        confirm_password.setOnClickListener(showKeyboardOnClickListener);

        builder.setView(rootView);

        builder.setPositiveButton(context.getString(R.string.ap_submit), null);
        // A null listener leaves the negative button with AlertDialog's default behaviour of
        // dismissing the dialog.
        builder.setNegativeButton(android.R.string.cancel, null);

        final AlertDialog dialog = builder.create();
        // Requests the keyboard as soon as the dialog's window appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        Dialog.OnShowListener onShowDialogListener = dialogInterface -> {
            // Styling buttons for modal dialog
            CanvyGradientUtil.styleOnShowDialogButtonsGradient(dialogInterface);

            // Get reference to dialog's positive button sets an on click
            final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // The button exists only once the dialog is shown, so it is fetched here. Its own
            // click listener replaces AlertDialog's handler, which would otherwise close the
            // dialog on every press.
            positiveButton.setOnClickListener(ChangePasswordDialog.this);

        };

        dialog.setOnShowListener(onShowDialogListener);

        ButterKnife.bind(dialog);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss: ");

        // Focus listeners are cleared before super.onDismiss so that closing the dialog does not
        // request the keyboard for a field losing or gaining focus.
        this.old_password.setOnFocusChangeListener(null);
        this.new_password.setOnFocusChangeListener(null);
        this.confirm_password.setOnFocusChangeListener(null);
        super.onDismiss(dialog);
    }

    @Override
    public void showBlockingLoader() {
        Log.d(TAG, "showLoader: ");
        // A new progress dialog is built on every call, titled with the SettingAccount string.
        pdBlockingLoader = CanvyProgressDialog.buildProgressDialog(ChangePasswordDialog.this.getActivity(), getString(R.string.SettingAccount));
        pdBlockingLoader.show();
    }

    @Override
    public void hideBlockingLoader() {
        Log.d(TAG, "hideLoader: ");
        // Guards against a hide arriving before any show.
        if(pdBlockingLoader != null) {
            pdBlockingLoader.dismiss();
        }
    }

    @Override
    public void showSuccess() {
        Log.d(TAG, "showSuccess: ");
        // Dismisses first, then shows the confirmation as a separate dialog on the host activity.
        ChangePasswordDialog.this.dismiss();

        CanvyInfoDialog.createAndShow(getActivity(),
                R.drawable.ic_security,
                getString(R.string.cp_password_success_changed_title),
                getString(R.string.cp_password_success_changed_content),
                null
        );
    }

    @Override
    public void unknownError() {
        CanvyToast.getSharedInstance().showToast(ResourcesUtil.getString(ChangePasswordDialog.this.getActivity(), R.string.VA_Error));
    }

    @Override
    public void incorrectOldPasswordError() {
        // Marks the old-password field so the user can retype it while the dialog stays open.
        this.old_password.setError(getString(R.string.cp_incorrect_old_password), this.icon);
    }

    @Override
    public void showNetworkError() {

        // Replaces the whole host activity's content with the no-connection layout, then closes
        // this dialog.
        ChangePasswordDialog.this.getActivity().setContentView(R.layout.network_connection_unavailable);

        ChangePasswordDialog.this.dismiss();

    }

    @Override
    public void onClick(View view) {

        // When CanvyUtils.ClickUtil.allowClick() returns false, the press is ignored and nothing
        // is validated.
        if(!CanvyUtils.ClickUtil.allowClick()) {
            return;
        }

        Context context = ChangePasswordDialog.this.getActivity();
        // Checks run in a fixed order and stop at the first failure: old, new, confirmation, then
        // match, then difference from the old password.
        if (! this.passwordValidator.isValid(this.old_password.getText().toString())) {
            this.old_password.setError(context.getString(R.string.cp_invalid_old_password), this.icon);
            return;
        }

        if (! this.passwordValidator.isValid(this.new_password.getText().toString())) {
            this.new_password.setError(context.getString(R.string.cp_invalid_new_password), this.icon);
            return;
        }

        if (! this.passwordValidator.isValid(this.confirm_password.getText().toString())) {
            this.confirm_password.setError(context.getString(R.string.cp_invalid_confirm_password), this.icon);
            return;
        }

        // These two calls pass no drawable, so the fields show the default error icon rather than
        // the one used elsewhere.
        if (! this.new_password.getText().toString().equals(this.confirm_password.getText().toString())) {
            this.confirm_password.setError(context.getString(R.string.cp_new_and_confirm_not_equal));
            this.new_password.setError(context.getString(R.string.cp_new_and_confirm_not_equal));
            return;
        }

        // Example: old "Secret123", new and confirmation both "Secret123" pass every earlier check
        // but stop here, with both new fields marked.
        if (this.new_password.getText().toString().equals(this.old_password.getText().toString())) {
            this.new_password.setError(context.getString(R.string.cp_old_password_equals_new_password), this.icon);
            this.confirm_password.setError(context.getString(R.string.cp_old_password_equals_new_password), this.icon);
            return;
        }
        // Reached only when all three entries are valid, the new entry matches its confirmation,
        // and it differs from the old one.
        this.presenter.changePassword(this.old_password.getText().toString(), this.new_password.getText().toString());
    }

}
