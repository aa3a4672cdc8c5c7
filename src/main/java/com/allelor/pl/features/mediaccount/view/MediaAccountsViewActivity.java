/*
 * Shows the social media accounts the user can link and runs their login and logout. onCreate
 * applies the font-size theme, binds the RecyclerView and creates a MediaAccountsPresenter, which
 * loads the accounts and calls back showMediaAccount, updateMediaAccount and
 * setBlockingLoaderVisibility. Tapping a row goes through the presenter to the model, which starts
 * a provider activity through this class's startActivity and buildIntent. The result arrives in
 * onActivityResult and becomes a login, logout or cancel call on the presenter. onStop hides the
 * loader and cancels pending presenter work.
 */
package com.allelor.pl.features.mediaccount.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;
import com.allelor.dl.connection.api.Auth;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.FontSize;
import com.allelor.pl.features.analytics.common.AnalyticsDiscovery;
import com.allelor.pl.features.common.AuthenticationStarter;
import com.allelor.pl.features.common.authentication.AuthenticationError;
import com.allelor.pl.features.common.authentication.activities.InstagramAuthActivity;
import com.allelor.pl.features.common.authentication.activities.LinkedinAuthActivity;
import com.allelor.pl.features.common.view.AppAccountDataHolder;
import com.allelor.pl.features.common.view.AppAccountsAdapter;
import com.allelor.pl.features.common.view.DividerItemDecoration;
import com.allelor.pl.features.common.view.ErrorAccountView;
import com.allelor.pl.features.mediaccount.MediaAccountsMvpContract;
import com.allelor.pl.features.mediaccount.model.LinkType;
import com.allelor.pl.features.mediaccount.model.MediaAccountsModel;
import com.allelor.pl.features.mediaccount.presenter.MediaAccountsPresenter;
import com.allelor.pl.features.settings.adapter.FontItemsEnumAdapter;
import com.allelor.util.CanvyProgressDialog;
import com.allelor.util.CanvyUtils;

import java.util.List;

public class MediaAccountsViewActivity extends AppCompatActivity implements
        MediaAccountsMvpContract.RequiredViewOps,
        AuthenticationStarter,
        AppAccountsAdapter.OnItemClickListener {

    private static final String TAG = MediaAccountsViewActivity.class.getSimpleName();

    @BindView(R.id.rv_media_account_list)
    RecyclerView rvMediaAccounts;

    private AppAccountsAdapter appAccountsAdapter;
    /**
     * Holds the list object that was passed to the adapter. It is null until showMediaAccount
     * runs, so updateMediaAccount depends on that call having come first.
     */
    private List<AppAccountDataHolder> appAccountDataHolders;

    private MediaAccountsMvpContract.PresenterOps presenter;
    /**
     * Only the most recently built progress dialog is tracked, so show and hide calls are meant to
     * alternate.
     */
    private Dialog pdBlockingLoader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");
        // The theme is chosen from the saved font size, and it must be set before super.onCreate
        // and setContentView so that the inflated views use it.
        FontSize fontSize = FontSize.fromValue(new SettingsInteractor(this).getFontSize());
        setTheme(FontItemsEnumAdapter.getThemeResource(fontSize));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_accounts);

        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(CanvyUtils.Colors.getColor(this, R.color.white_2));
        }

        // Binding needs the content view set above, since it looks up the RecyclerView by id in
        // the inflated layout.
        ButterKnife.bind(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMediaAccounts.setLayoutManager(layoutManager);
        rvMediaAccounts.addItemDecoration(new DividerItemDecoration(this));

        presenter = new MediaAccountsPresenter(this, new ErrorAccountView(this), new MediaAccountsModel(this));
        // The list is loaded only here. A stop followed by a restart without a new onCreate does
        // not load it again.
        presenter.initSocialLinks();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop: ");
        // The loader is hidden before cleanup because clearing the subscriptions stops onCompleted
        // and onError from arriving, and those are the only presenter calls that hide it.
        setBlockingLoaderVisibility(false);
        presenter.cleanup();
        super.onStop();
    }

    @Override
    public void showMediaAccount(final List<AppAccountDataHolder> appAccountDataHolders) {
        Log.d(TAG, "showMediaAccount: ");
        this.appAccountDataHolders = appAccountDataHolders;
        // A new adapter is set for each delivered list, replacing any earlier one, and this
        // activity receives its row clicks.
        appAccountsAdapter = new AppAccountsAdapter(appAccountDataHolders, this);
        rvMediaAccounts.setAdapter(appAccountsAdapter);

        AnalyticsDiscovery analyticsDiscovery = new AnalyticsDiscovery(this);
        analyticsDiscovery.saveConnectedMedia();
    }

    @Override
    public void onItemClick(AppAccountDataHolder appAccount) {
        Log.d(TAG, "onItemClick: ");
        presenter.onItemClick(appAccount, this);
    }

    @Override
    public void updateMediaAccount(AppAccountDataHolder appAccount) {
        Log.d(TAG, "updateMediaAccount: ");
        // Rows are matched by tag. The first holder with an equal tag is replaced by the new one
        // at the same index, and only that row is redrawn. If no tag matches, nothing changes. For
        // example, an update whose tag equals the third row's replaces index 2 and calls
        // notifyItemChanged(2).
        for (int i = 0; i < appAccountDataHolders.size(); i++) {
            if (appAccountDataHolders.get(i).getTag().equals(appAccount.getTag())) {
                appAccountDataHolders.remove(i);
                appAccountDataHolders.add(i, appAccount);
                appAccountsAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void setBlockingLoaderVisibility(boolean setVisible) {
        Log.d(TAG, "setBlockingLoaderVisibility: ");
        if (setVisible) {
            pdBlockingLoader = CanvyProgressDialog.buildProgressDialog(this, getString(R.string.SettingAccount));
            pdBlockingLoader.show();
        } else if (pdBlockingLoader != null) {
            pdBlockingLoader.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: requestCode " + requestCode + ", result code " + resultCode);

        // request code 20 is Facebook, 30 is Google+; result code 1 reports an authentication error
        if (requestCode == LinkedinAuthActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String typeAuth = data.getStringExtra("type");
                if (typeAuth.equals(Auth.AuthType.LOG_IN.name())) {
                    final String token = data.getStringExtra("token");
                    presenter.onSocialLoginSuccess(LinkType.LINKEDIN, token);
                } else if (typeAuth.equals(Auth.AuthType.LOG_OUT.name())) {
                    presenter.onSocialLogoutSuccess(LinkType.LINKEDIN);
                }
            } else if (resultCode == RESULT_CANCELED) {
                presenter.onSocialCancel(AuthenticationError.USER_CANCELLED_LOGIN);
            } else if (resultCode == 1) {
                // Only the LinkedIn flow sends its own error. "error_code" is read as an
                // AuthenticationError ordinal, with USER_CANCELLED_LOGIN used when the extra is
                // absent. For example, the ordinal of SECURITY maps back to SECURITY, which the
                // presenter shows as an error.
                final int errorCodeValue = data.getIntExtra("error_code", AuthenticationError.USER_CANCELLED_LOGIN.ordinal());
                presenter.onSocialCancel(AuthenticationError.values()[errorCodeValue]);
            }
        } else if (requestCode == 20) {
            if (resultCode == RESULT_OK) {
                String typeAuth = data.getStringExtra("type");
                if (typeAuth.equals(Auth.AuthType.LOG_IN.name())) {
                    final String token = data.getStringExtra("token");
                    presenter.onSocialLoginSuccess(LinkType.FACEBOOK, token);
                } else if (typeAuth.equals(Auth.AuthType.LOG_OUT.name())) {
                    presenter.onSocialLogoutSuccess(LinkType.FACEBOOK);
                }
            } else if (resultCode == RESULT_CANCELED) {
                presenter.onSocialCancel(AuthenticationError.USER_CANCELLED_LOGIN);
            } else if (resultCode == 1) {
                // Facebook errors are reported as SECURITY, so the presenter shows either the
                // no-network error or the generic server error.
                presenter.onSocialCancel(AuthenticationError.SECURITY);
            }
        } else if (requestCode == InstagramAuthActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String typeAuth = data.getStringExtra("type");
                if (typeAuth.equals(Auth.AuthType.LOG_IN.name())) {
                    final String token = data.getStringExtra("token");
                    presenter.onSocialLoginSuccess(LinkType.INSTAGRAM, token);
                } else if (typeAuth.equals(Auth.AuthType.LOG_OUT.name())) {
                    presenter.onSocialLogoutSuccess(LinkType.INSTAGRAM);
                }
            } else if (resultCode == RESULT_CANCELED) {
                presenter.onSocialCancel(AuthenticationError.USER_CANCELLED_LOGIN);
            } else if (resultCode == 1) {
                presenter.onSocialCancel(AuthenticationError.SECURITY);
            }
        } else if (requestCode == 30) {
            if (resultCode == RESULT_OK) {
                String typeAuth = data.getStringExtra("type");
                if (typeAuth.equals(Auth.AuthType.LOG_IN.name())) {
                    final String token = data.getStringExtra("token");
                    presenter.onSocialLoginSuccess(LinkType.GOOGLE_PLUS, token);
                } else if (typeAuth.equals(Auth.AuthType.LOG_OUT.name())) {
                    presenter.onSocialLogoutSuccess(LinkType.GOOGLE_PLUS);
                }
            } else if (resultCode == RESULT_CANCELED) {
                presenter.onSocialCancel(AuthenticationError.USER_CANCELLED_LOGIN);
            } else if (resultCode == 1) {
                presenter.onSocialCancel(AuthenticationError.SECURITY);
            }
        }
    }

    @Override
    public void startActivity(Intent intent, int requestCode) {
        // Routing through startActivityForResult is what brings provider results back to
        // onActivityResult with the same request code.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public Intent buildIntent(Class activityClass) {
        // Builds an explicit intent from this activity to the given activity class.
        return new Intent(MediaAccountsViewActivity.this, activityClass);
    }

}
