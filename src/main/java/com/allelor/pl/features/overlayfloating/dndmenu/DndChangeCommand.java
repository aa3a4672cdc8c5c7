/*
 * Binds one DND status to a menu row: when executed, it reports that status to the listener and
 * then dismisses the overflow popup, so a choice always closes the menu.
 */
package com.allelor.pl.features.overlayfloating.dndmenu;

import com.allelor.common.command.Command;
import com.allelor.entities.ovelay.DndStatus;

public class DndChangeCommand implements Command {

    private final DndChangeListener listener;
    private final DndMenuOverflowView overflowView;
    private final DndStatus dndStatus;

    public DndChangeCommand(final DndChangeListener listener, final DndMenuOverflowView menuOverflowView, DndStatus dndStatus) {
        this.listener = listener;
        this.overflowView = menuOverflowView;
        this.dndStatus = dndStatus;
    }

    @Override
    public void execute() {
        listener.onChange(dndStatus);
        overflowView.dismiss();
    }
}
