/*
 * Parameterless action; every implementation does its work inside execute.
 */
package com.allelor.pl.features.menu.functionality;

public interface Command {

    void execute();

}
