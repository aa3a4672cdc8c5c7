/*
 * Shows the help screen. It applies the user's font-size theme, inflates the layout, binds the row
 * views and wires every row to one HelpPresenter. The presenter calls back through
 * IHelpView.setVersion to fill the version text. onCreate also recolors the status bar on API 21
 * and above and records an analytics event for the visit. finish releases the presenter so it
 * drops its references to this activity.
 */
package com.allelor.pl.features.about.view;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.FontSize;
import com.allelor.pl.features.about.interfaces.IHelpView;
import com.allelor.pl.features.about.presenter.HelpPresenter;
import com.allelor.pl.features.analytics.common.AnalyticsDiscovery;
import com.allelor.pl.features.settings.adapter.FontItemsEnumAdapter;
import com.allelor.util.CanvyUtils;

public class HelpActivity extends AppCompatActivity implements IHelpView {

    /**
     * These fields are assigned directly by HelpActivity_ViewBinding, so they must keep their
     * names and stay non-private.
     */
    @BindView(R.id.version_text_view)
    TextView version_text_view;

    @BindView(R.id.layout_version)
    View layout_version;

    @BindView(R.id.layout_changelog)
    View layout_changelog;

    @BindView(R.id.layout_licenses)
    View layout_licenses;

    @BindView(R.id.layout_privacy)
    View layout_privacy;

    @BindView(R.id.layout_intuitive)
    View layout_intuitive;

    @BindView(R.id.layout_add_to_google_circles)
    View layout_add_to_google_circles;

    @BindView(R.id.layout_like_us_on_facebook)
    View layout_like_us_on_facebook;

    @BindView(R.id.layout_follow_twitter)
    View layout_follow_twitter;

    @BindView(R.id.layout_subscribe_youtube)
    View layout_subscribe_youtube;

    @BindView(R.id.layout_visit_website)
    View layout_visit_website;

    @BindView(R.id.layout_bugs)
    View layout_bugs;

    @BindView(R.id.layout_translate)
    View layout_translate;

    @BindView(R.id.layout_rate)
    View layout_rate;

    /**
     * Created in init and released in finish.
     */
    private HelpPresenter helpPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views pick up the font-size
        // styling; views that already exist would not be restyled.
        setTheme(FontItemsEnumAdapter.getThemeResource(FontSize.fromValue(new SettingsInteractor(this).getFontSize())));
        setContentView(R.layout.activity_about);
        // Binding must come before init, which dereferences the bound row views.
        ButterKnife.bind(this);

        init();

        changeStatusBarColor();

        new AnalyticsDiscovery(this).saveHelp();
    }

    private void changeStatusBarColor() {
        Window window = getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(CanvyUtils.Colors.getColor(this, R.color.white_2));
        }

    }

    private void init() {
        // The activity serves as both Context and IHelpView for the presenter. loadDefaultValues
        // runs last, after every row has its listener.
        helpPresenter = new HelpPresenter(this, this);
        layout_version.setOnClickListener(helpPresenter);
        layout_changelog.setOnClickListener(helpPresenter);
        layout_licenses.setOnClickListener(helpPresenter);
        layout_privacy.setOnClickListener(helpPresenter);
        layout_intuitive.setOnClickListener(helpPresenter);
        layout_add_to_google_circles.setOnClickListener(helpPresenter);
        layout_like_us_on_facebook.setOnClickListener(helpPresenter);
        layout_follow_twitter.setOnClickListener(helpPresenter);
        layout_subscribe_youtube.setOnClickListener(helpPresenter);
        layout_visit_website.setOnClickListener(helpPresenter);
        layout_bugs.setOnClickListener(helpPresenter);
        layout_translate.setOnClickListener(helpPresenter);
        layout_rate.setOnClickListener(helpPresenter);
        helpPresenter.loadDefaultValues();
    }

    //region IHelpView
    @Override
    public void setVersion(String version) {
        version_text_view.setText(version);
    }
    //endregion

    @Override
    public void finish() {
        super.finish();
        // Release runs after super.finish(); from then on the presenter ignores clicks.
        helpPresenter.release();
    }
}
