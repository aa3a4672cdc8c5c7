/*
 * Profile of which app features the user has discovered, with one boolean flag per feature and one
 * fixed key per flag. The constructor sets eight flags. SetGeneralProfile sets the other ten and
 * can be called after construction, or called again to overwrite them. getData puts all eighteen
 * flags into a new HashMap. Any flag from the second group that has never been set goes out as
 * false.
 */
package com.allelor.entities.analytics;

import java.util.HashMap;
import java.util.Map;

public class FeatureDiscoveryProfile implements AnalyticsEvent {

    private static final String Discovery_Register = "Discovery_Register";
    private static final String Discovery_Profile = "Discovery_Profile";
    private static final String Discovery_Media = "Discovery_Media";
    private static final String Discovery_Filters = "Discovery_Filters";
    private static final String Discovery_Settings = "Discovery_Settings";
    private static final String Discovery_Share = "Discovery_Share";
    private static final String Discovery_Account = "Discovery_Account";
    private static final String Discovery_Selection = "Discovery_Selection";

    /**
     * Eight flags set only by the constructor. They cannot be changed afterwards.
     */
    private boolean didRegister;
    private boolean didProfile;
    private boolean didMedia;
    private boolean didFilters;
    private boolean didSettings;
    private boolean didShare;
    private boolean didAccount;
    private boolean didSelection;

    private static final String Discovery_ContextMenu = "Discovery_ContextMenu";
    private static final String Discovery_Arrangements = "Discovery_Arrangements";
    private static final String Discovery_PictureEditor = "Discovery_PictureEditor";
    private static final String Discovery_PictureSearch = "Discovery_PictureSearch";
    private static final String Discovery_FriendInvite = "Discovery_FriendInvite";
    private static final String Discovery_FriendConnect = "Discovery_FriendConnect";
    private static final String Discovery_SearchDialpad = "Discovery_SearchDialpad";
    private static final String Discovery_SearchKeyboard = "Discovery_SearchKeyboard";
    private static final String Discovery_Send = "Discovery_Send";
    private static final String Discovery_FloatingIcon = "Discovery_FloatingIcon";

    /**
     * Ten flags set only through SetGeneralProfile. As plain boolean fields they default to false,
     * so they are all false until that method runs.
     */
    private boolean didContextMenu;
    private boolean didArrangements;
    private boolean didPictureEditor;
    private boolean didPictureSearch;
    private boolean didFriendInvite;
    private boolean didFriendConnect;
    private boolean didSearchDialpad;
    private boolean didSearchKeyboard;
    private boolean didSend;
    private boolean didFloatingIcon;

    /**
     * Takes only the first eight flags. An event sent without a later SetGeneralProfile call
     * reports all ten of the other features as not discovered.
     */
    public FeatureDiscoveryProfile(boolean didRegister, boolean didProfile, boolean didMedia, boolean didFilters, boolean didSettings, boolean didShare, boolean didAccount, boolean didSelection) {
        this.didRegister = didRegister;
        this.didProfile = didProfile;
        this.didMedia = didMedia;
        this.didFilters = didFilters;
        this.didSettings = didSettings;
        this.didShare = didShare;
        this.didAccount = didAccount;
        this.didSelection = didSelection;
    }

    /**
     * Replaces all ten second-group flags together. No single flag can be updated on its own, so a
     * caller must pass every current value, for example true for didSend and false for the other
     * nine.
     */
    public void SetGeneralProfile(boolean didContextMenu, boolean didArrangements, boolean didPictureEditor, boolean didPictureSearch, boolean didFriendInvite, boolean didFriendConnect, boolean didSearchDialpad, boolean didSearchKeyboard, boolean didSend, boolean didFloatingIcon) {
        this.didContextMenu = didContextMenu;
        this.didArrangements = didArrangements;
        this.didPictureEditor = didPictureEditor;
        this.didPictureSearch = didPictureSearch;
        this.didFriendInvite = didFriendInvite;
        this.didFriendConnect = didFriendConnect;
        this.didSearchDialpad = didSearchDialpad;
        this.didSearchKeyboard = didSearchKeyboard;
        this.didSend = didSend;
        this.didFloatingIcon = didFloatingIcon;
    }


    @Override
    public String getName() {
        return AnalyticsEventNameCategory.FEATURE_DISCOVERY_PROFILE.name();
    }


    @Override
    public Map<String, Object> getData() {
        // Every call returns a new map holding all eighteen flags as Boolean values. It reflects
        // the flag values at the moment of the call.
        Map<String, Object> map = new HashMap<>();
        map.put(Discovery_Register, didRegister);
        map.put(Discovery_Profile, didProfile);
        map.put(Discovery_Media, didMedia);
        map.put(Discovery_Filters, didFilters);
        map.put(Discovery_Settings, didSettings);
        map.put(Discovery_Share, didShare);
        map.put(Discovery_Account, didAccount);
        map.put(Discovery_Selection, didSelection);

        // Second group of entries. These are present even when SetGeneralProfile was never called,
        // with each value false in that case.
        map.put(Discovery_ContextMenu, didContextMenu);
        map.put(Discovery_Arrangements, didArrangements);
        map.put(Discovery_PictureEditor, didPictureEditor);
        map.put(Discovery_PictureSearch, didPictureSearch);
        map.put(Discovery_FriendInvite, didFriendInvite);
        map.put(Discovery_FriendConnect, didFriendConnect);
        map.put(Discovery_SearchDialpad, didSearchDialpad);
        map.put(Discovery_SearchKeyboard, didSearchKeyboard);
        map.put(Discovery_Send, didSend);
        map.put(Discovery_FloatingIcon, didFloatingIcon);
        return map;
    }
}
