/*
 * Shows the account screen: the user's picture and names, the confirmed and unconfirmed email
 * addresses, and a list of linked sign-in providers. onCreate applies the font-size theme,
 * inflates and binds the views, and builds the presenter. Each onResume asks the presenter to
 * reload profile, emails and providers, and the presenter answers through the view methods
 * initProfile, initEmails and initProvidersList. Clicks on buttons and list rows go to the
 * presenter, which can call back to show dialogs, toggle a shared loading dialog, or start
 * activities whose results return through onActivityResult.
 */
package com.allelor.pl.features.account.root.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.signature.ObjectKey;
import com.allelor.R;
import com.allelor.dl.connection.api.Auth;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.login.Provider;
import com.allelor.entities.settings.FontSize;
import com.allelor.entities.userprofile.MyProfile;
import com.allelor.pl.features.account.email.EmailPickerDialogView;
import com.allelor.pl.features.account.logout.view.LogoutViewDialog;
import com.allelor.pl.features.account.password.view.AddPasswordDialog;
import com.allelor.pl.features.account.password.view.ChangePasswordDialog;
import com.allelor.pl.features.account.root.AccountMvpContract;
import com.allelor.pl.features.account.root.model.AccountModel;
import com.allelor.pl.features.account.root.model.AuthAccountDataHolder;
import com.allelor.pl.features.account.root.presenter.AccountPresenter;
import com.allelor.pl.features.analytics.common.AnalyticsDiscovery;
import com.allelor.pl.features.common.AuthenticationStarter;
import com.allelor.pl.features.common.view.DividerItemDecoration;
import com.allelor.pl.features.common.view.ErrorAccountView;
import com.allelor.pl.features.settings.adapter.FontItemsEnumAdapter;
import com.allelor.pl.ui.dialogs.CanvyInfoDialog;
import com.allelor.util.CanvyProgressDialog;
import com.allelor.util.CanvyUtils;
import com.allelor.util.GlideApp;
import com.allelor.util.GlideRequest;
import com.allelor.util.ImageUtil;
import com.allelor.util.swipe.SpannableUtil;

import java.io.File;
import java.util.List;

/**
 * Acts as the presenter's view, as the providers adapter's click listener, and as an
 * AuthenticationStarter, supplying buildIntent and a request-code startActivity.
 */
public class AccountViewActivity extends AppCompatActivity implements AccountMvpContract.RequiredViewOps, AuthenticationAccountsAdapter.OnItemClickListener, AuthenticationStarter {

    private static final String TAG = AccountViewActivity.class.getSimpleName();

    @BindView(R.id.iv_account_user_picture)
    ImageView ivUserPicture;

    @BindView(R.id.tv_account_name)
    TextView tvName;

    @BindView(R.id.tv_account_username)
    TextView tvUsername;

    @BindView(R.id.ll_account_password_group)
    LinearLayout llPasswordGroup;

    @BindView(R.id.ll_account_email_group)
    LinearLayout llEmailGroup;

    @BindView(R.id.ll_account_confirmed_email_container)
    LinearLayout llConfirmedEmailContainer;

    @BindView(R.id.tv_account_confirmed_email_address)
    TextView tvConfirmedEmailAddress;

    @BindView(R.id.ll_account_unconfirmed_email_container)
    LinearLayout llUnconfirmedEmailContainer;

    @BindView(R.id.tv_account_unconfirmed_email_address)
    TextView tvUnconfirmedEmailAddress;

    @BindView(R.id.ll_account_add_email_container)
    LinearLayout llAddEmailContainer;

    @BindView(R.id.ll_account_authentication_group)
    LinearLayout llAuthenticationGroup;

    @BindView(R.id.rv_account_auth_providers)
    RecyclerView rvAuthAccountList;

    private AccountMvpContract.PresenterOps presenter;

    /**
     * This is the same list instance handed to the adapter in initProvidersList, so
     * notifyItemChanged can edit it in place and the adapter sees the change. It stays null until
     * initProvidersList has run.
     */
    private List<AuthAccountDataHolder> authAccountDataHolders;

    private AuthenticationAccountsAdapter authAccountsAdapter;

    /**
     * The loading dialog shared by overlapping operations; it is non-null only while shown.
     */
    private Dialog pdLoader;

    /**
     * Counts setLoaderVisibility(true) calls not yet matched by a false call; the dialog is
     * dismissed once it reaches zero or below.
     */
    private volatile int loaderCount = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");
        // The theme has to be set before super.onCreate and setContentView, so that inflated views
        // pick up the chosen font size.
        setTheme(FontItemsEnumAdapter.getThemeResource(FontSize.fromValue(new SettingsInteractor(this).getFontSize())));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        changeStatusBarColor();
        // The @BindView fields stay null until this runs, and it must come after setContentView so
        // the views exist.
        ButterKnife.bind(this);
        // This needs the bound rvAuthAccountList, so it comes after the bind.
        setupRecyclerView();
        // The presenter receives this view, a separate error view and the model; every click
        // handler below depends on it.
        presenter = new AccountPresenter(
                this,
                new ErrorAccountView(this),
                new AccountModel(this)
        );
        new AnalyticsDiscovery(this).saveAccount();
    }

    private void changeStatusBarColor(){
        if(Build.VERSION.SDK_INT >= 21){
            getWindow().setStatusBarColor(CanvyUtils.Colors.getColor(this, R.color.white_2));
        }
    }

    @Override
    protected void onResume(){
        Log.d(TAG, "onResume: ");
        super.onResume();
        // Reloading on each resume makes changes made in dialogs or other activities show up when
        // the user returns.
        presenter.loadProfileInfo();
        presenter.loadAccountEmails();
        presenter.loadProviders();
    }

    @Override
    protected void onDestroy(){
        Log.d(TAG, "onDestroy: ");
        // The presenter is cleaned up first. Then one false call dismisses a showing loader if it
        // was the last outstanding request, so no dialog window outlives the activity.
        presenter.cleanup();
        setLoaderVisibility(false);
        super.onDestroy();

    }

    @OnClick(R.id.b_account_change_password)
    void onChangePassword(){
        Log.d(TAG, "onChangePassword: ");
        presenter.onChangePassword();
    }

    @OnClick(R.id.b_account_add_email_address)
    void onAddEmail(){
        Log.d(TAG, "onAddEmail: ");
        presenter.onAddEmail();
    }

    @OnClick(R.id.iv_account_unconfirmed_email_address_resend)
    void onResendUnconfirmed(){
        Log.d(TAG, "onResendUnconfirmed: ");
        // The resend, edit and delete handlers each pass the address currently shown in the
        // unconfirmed row.
        presenter.onResendUnconfirmed(tvUnconfirmedEmailAddress.getText().toString());
    }

    @OnClick(R.id.iv_account_unconfirmed_email_address_edit)
    void onEditUnconfirmed(){
        Log.d(TAG, "onEditUnconfirmed: ");
        presenter.onEditUnconfirmed(tvUnconfirmedEmailAddress.getText().toString());
    }

    @OnClick(R.id.iv_account_unconfirmed_email_address_delete)
    void onDeleteUnconfirmed(){
        Log.d(TAG, "onEditUnconfirmed: ");
        presenter.onDeleteUnconfirmed(tvUnconfirmedEmailAddress.getText().toString());
    }

    @OnClick(R.id.b_account_logout)
    void onLogout(){
        Log.d(TAG, "onLogout: ");
        new LogoutViewDialog(this).show();
    }

    @Override
    public void initProfile(MyProfile myProfile) {
        Log.d(TAG, "initProfile: ");
        // The default picture is shown as placeholder until the local file has loaded.
        GlideRequest<Drawable> request = GlideApp.with(this)
                .load(myProfile.picture.localPath)
                .placeholder(AppCompatResources.getDrawable(this, R.drawable.default_user_picture));

        // A key from ImageUtil.sha1 of the file becomes the cache signature, so a picture replaced
        // at the same path is not served from Glide's cache. It is skipped for an empty path,
        // where there is no file to hash.
        if(!TextUtils.isEmpty(myProfile.picture.localPath)){
            File pictureFile = new File(myProfile.picture.localPath);
            request.signature(new ObjectKey(ImageUtil.sha1(pictureFile)));
        }
        request.into(ivUserPicture);
        tvName.setText(myProfile.fullname.fullName);
        tvUsername.setText(myProfile.username.username);
    }

    @Override
    public void initEmails(String confirmedEmail, String unconfirmedEmail) {
        Log.d(TAG, "initEmails: ");
        llEmailGroup.setVisibility(View.VISIBLE);
        if(confirmedEmail != null){
            llPasswordGroup.setVisibility(View.VISIBLE);
            tvConfirmedEmailAddress.setText(confirmedEmail);
            llConfirmedEmailContainer.setVisibility(View.VISIBLE);
        } else {
            llConfirmedEmailContainer.setVisibility(View.GONE);
        }
        if(unconfirmedEmail != null){
            tvUnconfirmedEmailAddress.setText(unconfirmedEmail);
            llUnconfirmedEmailContainer.setVisibility(View.VISIBLE);
            llAddEmailContainer.setVisibility(View.GONE);
        } else {
            llUnconfirmedEmailContainer.setVisibility(View.GONE);
            llAddEmailContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initProvidersList(List<AuthAccountDataHolder> myProviders) {
        Log.d(TAG, "initProvidersList: ");
        llAuthenticationGroup.setVisibility(View.VISIBLE);
        authAccountDataHolders = myProviders;
        authAccountsAdapter = new AuthenticationAccountsAdapter(myProviders, this);
        rvAuthAccountList.setAdapter(authAccountsAdapter);
    }

    @Override
    public void showEmailPickerDialog(String email, boolean requestPassword) {
        Log.d(TAG, "showEmailPickerDialog: ");
        new EmailPickerDialogView.EmailPickerDialogBuilder(this)
                .title(getString(R.string.account_dialog_email_title))
                .content(getString(R.string.account_dialog_email_content))
                .positiveText(getString(R.string.account_dialog_email_positive))
                .negativeText(getString(R.string.account_dialog_email_negative))
                .prefilledText(email)
                .requestPassword(requestPassword)
                .completionListener(success -> {
                    // Only a successful completion reloads the emails so the new address appears;
                    // on failure the screen is left as it was.
                    if(success){
                        presenter.loadAccountEmails();
                    }
                })
                .build()
                .show();
    }

    @Override
    public void notifyItemChanged(AuthAccountDataHolder authAccountDataHolder) {
        Log.d(TAG, "notifyItemChanged: ");
        for(int i = 0; i < authAccountDataHolders.size(); i++){
            if(authAccountDataHolders.get(i).getTag().equals(authAccountDataHolder.getTag())){
                authAccountDataHolders.remove(i);
                authAccountDataHolders.add(i, authAccountDataHolder);
                authAccountsAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void confirmationEmailSent(String email) {
        Log.d(TAG, "confirmationEmailSent: ");
        // The message is normal text, a blank line, then the email in bold at text_size_2. Closing
        // the dialog reloads the emails.
        SpannableStringBuilder dialogMsg = new SpannableStringBuilder();
        dialogMsg.append(SpannableUtil.normal(getString(R.string.account_dialog_confirmation_email_content)));
        dialogMsg.append("\n\n");
        dialogMsg.append(SpannableUtil.bold(SpannableUtil.size(getResources().getDimensionPixelSize(R.dimen.text_size_2), email)));
        CanvyInfoDialog.createAndShow(this, R.drawable.ic_security,
                getString(R.string.account_dialog_confirmation_email_title),
                dialogMsg, (dialog, which) -> presenter.loadAccountEmails()
        );
    }

    @Override
    public void showChangePasswordDialog() {
        Log.d(TAG, "showChangePasswordDialog: ");
        new ChangePasswordDialog().show(getSupportFragmentManager(), ChangePasswordDialog.TAG);
    }

    @Override
    public void showAddPasswordDialog() {
        Log.d(TAG, "showAddPasswordDialog: ");
        new AddPasswordDialog().show(getSupportFragmentManager(), AddPasswordDialog.TAG);
    }

    @Override
    public void onItemClick(AuthAccountDataHolder authAccountDataHolder) {
        Log.d(TAG, "onItemClick: ");
        presenter.onItemClick(this, authAccountDataHolder);
    }

    @Override
    public void setLoaderVisibility(boolean visible) {
        Log.d(TAG, "setLoaderVisibility: " + visible);
        if(visible){
            loaderCount++;
            if(pdLoader == null) {
                pdLoader = CanvyProgressDialog.buildCancelableProgressDialog(this, getString(R.string.VA_Loading), (dialog) -> presenter.cleanup());
                pdLoader.show();
            }
        } else {
            loaderCount--;
            if(pdLoader != null && loaderCount <= 0) {
                pdLoader.dismiss();
                pdLoader = null;
            }
        }

    }

    @Override
    public void startActivity(Intent intent, int requestCode) {
        Log.d(TAG, "startActivity: ");
        startActivityForResult(intent, requestCode);
    }

    @Override
    public Intent buildIntent(Class className) {
        Log.d(TAG, "buildIntent: ");
        return new Intent(this, className);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: requestCode " + requestCode + ", result code " + resultCode);
        // 20: Facebook sign-in, 30: Google+ sign-in; result code 1 signals a failed social login
        if(requestCode == 20){
            if(resultCode == Activity.RESULT_OK){
                // Only an extra type equal to LOG_IN reports success with the token; other types
                // are ignored. Request codes other than 20 and 30 fall through with no action.
                String authType = data.getStringExtra("type");
                String token = data.getStringExtra("token");
                if(authType.equals(Auth.AuthType.LOG_IN.name())){
                    presenter.loginSuccess(Provider.facebook, token);
                }
            } else if(resultCode == Activity.RESULT_CANCELED){
                presenter.onSocialCancel();
            } else if(resultCode == 1){
                presenter.onSocialFail();
            }
        } else if(requestCode == 30){
            if(resultCode == Activity.RESULT_OK){
                String authType = data.getStringExtra("type");
                String token = data.getStringExtra("token");
                if(authType.equals(Auth.AuthType.LOG_IN.name())){
                    presenter.loginSuccess(Provider.google_plus, token);
                }
            } else if(resultCode == Activity.RESULT_CANCELED){
                presenter.onSocialCancel();
            } else if(resultCode == 1){
                presenter.onSocialFail();
            }
        }
    }

    /**
     * A vertical list with a divider between rows; the adapter itself is set later, in
     * initProvidersList.
     */
    private void setupRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvAuthAccountList.setLayoutManager(layoutManager);
        rvAuthAccountList.addItemDecoration(
                new DividerItemDecoration(this));
    }
}
