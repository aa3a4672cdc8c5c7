/*
 * Lists the calls the contacts setup slide accepts: three mark the import, interactions and
 * algorithm rows checked or unchecked, and one shows the finish summary.
 */
package com.allelor.pl.features.onboarding.contacts;

import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.settingstheme.SwitchViewModel;

public interface SetupContactsViewContract extends ViewContract {
    void updateSyncContacts(SwitchViewModel importV);
    void updateInteractionsSync(SwitchViewModel interactionsV);
    void updateAlgorithmSync(SwitchViewModel algorithmV);
    void displayFinishStats(SetupContactsStatsViewModel finish);
}
