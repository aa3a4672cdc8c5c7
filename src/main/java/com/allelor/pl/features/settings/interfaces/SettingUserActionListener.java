/*
 * Declares the callbacks a settings page's presenter receives: view clicks, switch toggles,
 * spinner picks, seek progress, applying eight float tuning values, loading the initial values,
 * and PL type changes.
 */
package com.allelor.pl.features.settings.interfaces;

import com.allelor.pl.features.settings.enums.PLTypeEnum;

public interface SettingUserActionListener {
    void onViewClicked(int id);
    void onSwitchChangedListener(int id, boolean isChecked);
    void onSpinnerItemSelected(int id, int item);
    void onSeekProgressChanged(int id, int progress);
    void onApplyClicked(float cValue1, float cValue2, float cValue3, float K1, float K2, float K3, float W1, float W2);
    void loadDefaultSettings();
    void onDebugPLChanged(PLTypeEnum type);
}
