/*
 * Command that, when executed, asks an ArrangementChangeListener to switch to one view mode;
 * listener and mode are fixed at construction, so each instance always requests the same mode.
 */
package com.allelor.pl.features.main.overflow;

import com.allelor.common.command.Command;
import com.allelor.entities.settings.ViewMode;
import com.allelor.pl.features.main.ArrangementChangeListener;

public class ViewModeChangeCommand implements Command {

    private final ArrangementChangeListener listener;
    private final ViewMode viewMode;

    public ViewModeChangeCommand(ArrangementChangeListener listener, ViewMode viewMode) {
        this.listener = listener;
        this.viewMode = viewMode;
    }

    @Override
    public void execute() {
        listener.onChangeArrangement(viewMode);
    }
}
