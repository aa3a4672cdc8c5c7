/*
 * Presents the debug settings page. The presenter keeps algorithm tuning constants in
 * AlgorithmPreferences and the PL type and menu usage in the settings interactor. Loading pushes
 * the stored constants, a fixed base minute, the PL type labels and the current type to the
 * fragment. Apply writes all eight constants and asks the caller to reload contacts. Seek bar
 * progress is turned into preview text, and the debug switch changes a flag held statically by
 * CanvyActivity.
 */
package com.allelor.pl.features.settings.presenter;

import android.app.Activity;
import android.util.Log;

import com.allelor.R;
import com.allelor.bl.contacts.algorithm.formula.AlgorithmPreferences;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.pl.features.main.CanvyActivity;
import com.allelor.pl.features.settings.enums.PLTypeEnum;
import com.allelor.pl.features.settings.interfaces.SettingUserActionListener;
import com.allelor.pl.features.settings.view.DebugFragment;
import com.allelor.util.CanvyUtils;

public class DebugSettingsPresenter implements SettingUserActionListener {

    private static final String TAG = DebugSettingsPresenter.class.getSimpleName();

    private final Activity context;
    private final DebugFragment settingsFragment;
    private final SettingsInteractor settingsInteractor;
    private final AlgorithmPreferences algorithmPreferences;

    public DebugSettingsPresenter(Activity activity, DebugFragment fragment) {
        this.context = activity;
        this.settingsFragment = fragment;
        // Preferences are bound to the application context, not the activity.
        this.algorithmPreferences = new AlgorithmPreferences(this.context.getApplicationContext());
        this.settingsInteractor = new SettingsInteractor(this.context);
    }

    @Override
    public void onViewClicked(int id) {
    }

    @Override
    public void onSwitchChangedListener(int id, boolean isChecked) {
        Log.d(TAG, "onSwitchChangedListener: " + id);
        switch (id) {
            // isChecked is not read here; debugContacts() is called, the fragment re-lays out its
            // debug views, and contacts are flagged for refresh.
            case R.id.switch_debug: {
                CanvyActivity.debugContacts();
                settingsFragment.handleDebugLayout();
                settingsFragment.putExtraForResult("REFRESH_CONTACTS", true);
            }
            break;
        }
    }
    @Override
    public void onApplyClicked(float cValue1, float cValue2, float cValue3, float K1, float K2, float K3, float W1, float W2) {
        Log.d(TAG, "onApplyClicked: ");
        // All eight values are written on every apply, whether or not each one changed, and only
        // then is RELOAD_CONTACTS set.
        algorithmPreferences.setC1(cValue1);
        algorithmPreferences.setC2(cValue2);
        algorithmPreferences.setC3(cValue3);
        algorithmPreferences.setCustomK1(K1);
        algorithmPreferences.setCustomK2(K2);
        algorithmPreferences.setCustomK3(K3);
        algorithmPreferences.setCustomW1(W1);
        algorithmPreferences.setCustomW2(W2);
        settingsFragment.putExtraForResult("RELOAD_CONTACTS", true);
    }

    @Override
    public void onSpinnerItemSelected(int id, int item) {
    }
    @Override
    public void onSeekProgressChanged(int id, int progress) {
        Log.d(TAG, "onSeekProgressChanged: " + id);
        // One progress value yields three readings, and the fragment chooses by id: progress 75
        // gives 0.75 for W1 and 7.5 for W2 before decimalFormat, and "75" for the base minute.
        String customW1 = String.valueOf(
                CanvyUtils.Text.decimalFormat((double) progress / 100.0));
        String customW2 = String.valueOf(
                CanvyUtils.Text.decimalFormat((double) progress / 10.0));
        String customBaseMinute = String.valueOf(progress);
        settingsFragment.updateDebugText(id, customW1, customW2, customBaseMinute);
    }

    @Override
    public void loadDefaultSettings() {
        Log.d(TAG, "loadDefaultSettings: ");
        float c1 = algorithmPreferences.getC1();
        float c2 = algorithmPreferences.getC2();
        float c3 = algorithmPreferences.getC3();
        float customK1 = algorithmPreferences.getCustomK1();
        float customK2 = algorithmPreferences.getCustomK2();
        float customK3 = algorithmPreferences.getCustomK3();
        float customW1 = algorithmPreferences.getCustomW1();
        float customW2 = algorithmPreferences.getCustomW2();
        // The base minute shown is this fixed value, not one read from preferences.
        int customBaseMinute = 1825;

        settingsFragment.loadDebugValues(
                c1,
                c2,
                c3,
                customK1,
                customK2,
                customK3,
                customW1,
                customW2,
                customBaseMinute,
                PLTypeEnum.getStringArray(),
                settingsInteractor.getPLType()
        );

        // The debug switch mirrors the static DEBUG_CONTACTS flag, not a stored setting.
        settingsFragment.loadSwitchValues(
                settingsInteractor.isMenuUsage(),
                CanvyActivity.DEBUG_CONTACTS
        );
    }

    @Override
    public void onDebugPLChanged(PLTypeEnum type) {
        // Same as on the behavior page: the new type is saved, then an algorithm refresh is
        // requested.
        settingsInteractor.setPLType(type);
        settingsFragment.putExtraForResult("REFRESH_CONTACTS_ALGORITHM", true);
    }
}
