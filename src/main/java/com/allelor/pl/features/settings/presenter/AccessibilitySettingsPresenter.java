/*
 * Presents the accessibility settings page. It fills the fragment's switches and spinners from
 * stored settings. When the user picks a spinner item, it saves the choice through the settings
 * interactor, sets result extras telling the caller what to refresh, and records an analytics
 * event. Spinner positions double as stored values, so the picked position is handed to the
 * interactor as is. The click, switch, seek, apply and PL callbacks do nothing here.
 */
package com.allelor.pl.features.settings.presenter;

import android.app.Activity;
import android.util.Log;

import com.annimon.stream.Stream;
import com.allelor.R;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.DisplayUnknownNumbers;
import com.allelor.entities.settings.ViewMode;
import com.allelor.pl.contacts.adapter.ViewModeAdapter;
import com.allelor.pl.features.analytics.common.AnalyticsDiscovery;
import com.allelor.pl.features.settings.enums.PLTypeEnum;
import com.allelor.pl.features.settings.interfaces.SettingUserActionListener;
import com.allelor.pl.features.settings.view.AccessibilityFragment;
import com.allelor.pl.features.settings.view.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

public class AccessibilitySettingsPresenter implements SettingUserActionListener {

    private static final String TAG = AccessibilitySettingsPresenter.class.getSimpleName();

    private final Activity context;
    private final AccessibilityFragment settingsFragment;
    private final SettingsInteractor settingsInteractor;

    public AccessibilitySettingsPresenter(Activity activity, AccessibilityFragment fragment) {
        this.context = activity;
        this.settingsFragment = fragment;
        // The interactor is built once from the activity and reused for every read and write on
        // this page.
        this.settingsInteractor = new SettingsInteractor(context);
    }

    @Override
    public void onViewClicked(int id) {}

    @Override
    public void onSwitchChangedListener(int id, boolean isChecked) {}

    @Override
    public void onSpinnerItemSelected(int id, int item) {
        Log.d(TAG, "onSpinnerItemSelected: " + id);
        // Each matched case saves the value, sets at most one refresh extra and logs one analytics
        // event; an unmatched id skips the switch but still reaches the upload flag below.
        switch (id) {
            case R.id.spinner_large_contacts: {
                settingsInteractor.setMaxLargeContactsCells(item);
                settingsFragment.putExtraForResult("REFRESH_CONTACTS_ALGORITHM", true);
                // Analytics
                AnalyticsDiscovery analytics = new AnalyticsDiscovery(context);
                analytics.savePersonalizationLargeContacts();
            }
            break;
            case R.id.spinner_medium_contacts: {
                settingsInteractor.setMaxMediumContactsCells(item);
                settingsFragment.putExtraForResult("REFRESH_CONTACTS_ALGORITHM", true);
                // Analytics
                AnalyticsDiscovery analytics = new AnalyticsDiscovery(context);
                analytics.savePersonalizationMediumContacts();
            }
            break;
            case R.id.spinner_unknown_numbers: {
                // The spinner position is converted to the enum through its own fromValue, so the
                // entries of display_unknown_numbers must follow the order of its values.
                settingsInteractor.setDisplayUnknownNumbers(DisplayUnknownNumbers.fromValue(item));
                settingsFragment.putExtraForResult("UNKNOWN_NUMBERS_CHANGED", true);
                // Analytics
                AnalyticsDiscovery analytics = new AnalyticsDiscovery(context);
                analytics.savePersonalizationUnknownNumbers();
                break;
            }
            case R.id.spinner_days_offset: {
                // Unlike the other cases, this one sets no refresh extra; only the upload flag
                // below marks the change.
                settingsInteractor.setDaysOffset(item);
                // Analytics
                AnalyticsDiscovery analytics = new AnalyticsDiscovery(context);
                analytics.savePersonalizationDaysOffset();
                break;
            }
        }
        // Runs after every selection, so any change marks the settings for upload. The cast
        // requires the fragment to be attached to a SettingsActivity at this point.
        SettingsActivity activity = (SettingsActivity) settingsFragment.getActivity();
        activity.putExtraForResult("UPLOAD_SETTINGS", true);
    }

    @Override
    public void onSeekProgressChanged(int id, int progress) {}

    @Override
    public void onApplyClicked(float cValue1, float cValue2, float cValue3, float K1, float K2, float K3, float W1, float W2) {}

    @Override
    public void onDebugPLChanged(PLTypeEnum type) {}

    @Override
    public void loadDefaultSettings() {
        Log.d(TAG, "loadDefaultSettings: ");
        settingsFragment.loadSwitchValues();

        // Both arrays hold the labels "0" to "100", so position i means a count of i; picking
        // position 42 stores 42 through setMaxLargeContactsCells.
        String[] maxLargeCells = new String[101];
        for (int i = 0; i < maxLargeCells.length; i++) {
            maxLargeCells[i] = String.valueOf(i);
        }
        String[] maxMediumCells = new String[101];
        for (int i = 0; i < maxMediumCells.length; i++) {
            maxMediumCells[i] = String.valueOf(i);
        }

        // Labels are collected in ViewMode.values() order, and the stored view mode's getValue()
        // is later passed as the selected position in this list.
        List<String> viewModeNames = new ArrayList<>();
        Stream.of(ViewMode.values()).forEach(mode -> {
            String modeName = ViewModeAdapter.getName(mode, this.context);
            viewModeNames.add(modeName);
        });
        if (context.getResources().getInteger(R.integer.custom_view_mode) == 0) {
            // When the custom_view_mode resource is 0, the CUSTOM label is removed by matching its
            // string; remove(Object) drops only the first equal entry.
            viewModeNames.remove(ViewModeAdapter.getName(ViewMode.CUSTOM, context));
        }
        // Arguments come in pairs: the current selected position, then the labels for that
        // spinner.
        settingsFragment.loadSpinnerValues(
                settingsInteractor.getMaxLargeCells(),
                maxLargeCells,
                settingsInteractor.getMaxMediumCells(),
                maxMediumCells,
                settingsInteractor.getDisplayUnknownNumbers().toValue(),
                context.getResources().getStringArray(R.array.display_unknown_numbers),
                settingsInteractor.getViewMode().getValue(),
                viewModeNames.toArray(new String[viewModeNames.size()]),
                settingsInteractor.getDaysOffset().toIndexInt(),
                context.getResources().getStringArray(R.array.days_offset_array)
        );
    }
}
