/*
 * Synchronous contract of boolean checks, one per app feature such as selection, sharing, settings
 * or registration; none of them returns an observable.
 */
package com.allelor.usecase.stats;

public interface FeatureDiscoveryRepository {
    boolean didSelection();
    boolean didSend();
    boolean didProfile();
    boolean didSearchDialpad();
    boolean didSearchKeyboard();
    boolean didShare();
    boolean didSettings();
    boolean didFilters();
    boolean didArrangements();
    boolean didAccount();
    boolean didFriendInvite();
    boolean didFriendConnect();
    boolean didPictureEditor();
    boolean didFloatingIcon();
    boolean didContextMenu();
    boolean didMedia();
    boolean didPictureSearch();
    boolean didRegister();
}
