/*
 * Shows a full-screen result after a login attempt: the background colour, the status and
 * navigation bar colours, an icon and HTML text all come from the launching intent's extras. The
 * four static builders fill those extras for success, a generic error, an inactive user and an
 * inactive password, and LoginViewActivity starts this screen with one of them. On first creation,
 * if the extras also carry a BasicRegisterDetail under LOGIN_REQUEST, its credentials go to
 * FinishLoginPresenter for a silent login. The presenter reports back through onSuccessfullyLogged
 * or onError. Tapping the image closes the screen, and finish releases the presenter.
 */
package com.allelor.pl.features.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allelor.R;
import com.allelor.common.utils.DeviceInfo;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.dl.connection.server.model.request.ServerRequest;
import com.allelor.pl.features.login.FinishLoginMVP;
import com.allelor.pl.features.login.presenter.FinishLoginPresenter;
import com.allelor.pl.features.register.model.entities.BasicRegisterDetail;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;
import com.allelor.util.CanvyUtils;

public class FinishLoginActivity extends AppCompatActivity implements FinishLoginMVP.IFinishLoginView {

    private static final String TAG = FinishLoginActivity.class.getSimpleName();

    /**
     * Extra key for a serialized ServerRequest. Only a BasicRegisterDetail stored under this key
     * starts the silent login in onCreate.
     */
    public static final String LOGIN_REQUEST = "LOGIN_REQUEST";

    public static final String PASSWORD = "PASSWORD";
    public static final String USERNAME = "USERNAME";
    /**
     * BACKGROUND_COLOR, IMAGE_RESOURCE and DARK_COLOR hold resource ids, not resolved colours or
     * drawables. TEXT holds a string that is parsed as HTML.
     */
    public static final String IMAGE_RESOURCE = "IMAGE_RESOURCE";
    public static final String TEXT = "TEXT";
    public static final String BACKGROUND_COLOR = "BACKGROUND_COLOR";
    public static final String DARK_COLOR = "DARK_COLOR";

    /**
     * Set in onCreate and cleared in finish, so it is null once the screen has finished.
     */
    private FinishLoginMVP.IFinishLoginPresenter presenter;

    @BindView(R.id.image_view)
    AppCompatImageView image_view;
    @BindView(R.id.background_layout)
    View background_layout;
    @BindView(R.id.status_text_view)
    TextView status_text_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_login);
        ButterKnife.bind(this);

        // Created before the extras are read because the silent login below calls it.
        presenter = new FinishLoginPresenter(this, this, new ErrorBaseView(this));

        // Without extras the layout keeps its default look and no login is attempted.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            String text = bundle.getString(TEXT);
            // Missing colour or image keys fall back to the green colours and the red failure
            // icon, whichever builder was not used.
            int color = bundle.getInt(BACKGROUND_COLOR, R.color.registration_green);
            int drawableId = bundle.getInt(IMAGE_RESOURCE, R.drawable.ic_failed_red);
            int darkColor = bundle.getInt(DARK_COLOR, R.color.registration_green_dark);

            // The extra is a colour resource id, so it is passed with this context to
            // CanvyUtils.Colors.getColor before being applied.
            background_layout.setBackgroundColor(CanvyUtils.Colors.getColor(FinishLoginActivity.this, color));
            image_view.setImageResource(drawableId);
            // FROM_HTML_MODE_LEGACY exists only from API 24 (N), so older releases use the
            // single-argument fromHtml.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                status_text_view.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            } else {
                status_text_view.setText(Html.fromHtml(text));
            }

            // Window bar colours can only be set from API 21. On older devices the bars keep their
            // default colours.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(CanvyUtils.Colors.getColor(FinishLoginActivity.this, darkColor));
                getWindow().setStatusBarColor(CanvyUtils.Colors.getColor(FinishLoginActivity.this, darkColor));
            }

            // The savedInstanceState check stops the silent login from running again when the
            // activity is recreated, for example after rotation, because the same intent extras
            // are still present.
            if (savedInstanceState == null && bundle.getSerializable(LOGIN_REQUEST) != null) {
                ServerRequest request = (ServerRequest) bundle.getSerializable(LOGIN_REQUEST);
                // Any other ServerRequest type is ignored and no login is started.
                if (request instanceof BasicRegisterDetail) {
                    BasicRegisterDetail detail = (BasicRegisterDetail) request;
                    presenter.silentClassicLogin(detail.getUsername(), detail.getPassword(), DeviceInfo.deviceId(this));
                }
            }
        }

    }

    /**
     * Success variant: green background, dark green bars, a success icon and the logged-in
     * message. It sets only display extras, so no silent login runs.
     */
    public static Intent buildFinishLoginIntent(Context context) {
        Intent intent = new Intent(context, FinishLoginActivity.class);
        intent.putExtra(TEXT, ResourcesUtil.getString(context, R.string.successfully_logged_in));
        intent.putExtra(BACKGROUND_COLOR, R.color.registration_green);
        intent.putExtra(IMAGE_RESOURCE, R.drawable.ic_success_green);
        intent.putExtra(DARK_COLOR, R.color.registration_green_dark);
        return intent;
    }

    /**
     * The three failure builders share the primary palette and the red failure icon; only the text
     * resource differs between them.
     */
    public static Intent buildErrorFinishLoginIntent(Context context) {
        Intent intent = new Intent(context, FinishLoginActivity.class);
        intent.putExtra(TEXT, ResourcesUtil.getString(context, R.string.something_went_wrong));
        intent.putExtra(BACKGROUND_COLOR, R.color.primary);
        intent.putExtra(IMAGE_RESOURCE, R.drawable.ic_failed_red);
        intent.putExtra(DARK_COLOR, R.color.primary_dark);
        return intent;
    }

    public static Intent buildInactiveUserIntent(Context context) {
        Intent intent = new Intent(context, FinishLoginActivity.class);
        intent.putExtra(TEXT, ResourcesUtil.getString(context, R.string.login_user_inactive));
        intent.putExtra(BACKGROUND_COLOR, R.color.primary);
        intent.putExtra(IMAGE_RESOURCE, R.drawable.ic_failed_red);
        intent.putExtra(DARK_COLOR, R.color.primary_dark);
        return intent;
    }

    public static Intent buildInactivePasswordIntent(Context context) {
        Intent intent = new Intent(context, FinishLoginActivity.class);
        intent.putExtra(TEXT, ResourcesUtil.getString(context, R.string.login_password_inactive));
        intent.putExtra(BACKGROUND_COLOR, R.color.primary);
        intent.putExtra(IMAGE_RESOURCE, R.drawable.ic_failed_red);
        intent.putExtra(DARK_COLOR, R.color.primary_dark);
        return intent;
    }

    /**
     * Nothing happens on success; the screen stays until the user taps the image.
     */
    @Override
    public void onSuccessfullyLogged() {

    }

    /**
     * Wired through the binding class, so repeated taps are debounced before finish is called.
     */
    @OnClick(R.id.image_view)
    public void onClick() {
        finish();
    }

    /**
     * Opens the login screen on top of this one; this activity itself is not finished here.
     */
    @Override
    public void onError() {
        startActivity(new Intent(FinishLoginActivity.this, LoginViewActivity.class));
    }

    /**
     * The presenter is released only once: after the first call it is null, so a second finish
     * skips the cleanup.
     */
    @Override
    public void finish() {
        super.finish();
        if (presenter != null) {
            presenter.cleanUp();
            presenter = null;
        }
    }
}
