/*
 * Presents the behavior settings page. Switch toggles and the interaction mode spinner are saved
 * through the settings interactor, each followed by an analytics event and the UPLOAD_SETTINGS
 * result flag on the hosting SettingsActivity. Turning on the quick launch icon also asks for
 * overlay permission when it is missing. Loading reads the stored values back into the fragment.
 * PL type changes are saved, and an algorithm refresh is requested.
 */
package com.allelor.pl.features.settings.presenter;

import android.app.Activity;
import android.util.Log;

import com.allelor.R;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.InteractionMode;
import com.allelor.pl.features.analytics.common.AnalyticsDiscovery;
import com.allelor.pl.features.settings.enums.PLTypeEnum;
import com.allelor.pl.features.settings.interfaces.SettingUserActionListener;
import com.allelor.pl.features.settings.view.BehaviorFragment;
import com.allelor.pl.features.settings.view.SettingsActivity;
import com.allelor.pl.permissions.requesters.OverlayPermissionRequester;

public class BehaviorSettingsPresenter implements SettingUserActionListener {

    private static final String TAG = BehaviorSettingsPresenter.class.getSimpleName();

    private final Activity context;
    private final BehaviorFragment settingsFragment;
    private final SettingsInteractor settingsInteractor;

    public BehaviorSettingsPresenter(Activity activity, BehaviorFragment fragment) {
        this.context = activity;
        this.settingsFragment = fragment;
        this.settingsInteractor = new SettingsInteractor(this.context);
    }

    @Override
    public void onViewClicked(int id) {
    }

    @Override
    public void onSwitchChangedListener(int id, boolean isChecked) {
        Log.d(TAG, "onSwitchChangedListener: " + id);
        // Only the dimension switch asks the caller to refresh contacts; the other two cases just
        // save and log.
        switch (id) {
            case R.id.switch_contacts_dim_change: {
                settingsInteractor.setDynamicContactDimension(isChecked);
                settingsFragment.putExtraForResult("REFRESH_CONTACTS", true);
                // Analytics
                AnalyticsDiscovery analytics = new AnalyticsDiscovery(context);
                analytics.savePersonalizationContactsDimension();
                break;
            }
            case R.id.switch_dynamic_sort_change: {
                settingsInteractor.setDynamicSortModeChange(isChecked);
                // Analytics
                AnalyticsDiscovery analytics = new AnalyticsDiscovery(context);
                analytics.savePersonalizationDynamicDisplay();
                break;
            }
            case R.id.switch_quick_launch_icon: {
                // Permission is requested only when switching on and not yet granted. The setting
                // is saved as checked whatever the request's outcome.
                if (isChecked) {
                    OverlayPermissionRequester requester = new OverlayPermissionRequester(context);
                    if (!requester.checkGranted()) {
                        requester.request();
                    }
                }
                settingsInteractor.setQuickFloatingIcon(isChecked);
                // Analytics
                AnalyticsDiscovery analytics = new AnalyticsDiscovery(context);
                analytics.savePersonalizationQuickLaunchFloating();
                break;
            }
        }
        // Reached for every switch id, matched or not, so any toggle marks settings for upload;
        // the fragment must be attached to a SettingsActivity.
        SettingsActivity activity = (SettingsActivity) settingsFragment.getActivity();
        activity.putExtraForResult("UPLOAD_SETTINGS", true);
    }

    @Override
    public void onSpinnerItemSelected(int id, int item) {
        // The upload flag is set before the switch, so even an id other than the interaction mode
        // spinner marks settings for upload.
        SettingsActivity activity = (SettingsActivity) settingsFragment.getActivity();
        activity.putExtraForResult("UPLOAD_SETTINGS", true);
        switch (id) {
            case R.id.spinner_interaction_mode: {
                // The spinner position is mapped through InteractionMode.fromValue, so
                // interaction_mode_names must follow the order that mapping uses.
                settingsInteractor.setInteractionMode(InteractionMode.fromValue(item));
                // Analytics
                AnalyticsDiscovery analytics = new AnalyticsDiscovery(context);
                analytics.savePersonalizationTapBehavior();
            }
        }
    }

    @Override
    public void onSeekProgressChanged(int id, int progress) {
    }

    @Override
    public void onApplyClicked(float cValue1, float cValue2, float cValue3, float K1, float K2, float K3, float W1, float W2) {
    }

    @Override
    public void loadDefaultSettings() {
        Log.d(TAG, "loadDefaultSettings: ");
        settingsFragment.loadSwitchValues(
                settingsInteractor.isQuickFloatingIcon() && new OverlayPermissionRequester(context).checkGranted(),
                settingsInteractor.getContactActionOnDoubleTap(),
                settingsInteractor.getDynamicContactDimension(),
                settingsInteractor.getDynamicSortModeChange());
        settingsFragment.loadSpinnerValues(
                settingsInteractor.getInteractionMode().toIndexInt(),
                context.getResources().getStringArray(R.array.interaction_mode_names));
    }

    @Override
    public void onDebugPLChanged(PLTypeEnum type) {
        // Saves the new type, then flags the result so the contacts algorithm is refreshed.
        settingsInteractor.setPLType(type);
        settingsFragment.putExtraForResult("REFRESH_CONTACTS_ALGORITHM", true);
    }
}
