package com.allelor.pl.features.settings.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.allelor.R;
import com.allelor.clean.presentation.settingsoverlay.OverlaySettingsFragment;
import com.allelor.clean.presentation.settingstheme.SettingsFragment;
import com.allelor.clean.presentation.settingstheme.ThemeSettingsFragment;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.ViewMode;
import com.allelor.pl.features.settings.interfaces.SettingsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the settings pages in tabs: theme, behavior, accessibility, overlay and, when
 * R.integer.settings_debug is 1, debug. The pages record what changed with putExtraForResult;
 * leaving always returns RESULT_OK with those flags, plus VIEW_MODE when the view mode differs
 * from the one passed in.
 */
public class SettingsActivity extends AppCompatActivity implements SettingsView {

    public static final String VIEW_MODE = "VIEW_MODE";
    public static final String OPEN_FRAGMENT_INDEX = "OPEN_FRAGMENT_INDEX";

    private final Intent resultData = new Intent();
    private final List<Fragment> pages = new ArrayList<>();
    private ViewMode startViewMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        startViewMode = (ViewMode) getIntent().getSerializableExtra(VIEW_MODE);

        addPage(new ThemeSettingsFragment(), R.string.settings_page_theme);
        addPage(new BehaviorFragment(), R.string.settings_page_behavior);
        addPage(new AccessibilityFragment(), R.string.settings_page_accessibility);
        addPage(OverlaySettingsFragment.newInstance(), R.string.settings_page_overlay);
        if (getResources().getInteger(R.integer.settings_debug) == 1) {
            addPage(new DebugFragment(), R.string.settings_page_debug);
        }

        ViewPager pager = findViewById(R.id.settings_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return ((SettingsFragment) pages.get(position)).getFragmentName();
            }
        });
        pager.setOffscreenPageLimit(pages.size());
        ((TabLayout) findViewById(R.id.settings_tabs)).setupWithViewPager(pager);
        int index = getIntent().getIntExtra(OPEN_FRAGMENT_INDEX, 0);
        if (index > 0 && index < pages.size()) {
            pager.setCurrentItem(index);
        }
    }

    private void addPage(Fragment page, int nameRes) {
        ((SettingsFragment) page).setFragmentName(getString(nameRes));
        pages.add(page);
    }

    @Override
    public void putExtraForResult(String extraName, int extraValue) {
        resultData.putExtra(extraName, extraValue);
    }

    @Override
    public void putExtraForResult(String extraName, boolean extraValue) {
        resultData.putExtra(extraName, extraValue);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void finish() {
        ViewMode viewMode = new SettingsInteractor(this).getViewMode();
        if (startViewMode != null && viewMode != startViewMode) {
            resultData.putExtra(VIEW_MODE, viewMode.getValue());
        }
        setResult(RESULT_OK, resultData);
        super.finish();
    }

    /** Results of requests the pages started through this activity (overlay permission, camera, gallery, crop). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
