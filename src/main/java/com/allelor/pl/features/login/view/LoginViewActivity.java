/*
 * Runs the login screen: username and password entry, Facebook and Google sign-in, sign-up and
 * password reset. Each request goes to LoginPresenter, which reports back through the
 * LoginMVP.ViewOps callbacks implemented here. Each click handler first checks network
 * availability and then a shared click throttle. Social sign-in runs in separate activities, whose
 * results arrive in onActivityResult and reach the presenter as tokens. Outcomes lead to inline
 * field errors, dialogs or FinishLoginActivity result screens, or, after login and a Firebase auth
 * step, to SetupUserViewActivity.
 */
package com.allelor.pl.features.login.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.allelor.R;
import com.allelor.common.utils.DeviceInfo;
import com.allelor.dl.connection.api.Auth;
import com.allelor.pl.features.analytics.common.AnalyticsDiscovery;
import com.allelor.pl.features.common.authentication.activities.FacebookAuthActivity;
import com.allelor.pl.features.common.authentication.activities.GooglePlusAuthActivity;
import com.allelor.pl.features.common.view.ErrorAccountView;
import com.allelor.pl.features.login.LoginMVP;
import com.allelor.pl.features.login.presenter.LoginPresenter;
import com.allelor.pl.features.main.auth.AuthBroadcast;
import com.allelor.pl.features.register.model.entities.RegisterType;
import com.allelor.pl.features.register.view.RegisterActivity;
import com.allelor.pl.features.register.view.RegistrationEditText;
import com.allelor.pl.features.register.view.ResetPasswordDialog;
import com.allelor.pl.features.setup.view.SetupUserViewActivity;
import com.allelor.pl.ui.dialogs.AccountBlockedDialog;
import com.allelor.pl.ui.dialogs.EmailSentDialog;
import com.allelor.util.CanvyProgressDialog;
import com.allelor.util.CanvyUtils;
import com.allelor.util.NetworkConnectionUtil;

public class LoginViewActivity extends AppCompatActivity implements LoginMVP.ViewOps {

    private static final String TAG = LoginViewActivity.class.getSimpleName();

    /**
     * Request codes tell onActivityResult which started activity is reporting back.
     */
    private static final int REQUEST_REGISTER = 119;
    private static final int REQUEST_FACEBOOK_LOGIN = 20;
    private static final int REQUEST_GOOGLE_LOGIN = 30;
    // Result code returned by the social auth activities when authentication fails
    private static final int RESULT_FAILED = 1;

    @BindView(R.id.username_reg_field)
    RegistrationEditText username_reg_field;

    @BindView(R.id.password_reg_field)
    RegistrationEditText password_reg_field;

    @BindView(R.id.background_layout)
    View background_layout;

    @BindView(R.id.sign_up_layout)
    CardView sign_up_layout;

    @BindView(R.id.logo_image_view)
    ImageView logo_image_view;

    /**
     * Current progress dialog. showBlockingLoader replaces it; hideBlockingLoader dismisses it but
     * keeps the reference.
     */
    private Dialog pdBlockingLoader;

    /**
     * Shared by the presenter and showNetworkError, so account errors and network errors appear
     * through the same view.
     */
    private ErrorAccountView errorAccountView;
    private LoginMVP.PresenterOps presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // The logo is loaded through Glide, tied to this activity's lifecycle.
        Glide.with(LoginViewActivity.this).load(R.drawable.canvy_logo_dark).into(logo_image_view);
        sign_up_layout.setBackgroundResource(R.drawable.canvy_gradient);

        errorAccountView = new ErrorAccountView(this);
        presenter = new LoginPresenter(this, errorAccountView, this);

        // Runs on every creation, including recreation after a configuration change.
        new AnalyticsDiscovery(this).saveRegister();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        // The presenter is released before the activity is torn down, so it cannot call back into
        // a destroyed screen through this path.
        presenter.cleanup();
        super.onDestroy();
    }

    @OnClick(R.id.google_button)
    public void onGoogleLoginClicked(View view) {
        Log.d(TAG, "onGoogleLoginClicked: ");
        // Offline taps show the network error and stop here. Online taps then pass through
        // CanvyUtils.ClickUtil.allowClick, and a refused click is dropped without any message.
        if (!NetworkConnectionUtil.isNetworkAvailable(this)) {
            showNetworkError();
            return;
        }
        if(!CanvyUtils.ClickUtil.allowClick()){
            return;
        }
        presenter.onGoogleLogin();
    }

    @OnClick(R.id.facebook_button)
    public void onFacebookLoginClicked(View view) {
        Log.d(TAG, "onFacebookLoginClicked: ");
        if (!NetworkConnectionUtil.isNetworkAvailable(this)) {
            showNetworkError();
            return;
        }
        if(!CanvyUtils.ClickUtil.allowClick()){
            return;
        }
        presenter.onFacebookLogin();
    }

    @OnClick(R.id.login_button)
    public void onClassicLoginClicked(View view) {
        Log.d(TAG, "onClassicLoginClicked: ");
        if (!NetworkConnectionUtil.isNetworkAvailable(this)) {
            showNetworkError();
            return;
        }
        if(!CanvyUtils.ClickUtil.allowClick()){
            return;
        }
        // Login is requested only when both fields pass their own validation, and the device id is
        // sent with the credentials.
        if (checkIfAllAreValid()) {
            presenter.onClassicLogin( username_reg_field.getText(), password_reg_field.getText(), DeviceInfo.deviceId(this));
        }
    }

    @OnClick(R.id.forgot_password_layout)
    public void onForgotPasswordClicked(View view) {
        Log.d(TAG, "onForgotPasswordClicked: ");
        if (!NetworkConnectionUtil.isNetworkAvailable(this)) {
            showNetworkError();
            return;
        }
        if(!CanvyUtils.ClickUtil.allowClick()){
            return;
        }
        // The dialog hands the entered email to the presenter; success comes back through
        // onForgotPasswordSuccess.
        ResetPasswordDialog.createAndShow(this, email -> presenter.resetPassword(email));
    }

    @Override
    public void onForgotPasswordSuccess() {
        Log.d(TAG, "onForgotPasswordSuccess: ");
        EmailSentDialog.createAndShow(this);
    }

    @OnClick(R.id.sign_up_layout)
    public void onSignUpClicked(View view) {
        Log.d(TAG, "onSignUpClicked: ");
        if (!NetworkConnectionUtil.isNetworkAvailable(this)) {
            showNetworkError();
            return;
        }
        if(!CanvyUtils.ClickUtil.allowClick()){
            return;
        }
        Intent registerIntent = RegisterActivity.buildBasicRegistrationIntent(LoginViewActivity.this);
        // Plain sign-up and social registration both use REQUEST_REGISTER.
        startActivityForResult(registerIntent, REQUEST_REGISTER);
    }

    @Override
    public void startFacebookAuthentication() {
        Log.d(TAG, "startFacebookAuthentication: ");
        Intent intent = FacebookAuthActivity.buildLoginIntent(this);
        startActivityForResult(intent, REQUEST_FACEBOOK_LOGIN);
    }

    @Override
    public void startGoogleAuthentication() {
        Log.d(TAG, "startGoogleAuthentication: ");
        Intent googleIntent = GooglePlusAuthActivity.buildLoginIntent(this);
        startActivityForResult(googleIntent, REQUEST_GOOGLE_LOGIN);
    }

    @Override
    public void redirectToRegister(String username, String email, String password, String token, RegisterType type) {
        Log.d(TAG, "redirectToRegister: ");
        Intent registerIntent = RegisterActivity.buildSocialRegistrationIntent(this, username, email, password, token, type);
        startActivityForResult(registerIntent, REQUEST_REGISTER);
    }

    @Override
    public void invalidCredentialsError() {
        Log.d(TAG, "invalidCredentialsError: ");
        username_reg_field.setErrorText(getString(R.string.UsernameOrPasswordError));
        password_reg_field.setErrorText(getString(R.string.UsernameOrPasswordError));
    }

    @Override
    public void userBlockedError() {
        Log.d(TAG, "userBlockedError: ");
        AccountBlockedDialog.createAndShow(this);
    }

    @Override
    public void userNotFoundError() {
        Log.d(TAG, "userNotFoundError: ");
        username_reg_field.setErrorText(getString(R.string.UsernameOrPasswordError));
    }

    @Override
    public void showBlockingLoader(String message) {
        Log.d(TAG, "showLoader: ");
        // Any earlier dialog is dismissed first, so only one loader is visible at a time.
        hideBlockingLoader();
        pdBlockingLoader = CanvyProgressDialog.buildProgressDialog(this, message);
        pdBlockingLoader.show();
    }

    @Override
    public void hideBlockingLoader() {
        Log.d(TAG, "hideLoader: ");
        if (pdBlockingLoader != null) {
            pdBlockingLoader.dismiss();
        }
    }

    @Override
    public void userInactive() {
        Log.d(TAG, "userInactive: ");
        startActivity(FinishLoginActivity.buildInactiveUserIntent(LoginViewActivity.this));
    }

    @Override
    public void passwordInactive() {
        Log.d(TAG, "userInactive: ");
        startActivity(FinishLoginActivity.buildInactivePasswordIntent(LoginViewActivity.this));
    }

    @Override
    public void unexpectedError() {
        Log.d(TAG, "unexpectedError: ");
        startActivity(FinishLoginActivity.buildErrorFinishLoginIntent(LoginViewActivity.this));
    }

    @Override
    public void onLoggedIn() {
        Log.d(TAG, "onLoggedIn: ");
        AuthBroadcast.sendBroadcast(this, "AUTH_LOGIN");
        presenter.authFirebase();
    }

    @Override
    public void onSuccessAuth() {
        Log.d(TAG, "onSuccessAuth: ");
        startActivity(new Intent(this, SetupUserViewActivity.class));
        // Finishing removes the login screen from the back stack, so going back from setup does
        // not return here.
        finish();
    }

    @Override
    public void showNetworkUnavailable() {
        Log.d(TAG, "showNetworkUnavailable: ");
        showNetworkError();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FACEBOOK_LOGIN) {
            if (resultCode == RESULT_OK) {
                // The type extra is compared with the LOG_IN enum name to tell a login apart from
                // other auth results.
                boolean isLogin = data.getStringExtra("type").equals(Auth.AuthType.LOG_IN.name());
                if (isLogin) {
                    String token = data.getStringExtra("token");
                    presenter.loginWithFacebookToken(token);
                }
            }
            if (resultCode == RESULT_FAILED) {
                presenter.socialLoginFailed();
            }
        } else if (requestCode == REQUEST_GOOGLE_LOGIN) {
            if (resultCode == RESULT_OK) {
                boolean isLogin = data.getStringExtra("type").equals(Auth.AuthType.LOG_IN.name());
                if (isLogin) {
                    String token = data.getStringExtra("token");
                    presenter.loginWithGoogleToken(token);
                }
            } else if (resultCode == RESULT_CANCELED) {
                presenter.socialLoginFailed();
            }
        }
    }

    @OnClick(R.id.background_layout)
    public void onBackgroundLayoutClicked(View view) {
        // Tapping outside the fields hides the keyboard and moves focus to the background. When no
        // view has focus, nothing happens.
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = this.getCurrentFocus();
        if (currentFocusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
            background_layout.requestFocus();
        }
    }

    public boolean checkIfAllAreValid() {
        // Both fields are validated so each one can show its own error
        boolean valid = username_reg_field.isValid();
        if (!password_reg_field.isValid()) return false;
        return valid;
    }

    public void showNetworkError() {
        // The loader is dismissed before the no-network error is shown, so the error does not sit
        // behind a blocking dialog.
        hideBlockingLoader();
        errorAccountView.showNoNetworkError();
    }
}
