/*
 * Binds a fixed history direction to a listener, so an overflow menu row can apply it later
 * through the Command interface.
 */
package com.allelor.pl.features.main.overflow;

import com.allelor.common.command.Command;
import com.allelor.entities.historylog.LogEntryDirection;
import com.allelor.pl.features.main.HistoryDirectionChangeListener;

public class HistoryDirectionChangeCommand implements Command {

    private final HistoryDirectionChangeListener listener;
    private final LogEntryDirection direction;

    public HistoryDirectionChangeCommand(HistoryDirectionChangeListener listener, LogEntryDirection direction) {
        this.listener = listener;
        this.direction = direction;
    }

    @Override
    public void execute() {
        // Each execute call notifies again; repeats of the same direction are passed on too.
        listener.onChangeDirection(direction);
    }
}
