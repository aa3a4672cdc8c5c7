/*
 * Shows a dialog that asks for a new registration email, optionally with a password, and sends it
 * to the server through a view, presenter and model. The nested builder collects labels and
 * options, and its build() runs the private constructor. The constructor binds the inflated
 * layout, wires the keyboard and button handlers, and creates the presenter with a model and an
 * error view. A positive click validates the fields locally and, when they pass, hands them to the
 * presenter, which calls back setLoaderVisibility and success. Closing the dialog or cancelling
 * the loader both drop the pending request through presenter.cleanup().
 */
package com.allelor.pl.features.account.email;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;
import com.allelor.util.CanvyGradientUtil;
import com.allelor.util.CanvyProgressDialog;
import com.allelor.util.CanvyUtils;

import lup.validate.EmailValidator;
import lup.validate.PasswordValidator;

public class EmailPickerDialogView implements EmailPickerMvpContract.RequiredViewOps {

    private static final String TAG = "EmailPickerDialogView";

    @BindView(R.id.tv_dialog_email_picker_title)
    TextView tvTitle;
    @BindView(R.id.tv_dialog_email_picker_content)
    TextView tvContent;
    @BindView(R.id.et_dialog_email_password_picker)
    TextInputEditText etPassword;
    @BindView(R.id.et_dialog_email_address_picker)
    TextInputEditText etEmail;
    @BindView(R.id.email_layout)
    TextInputLayout email_layout;
    @BindView(R.id.password_layout)
    TextInputLayout password_layout;

    /**
     * Created once in the constructor; show, success and the field error messages all use it or
     * its context.
     */
    private final AlertDialog alertDialog;
    private final EmailPickerMvpContract.PresenterOps presenter;
    /**
     * Progress dialog shown while a request runs. It is null whenever no loader is on screen, and
     * setLoaderVisibility relies on that to avoid creating a second one.
     */
    private Dialog pdLoader;
    /**
     * May be null; success() checks before calling it.
     */
    private CompletionListener completionListener;

    /**
     * Reached only through EmailPickerDialogBuilder.build(). prefilledText must not be null, since
     * its length is read to place the cursor.
     */
    private EmailPickerDialogView(@NonNull final Activity activity, @NonNull final String title, @NonNull final String content,
                                  @NonNull final String positiveText, @NonNull final String negativeText, @NonNull final String prefilledText,
                                  @NonNull final boolean requestPassword, CompletionListener completionListener) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CanvyProgressBarDialog);
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_email_picker, null, false);

        // Fills the @BindView fields from the inflated view, so every use of tvTitle, etEmail and
        // the other bound fields must come after this call.
        ButterKnife.bind(this, view);
        builder.setView(view);

        // Opens the soft keyboard when either field gains focus. The click listener does the same,
        // so tapping a field that already has focus still brings the keyboard back.
        View.OnFocusChangeListener focusListener = (v, hasFocus) -> {
            if (hasFocus) {
                final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        };
        View.OnClickListener clickListener = v -> {
            final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            }
        };

        if (etPassword != null) {
            etPassword.setOnClickListener(clickListener);
        }
        if (etEmail != null) {
            etEmail.setOnClickListener(clickListener);
        }

        tvTitle.setText(title);
        tvContent.setText(content);
        // Hiding both the layout and the field removes the password row. onPositiveClick then
        // skips password validation and sends no password.
        if (!requestPassword) {
            password_layout.setVisibility(View.GONE);
            etPassword.setVisibility(View.GONE);
        }
        etPassword.setOnFocusChangeListener(focusListener);
        etEmail.setText(prefilledText);
        etEmail.setOnFocusChangeListener(focusListener);
        etEmail.setSelection(prefilledText.length());
        builder.setPositiveButton(positiveText, null);
        // cancel() also dismisses the dialog, so the dismiss listener below runs and drops any
        // pending request.
        builder.setNegativeButton(negativeText,
                (dialog, which) -> dialog.cancel());

        this.alertDialog = builder.create();
        this.completionListener = completionListener;
        ErrorEmailPickerView errorView = new ErrorEmailPickerView(activity, view, etPassword, etEmail);
        this.presenter = new EmailPickerPresenter(this, errorView, new EmailPickerModel(alertDialog.getContext()));

        // Every way of closing the dialog unsubscribes the presenter's request, so a response
        // arriving later is not delivered to this view.
        alertDialog.setOnDismissListener(dialog ->
                presenter.cleanup());

        // Asks for the keyboard to be visible as soon as the dialog window appears.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // The buttons can be fetched only once the dialog is shown, so their styling and the
        // positive click handler are set here.
        alertDialog.setOnShowListener(dialog -> {
            CanvyGradientUtil.styleOnShowDialogButtonsGradient(alertDialog);

            // The positive button is wired here so the dialog stays open while the input is validated
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {

                // Drops the tap when CanvyUtils.ClickUtil.allowClick() refuses it, so nothing
                // further runs for that click.
                if (!CanvyUtils.ClickUtil.allowClick()) return;
                onPositiveClick(requestPassword, prefilledText);
            });

            final Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (negativeButton != null) {
                negativeButton.setTextColor(Color.BLACK);
            }
        });
    }

    public void show() {
        Log.d(TAG, "show: ");
        alertDialog.show();
    }

    /**
     * Checks the input and either starts the request or marks the failing fields; the dialog stays
     * open in both cases.
     */
    private void onPositiveClick(boolean requestPassword, String prefilledText) {
        Log.d(TAG, "onPositiveClick: ");
        final String email = etEmail.getText().toString();
        final String password = etPassword.getText().toString();

        if (!TextUtils.isEmpty(prefilledText) && etEmail.getText().toString().equals(prefilledText)) {
            etEmail.setError(alertDialog.getContext().getString(R.string.account_dialog_error_mail_not_different));
            return;
        }
        boolean validMail = new EmailValidator().isValid(email);
        // Without a password row the password counts as valid, so only the email decides.
        boolean validPass = !requestPassword || new PasswordValidator().isValid(password);

        String encodedPassword = null;
        // Encodes the password's bytes, taken in the platform default charset, as Base64 on one
        // line (NO_WRAP). It stays null when no password is requested.
        if (requestPassword)
            encodedPassword = Base64.encodeToString(password.getBytes(), Base64.NO_WRAP);
        // The request runs only when both checks pass. Otherwise every failing field gets its
        // error at once, e.g. a bad email and a bad password mark both fields.
        if (validMail && validPass) presenter.addRegistrationEmail(email, encodedPassword);
        if (!validPass)
            etPassword.setError(alertDialog.getContext().getString(R.string.account_dialog_error_invalid_password));
        if (!validMail)
            etEmail.setError(alertDialog.getContext().getString(R.string.account_dialog_error_invalid_email));
    }

    @Override
    public void success() {
        Log.d(TAG, "success: ");
        // Closes the dialog before notifying the listener; the dismiss also triggers
        // presenter.cleanup().
        alertDialog.dismiss();
        if (completionListener != null) {
            // The only value passed here is true.
            completionListener.onComplete(true);
        }
    }

    @Override
    public void setLoaderVisibility(boolean isVisible) {
        Log.d(TAG, "setLoaderVisibility: " + isVisible);
        // Creates a loader only when none is shown. A call with false dismisses an existing loader
        // and forgets it.
        if (isVisible && pdLoader == null) {
            // Cancelling the loader forgets it and drops the running request through cleanup(),
            // leaving the email dialog open for another try.
            pdLoader = CanvyProgressDialog.buildCancelableProgressDialog(alertDialog.getContext(), alertDialog.getContext().getString(R.string.VA_Loading), dialog -> {
                pdLoader = null;
                presenter.cleanup();
            });
            pdLoader.show();
        } else if (pdLoader != null) {
            pdLoader.dismiss();
            pdLoader = null;
        }
    }

    /**
     * Told of the outcome once the email has been registered.
     */
    public interface CompletionListener {

        void onComplete(boolean b);
    }

    /**
     * Collects the dialog options through chained setters. Each build() call creates a separate
     * dialog and presenter.
     */
    public static class EmailPickerDialogBuilder {

        private final Activity activity;
        private String title;
        private String content;
        private String positiveText;
        private String negativeText;
        private String prefilledText;
        private boolean requestPassword;
        private CompletionListener completionListener;

        /**
         * Defaults are an empty title, content and prefilled text, OK and Cancel labels from
         * resources, no password row and no listener.
         */
        public EmailPickerDialogBuilder(Activity activity) {
            this.activity = activity;
            this.title = "";
            this.content = "";
            this.positiveText = activity.getString(R.string.VA_OK);
            this.negativeText = activity.getString(R.string.VA_Cancel);
            this.prefilledText = "";
            this.requestPassword = false;
        }

        public EmailPickerDialogBuilder title(String title) {
            this.title = title;
            return this;
        }

        public EmailPickerDialogBuilder content(String content) {
            this.content = content;
            return this;
        }

        public EmailPickerDialogBuilder positiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public EmailPickerDialogBuilder negativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /**
         * Passing null here makes build() fail when the constructor reads its length.
         */
        public EmailPickerDialogBuilder prefilledText(String prefilledText) {
            this.prefilledText = prefilledText;
            return this;
        }

        public EmailPickerDialogBuilder requestPassword(boolean request) {
            this.requestPassword = request;
            return this;
        }

        public EmailPickerDialogBuilder completionListener(CompletionListener completionListener) {
            this.completionListener = completionListener;
            return this;
        }

        public EmailPickerDialogView build() {
            return new EmailPickerDialogView(activity, title, content, positiveText, negativeText, prefilledText, requestPassword, completionListener);
        }
    }
}
