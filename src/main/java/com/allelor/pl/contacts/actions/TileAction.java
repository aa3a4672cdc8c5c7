/*
 * Command interface that tile gesture actions implement, each run through execute.
 */
package com.allelor.pl.contacts.actions;

public interface TileAction {

	void execute();
}
