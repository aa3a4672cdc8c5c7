/*
 * Runnable action behind one snooze menu row: execute reports the fixed snooze choice to the
 * listener, then closes the popup that holds the row.
 */
package com.allelor.pl.features.overlayfloating.snooze.snoozemenu;

import com.allelor.common.command.Command;
import com.allelor.entities.ovelay.SnoozeEnum;

public class SnoozeCommand implements Command {

    private final SnoozeChangeListener listener;
    private final SnoozeMenuOverflowView overflowView;
    private final SnoozeEnum snoozeEnum;

    public SnoozeCommand(SnoozeChangeListener listener, SnoozeMenuOverflowView overflowView, SnoozeEnum snoozeEnum) {
        this.listener = listener;
        this.overflowView = overflowView;
        this.snoozeEnum = snoozeEnum;
    }

    @Override
    public void execute() {
        // The listener hears the choice before the popup is dismissed, so its handler runs while
        // the menu is still showing.
        listener.onSnoozeSelected(snoozeEnum);
        overflowView.dismiss();
    }
}
