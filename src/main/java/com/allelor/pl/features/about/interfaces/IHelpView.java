/*
 * Declares the callback a presenter uses to push values into the help screen.
 */
package com.allelor.pl.features.about.interfaces;

public interface IHelpView {

    void setVersion(String version);
}
