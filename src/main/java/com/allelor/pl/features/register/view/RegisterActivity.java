/*
 * Registration screen that collects account details, either for a plain sign-up or to complete a
 * social sign-in, and hands them to a presenter. The presenter answers through the view callbacks
 * here. The provider ordinal in the launching intent is read once in onCreate; it sets
 * registerType and decides which fields show. onRegisterClick validates the input and builds a
 * basic or a social detail object. The presenter then drives the blocking loader, field errors and
 * the auto-link dialog. On success the activity finishes, first showing an email notice when
 * activation is needed.
 */
package com.allelor.pl.features.register.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allelor.R;
import com.allelor.dl.connection.server.model.request.ServerRequest;
import com.allelor.dl.connection.server.model.response.RegisterResponse;
import com.allelor.entities.login.Provider;
import com.allelor.pl.features.common.view.ErrorAccountView;
import com.allelor.pl.features.login.view.FinishLoginActivity;
import com.allelor.pl.features.register.RegisterMVP;
import com.allelor.pl.features.register.model.RegisterModel;
import com.allelor.pl.features.register.model.entities.BasicRegisterDetail;
import com.allelor.pl.features.register.model.entities.RegisterType;
import com.allelor.pl.features.register.model.entities.SocialRegisterDetail;
import com.allelor.pl.features.register.presenter.RegisterPresenter;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.pl.ui.dialogs.EmailSentDialog;
import com.allelor.util.CanvyProgressDialog;
import com.allelor.util.CanvyToast;
import com.allelor.util.CanvyUtils;
import com.allelor.util.DeviceLanguage;
import com.allelor.util.NetworkConnectionUtil;

public class RegisterActivity extends AppCompatActivity implements RegisterMVP.RequiredViewOps {

    private static final String TAG = "RegisterActivity";

    public static final int REQUEST_REGISTER = 119;

    public static final String EXTRA_PROVIDER = "extra_provider";
    public static final String EXTRA_SOCIAL_EMAIL = "extra_social_email";
    public static final String EXTRA_SOCIAL_TOKEN = "extra_social_token";
    public static final String EXTRA_SOCIAL_FULLNAME = "extra_social_fullName";
    public static final String EXTRA_SOCIAL_PHONE = "extra_social_phoneNumber";

    /**
     * Intent for the plain sign-up path; only the provider ordinal is set, so no social extras
     * exist for later reads.
     */
    public static Intent buildBasicRegistrationIntent(Context context) {
        Intent registerIntent = new Intent(context, RegisterActivity.class);
        registerIntent.putExtra(EXTRA_PROVIDER, RegisterType.Canvy.ordinal());
        return registerIntent;
    }

    /**
     * Intent for the social path. The provider travels as its ordinal and initFields turns it back
     * into a RegisterType. The token is read from this same intent only at submit time.
     */
    public static Intent buildSocialRegistrationIntent(Context context, String email, String socialToken, String fullName, String phone, RegisterType provider) {
        Intent registerIntent = new Intent(context, RegisterActivity.class);
        registerIntent.putExtra(EXTRA_PROVIDER, provider.ordinal());
        registerIntent.putExtra(EXTRA_SOCIAL_EMAIL, email);
        registerIntent.putExtra(EXTRA_SOCIAL_TOKEN, socialToken);
        registerIntent.putExtra(EXTRA_SOCIAL_FULLNAME, fullName);
        registerIntent.putExtra(EXTRA_SOCIAL_PHONE, phone);
        return registerIntent;
    }

    /**
     * Created in onCreate with this activity and errorAccountView as its views; cleaned up in
     * onDestroy.
     */
    private RegisterMVP.PresenterOps presenter;
    /**
     * One progress dialog reused for every request. The presenter shows and hides it through
     * showBlockingLoader and hideBlockingLoader, and it is dismissed only in onDestroy.
     */
    private Dialog pdBlockingLoader;
    /**
     * Set in initFields during onCreate; onRegisterClick branches on it, so it must be set before
     * any click arrives.
     */
    private RegisterType registerType;
    private ErrorAccountView errorAccountView;


    @BindView(R.id.username_reg_field)
    RegistrationEditText username_reg_field;

    @BindView(R.id.password_reg_field)
    RegistrationEditText password_reg_field;

    @BindView(R.id.retype_password_reg_field)
    RegistrationEditText retype_password_reg_field;

    @BindView(R.id.email_reg_field)
    RegistrationEditText email_reg_field;

    @BindView(R.id.full_name_reg_field)
    RegistrationEditText full_name_reg_field;

    @BindView(R.id.phone_reg_field)
    RegistrationEditText phone_reg_field;

    @BindView(R.id.background_layout)
    View background_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before initFields, which touches the annotated fields.
        ButterKnife.bind(this);

        pdBlockingLoader = CanvyProgressDialog.buildProgressDialog(this, getString(R.string.SettingAccount));
        errorAccountView = new ErrorAccountView(this);

        presenter = new RegisterPresenter(this, errorAccountView, new RegisterModel(this));

        // Runs once on creation, so visibility and the name and phone text are set from the
        // intent without overwriting later edits.
        initFields();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing before teardown keeps the loader's window from outliving the activity.
        pdBlockingLoader.dismiss();
        this.presenter.cleanup();
    }

    private void initFields() {
        Intent registerIntent = getIntent();

        // A missing provider extra falls back to ordinal 0, and whatever RegisterType.fromOrdinal
        // maps that to decides the layout.
        int providerOrdinal = registerIntent.getIntExtra(EXTRA_PROVIDER, 0);
        registerType = RegisterType.fromOrdinal(providerOrdinal);
        // For any provider other than Canvy, username and both password fields are hidden and
        // never validated. The remaining three fields are initialised before text is put into
        // them.
        if(!registerType.equals(RegisterType.Canvy)) {
            username_reg_field.setVisibility(View.GONE);
            password_reg_field.setVisibility(View.GONE);
            retype_password_reg_field.setVisibility(View.GONE);
            email_reg_field.init();
            full_name_reg_field.init();
            phone_reg_field.init();

            // An email from the provider is filled in but hidden, so the user can't edit it.
            // Without one the field shows and must be typed, and onRegisterClick validates it only
            // in that visible case.
            if(!CanvyUtils.Text.isEmpty(registerIntent.getStringExtra(EXTRA_SOCIAL_EMAIL))) {
                email_reg_field.setVisibility(View.GONE);
                email_reg_field.setText(registerIntent.getStringExtra(EXTRA_SOCIAL_EMAIL));
            } else {
                email_reg_field.setVisibility(View.VISIBLE);
            }
            full_name_reg_field.setText(registerIntent.getStringExtra(EXTRA_SOCIAL_FULLNAME));
            phone_reg_field.setText(registerIntent.getStringExtra(EXTRA_SOCIAL_PHONE));
        }
    }

    @OnClick(R.id.register_button)
    public void onRegisterClick(View v) {
        Log.i(TAG, "onRegisterClick: ");

        // Closes the keyboard and pulls focus off the fields before anything else; passing null
        // works because the handler never reads its argument.
        onBackgroundLayoutClicked(null);

        // With no network nothing is validated or sent; the loader is hidden and the no-network
        // error shown.
        if (!NetworkConnectionUtil.isNetworkAvailable(this)) {
            showNetworkError();
            return;
        }

        if(registerType.equals(RegisterType.Canvy)) {
            // If any check fails nothing is sent; the fields carry their own error state.
            if (checkIfAllAreValid()) {
                presenter.registerBasic(
                        new BasicRegisterDetail.Builder()
                                .setEmail(email_reg_field.getText())
                                .setPassword(password_reg_field.getText())
                                .setUsername(username_reg_field.getText())
                                .setFullName(full_name_reg_field.getText())
                                .setPhoneNumber(phone_reg_field.getText())
                                .setLanguage(DeviceLanguage.getLanguage().getLiteral())
                                .setKey("")
                                .build()
                );
            }
        } else {
            // A hidden email came from the provider and is not checked here; a visible one must
            // pass validation or the click is dropped.
            if (email_reg_field.getVisibility() == View.VISIBLE && !email_reg_field.isValid()) {
                return;
            }

            // Facebook maps to Provider.facebook and every other non-Canvy type maps to
            // Provider.google_plus.
            Provider provider =  registerType == RegisterType.Facebook ? Provider.facebook : Provider.google_plus;
            presenter.registerSocial(
                    new SocialRegisterDetail.Builder()
                            .setEmail(email_reg_field.getText())
                            .setFullName(full_name_reg_field.getText())
                            .setPhoneNumber(phone_reg_field.getText())
                            .setProvider(provider)
                            .setLanguage(DeviceLanguage.getLanguage().getLiteral())
                            .setKey("")
                            .setToken(getIntent().getStringExtra(EXTRA_SOCIAL_TOKEN))
                            .build()
            );
        }
    }

    /**
     * Every field's isValid is called rather than stopping at the first failure, so one click
     * checks all six fields. The password pair is compared separately, and both fields get the
     * mismatch error. For example, "abc" against "abd" marks both and returns false, even if each
     * passed its own check.
     */
    public boolean checkIfAllAreValid() {
        boolean allAreValid = true;

        if (!username_reg_field.isValid()) {
            allAreValid = false;
        }
        if (!password_reg_field.isValid()) {
            allAreValid = false;
        }
        if (!retype_password_reg_field.isValid()) {
            allAreValid = false;
        }
        if (!email_reg_field.isValid()) {
            allAreValid = false;
        }
        if (!full_name_reg_field.isValid()) {
            allAreValid = false;
        }
        if (!phone_reg_field.isValid()) {
            allAreValid = false;
        }
        if(!password_reg_field.getText().equals(retype_password_reg_field.getText())) {
            password_reg_field.setErrorText(getString(R.string.passwords_dont_match));
            retype_password_reg_field.setErrorText(getString(R.string.passwords_dont_match));
            allAreValid = false;
        }

        return allAreValid;
    }

    @Override
    public void registerSuccess(ServerRequest loginRequest, boolean needsActivation) {

        // The analytics event fires before the branch, so both outcomes send it.
        CanvyApp.getAnalytics().sendOnRegisterEvents(getApplicationContext());

       // With activation pending, the activity stays open until the email-sent dialog's button is
       // pressed; otherwise it finishes at once.
       if(needsActivation) {
           EmailSentDialog.createAndShow(this, getString(R.string.email_sent_dialog_register_content), new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                   finish();
               }
           });
       } else {
           finish();
       }
    }

    @Override
    public void askAutoLink(ServerRequest registerRequest, RegisterResponse serverResponse) {
        // The response's autolink data fills the dialog. Cancel tells the presenter the link was
        // rejected and shows a toast saying the email is taken, and link asks the presenter to
        // link. Any other which value does nothing.
        AlertDialog autoLinkDialog = AutoLinkDialog.create(this, serverResponse.getAutolink().getFullName(), serverResponse.getAutolink().getUsername(), serverResponse.getAutolink().getPicture(), (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    presenter.autoLinkRejected(registerRequest, serverResponse);
                    CanvyToast.getSharedInstance().showToast(getString(R.string.link_email_already_taken));
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    presenter.autoLinkAccepted(registerRequest, serverResponse);
                    break;
            }
        });
        autoLinkDialog.show();
    }

    @Override
    public void autoLinkSuccess(ServerRequest registerRequest) {
        // Passes false for activation, so a completed link finishes the activity without the email
        // dialog.
        registerSuccess(registerRequest, false);
    }

    @Override
    public void autoLinkRejected(ServerRequest registerRequest) {

    }

    @Override
    public void usernameExistsError() {
        username_reg_field.setErrorText(getString(R.string.user_exists_error));
    }

    @Override
    public void emailRegisteredError() {
        email_reg_field.setErrorText(getString(R.string.email_registered_error));
    }

    @Override
    public void unknownError() {
        new ErrorBaseView(this).showGenericServerError();
    }

    @Override
    public void showBlockingLoader() {
        pdBlockingLoader.show();
    }

    @Override
    public void hideBlockingLoader() {
        // hide rather than dismiss keeps the same dialog ready for the next request.
        pdBlockingLoader.hide();
    }

    /**
     * Opens the result screen with colours and icon chosen by hasErrors. Errors get the primary
     * colours and the failed icon; success gets the green colours and the success icon. The
     * request is attached only when non-null.
     */
    public void startFinishLoginActivity(boolean hasErrors, String text, @Nullable ServerRequest request) {
        Intent i = new Intent(this, FinishLoginActivity.class);
        i.putExtra("TEXT", text);
        i.putExtra("BACKGROUND_COLOR", hasErrors ? R.color.primary :  R.color.registration_green);
        i.putExtra("IMAGE_RESOURCE", hasErrors ? R.drawable.ic_failed_red :  R.drawable.ic_success_green);
        i.putExtra("DARK_COLOR", hasErrors ? R.color.primary_dark :  R.color.registration_green_dark);
        if(request != null) {
            i.putExtra("LOGIN_REQUEST", request);
        }
        startActivity(i);
    }

    @OnClick(R.id.background_layout)
    public void onBackgroundLayoutClicked(View v) {
        // The keyboard is closed against whichever view holds focus. With none focused there is
        // nothing to close, but focus still moves to the background layout, so no field stays
        // focused.
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        background_layout.requestFocus();
    }

    public void showNetworkError() {
        // The loader is hidden first in case a request was in flight when the network check
        // failed.
        hideBlockingLoader();
        errorAccountView.showNoNetworkError();
    }
}
