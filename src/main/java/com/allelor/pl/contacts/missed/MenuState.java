package com.allelor.pl.contacts.missed;

/**
 * Callbacks for each menu transition; what each state change does is left to the implementer.
 */
public interface MenuState {

    /**
     * Close menu
     *
     */
    public void closeMenu();

    /**
     * Open single channel
     *
     */
    public void openSingleChannel();

    /**
     * Start moving
     *
     */
    public void startMoving();

    /**
     * Hovering channel
     *
     */
    public void hoveringChannel();

    /**
     * Show sub menu
     *
     */
    public void showSubMenu();

    /**
     * Hide sub menu
     *
     */
    public void hideSubMenu();
}
