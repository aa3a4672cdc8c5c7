/*
 * Contract for settings pages that carry a display name and are set up through an explicit init
 * call.
 */
package com.allelor.clean.presentation.settingstheme;

public interface SettingsFragment {
    CharSequence getFragmentName();

    void setFragmentName(CharSequence name);

    void init();
}
