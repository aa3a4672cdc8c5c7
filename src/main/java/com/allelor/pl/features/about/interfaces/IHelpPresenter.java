/*
 * Declares the contract a help screen's presenter exposes to its view.
 */
package com.allelor.pl.features.about.interfaces;

public interface IHelpPresenter {

    void loadDefaultValues();
}
