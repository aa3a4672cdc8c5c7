/*
 * Records and reads per-feature discovery marks for analytics by passing the stored context to
 * CanvyUtils.Settings. Each saveX method calls one CanvyUtils.Settings save method and each didX
 * reader calls the matching getter, so the marks live in that settings store and not in this
 * object. Save methods take no value, so they can only set a mark; nothing here clears one.
 * Several readers are named after the FeatureDiscoveryRepository method they implement rather than
 * after their setting (didShare, didSend, didMedia, didFriendInvite, didFriendConnect,
 * didSelection, didFloatingIcon), so pair them by the accessor they call, not by name. Nothing
 * enforces an order between a save and its reader.
 */
package com.allelor.pl.features.analytics.common;

import android.content.Context;

import com.allelor.usecase.stats.FeatureDiscoveryRepository;
import com.allelor.util.CanvyUtils;

public class AnalyticsDiscovery implements FeatureDiscoveryRepository {

    /**
     * Every save and read passes this context to CanvyUtils.Settings. It is set once in the
     * constructor and never replaced.
     */
    private Context context;

    public AnalyticsDiscovery(Context context) {
        this.context = context;
    }

    /**
     * Marks the filters feature; didFilters reads the same setting back through the repository
     * interface.
     */
    public void saveFilters() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryFilters(context);
    }

    @Override
    public boolean didFilters() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryFilters(context);
    }

    /**
     * Marks arrangements; didArrangements below reads the same stored mark.
     */
    public void saveArrangements() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryArrangements(context);
    }

    @Override
    public boolean didArrangements() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryArrangements(context);
    }

    /**
     * Profile and register (next) each have their own mark, read by didProfile and didRegister.
     */
    public void saveProfile() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryProfile(context);
    }

    @Override
    public boolean didProfile() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryProfile(context);
    }

    public void saveRegister() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryRegister(context);
    }

    @Override
    public boolean didRegister() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryRegister(context);
    }

    /**
     * Settings-screen mark, read back by didSettings.
     */
    public void saveSettings() {
        CanvyUtils.Settings.saveAnalyticsDiscoverySettings(context);
    }

    @Override
    public boolean didSettings() {
        return CanvyUtils.Settings.getAnalyticsDiscoverySettings(context);
    }

    public void saveLogin() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryLogin(context);
    }

    public boolean didLogin() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryLogin(context);
    }

    public void saveLogout() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryLogout(context);
    }

    public boolean didLogout() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryLogout(context);
    }

    public void saveHelp() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryHelp(context);
    }

    public boolean didHelp() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryHelp(context);
    }

    /**
     * Stored under ShareCanvy but read through didShare. It is a separate mark from saveShareInfo,
     * which didSend reads.
     */
    public void saveShareCanvy() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryShareCanvy(context);
    }

    @Override
    public boolean didShare() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryShareCanvy(context);
    }

    public void saveAccount() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryAccount(context);
    }

    @Override
    public boolean didAccount() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryAccount(context);
    }

    /**
     * Context menu, picture editor and picture search each keep a separate mark, read by the
     * matching didX override.
     */
    public void saveContextMenu() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryContextMenu(context);
    }

    @Override
    public boolean didContextMenu() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryContextMenu(context);
    }

    public void savePictureEditor() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryPictureEditor(context);
    }

    @Override
    public boolean didPictureEditor() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryPictureEditor(context);
    }

    public void savePictureSearch() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryPictureSearch(context);
    }

    @Override
    public boolean didPictureSearch() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryPictureSearch(context);
    }

    /**
     * The reader for this mark is didMedia, which calls the ConnectedMedia getter.
     */
    public void saveConnectedMedia() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryConnectedMedia(context);
    }

    @Override
    public boolean didMedia() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryConnectedMedia(context);
    }

    /**
     * Invite and connect-relation marks are read by didFriendInvite and didFriendConnect
     * respectively; keep these pairings if either accessor is renamed.
     */
    public void saveInvite() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryInvite(context);
    }

    @Override
    public boolean didFriendInvite() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryInvite(context);
    }

    public void saveConnectRelation() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryConnectRelation(context);
    }

    @Override
    public boolean didFriendConnect() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryConnectRelation(context);
    }

    /**
     * Dialpad search and keyboard search are tracked as two independent marks, so setting one
     * never makes the other's reader return true.
     */
    public void saveSearchDialpad() {
        CanvyUtils.Settings.saveAnalyticsDiscoverySearchDialpad(context);
    }

    @Override
    public boolean didSearchDialpad() {
        return CanvyUtils.Settings.getAnalyticsDiscoverySearchDialpad(context);
    }

    public void saveSearchKeyboard() {
        CanvyUtils.Settings.saveAnalyticsDiscoverySearchKeyboard(context);
    }

    @Override
    public boolean didSearchKeyboard() {
        return CanvyUtils.Settings.getAnalyticsDiscoverySearchKeyboard(context);
    }

    /**
     * Read back by didSend, not by any reader named after ShareInfo.
     */
    public void saveShareInfo() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryShareInfo(context);
    }

    @Override
    public boolean didSend() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryShareInfo(context);
    }

    /**
     * Read back by didSelection through the SelectionMode getter.
     */
    public void saveSelectionMode() {
        CanvyUtils.Settings.saveAnalyticsDiscoverySelectionMode(context);
    }

    @Override
    public boolean didSelection() {
        return CanvyUtils.Settings.getAnalyticsDiscoverySelectionMode(context);
    }

    public void savePersonalizationContactAction() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryPersonalizationContactAction(context);
    }

    public boolean didPersonalizationContactAction() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryPersonalizationContactAction(context);
    }

    public void savePersonalizationLongTapDialer() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryPersonalizationLongTapDialer(context);
    }

    public boolean didPersonalizationLongTapDialer() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryPersonalizationLongTapDialer(context);
    }

    /**
     * Tiles spacing, days offset and unknown numbers each write a separate personalization mark,
     * read by their matching didPersonalization method.
     */
    public void savePersonalizationTilesSpacing() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryPersonalizationTilesSpacing(context);
    }

    public boolean didPersonalizationTilesSpacing() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryPersonalizationTilesSpacing(context);
    }

    public void savePersonalizationDaysOffset() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryPersonalizationDaysOffset(context);
    }

    public boolean didPersonalizationDaysOffset() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryPersonalizationDaysOffset(context);
    }

    public void savePersonalizationUnknownNumbers() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryPersonalizationUnknownNumbers(context);
    }

    public boolean didPersonalizationUnknownNumbers() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryPersonalizationUnknownNumbers(context);
    }

    public void savePersonalizationOptimalArrangement() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryPersonalizationOptimalArrangement(context);
    }

    public boolean didPersonalizationOptimalArrangement() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryPersonalizationOptimalArrangement(context);
    }

    public void savePersonalizationTilesWithoutPictures() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryPersonalizationTilesWithoutPictures(context);
    }

    public boolean didPersonalizationTilesWithoutPictures() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryPersonalizationTilesWithoutPictures(context);
    }

    /**
     * Large and medium contact counts are tracked as two different marks even though both concern
     * contact sizing.
     */
    public void savePersonalizationLargeContacts() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryPersonalizationLargeContacts(context);
    }

    public boolean didPersonalizationLargeContacts() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryPersonalizationLargeContacts(context);
    }

    public void savePersonalizationMediumContacts() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryPersonalizationMediumContacts(context);
    }

    public boolean didPersonalizationMediumContacts() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryPersonalizationMediumContacts(context);
    }

    /**
     * Font size and blur intensity marks are independent of the values that
     * AnalyticsCommon.getSettingsValues reports for those settings.
     */
    public void savePersonalizationFontSize() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryPersonalizationFontSize(context);
    }

    public boolean didPersonalizationFontSize() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryPersonalizationFontSize(context);
    }

    public void savePersonalizationBlurIntensity() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryPersonalizationBlurIntensity(context);
    }

    public boolean didPersonalizationBlurIntensity() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryPersonalizationBlurIntensity(context);
    }

    public void savePersonalizationContactsName() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryPersonalizationContactsName(context);
    }

    public boolean didPersonalizationContactsName() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryPersonalizationContactsName(context);
    }

    public void savePersonalizationContactsDimension() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryPersonalizationContactsDimension(context);
    }

    public boolean didPersonalizationContactsDimension() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryPersonalizationContactsDimension(context);
    }

    /**
     * This is the only personalization mark whose reader implements a repository method, under the
     * name didFloatingIcon.
     */
    public void savePersonalizationQuickLaunchFloating() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryPersonalizationQuickLaunchFloating(context);
    }

    @Override
    public boolean didFloatingIcon() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryPersonalizationQuickLaunchFloating(context);
    }

    public void savePersonalizationDynamicDisplay() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryPersonalizationDynamicDisplay(context);
    }

    public boolean didPersonalizationDynamicDisplay() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryPersonalizationDynamicDisplay(context);
    }

    public void savePersonalizationColorIntensity() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryPersonalizationColorIntensity(context);
    }

    public boolean didPersonalizationColorIntensity() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryPersonalizationColorIntensity(context);
    }

    /**
     * Color intensity and background each have their own mark and reader.
     */
    public void savePersonalizationBackground() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryPersonalizationBackground(context);
    }

    public boolean didPersonalizationBackground() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryPersonalizationBackground(context);
    }

    /**
     * The reader for this mark is named didSavePersonalizationTapBehavior and calls
     * getAnalyticsDiscoveryPersonalizationTapBehaviour, whose spelling differs from the save
     * accessor. Match the two accessors exactly when changing either one.
     */
    public void savePersonalizationTapBehavior() {
        CanvyUtils.Settings.saveAnalyticsDiscoveryPersonalizationTapBehavior(context);
    }

    public boolean didSavePersonalizationTapBehavior() {
        return CanvyUtils.Settings.getAnalyticsDiscoveryPersonalizationTapBehaviour(context);
    }

}
