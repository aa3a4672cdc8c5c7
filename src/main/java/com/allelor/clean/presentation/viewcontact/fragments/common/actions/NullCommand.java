/*
 * Command whose execute() does nothing; CommandFactory returns it when no action matches.
 */
package com.allelor.clean.presentation.viewcontact.fragments.common.actions;

import com.allelor.pl.features.menu.functionality.Command;

public class NullCommand implements Command {
    @Override
    @SuppressWarnings("EmptyMethod")
    public void execute() {
        //Do nothing
    }
}
