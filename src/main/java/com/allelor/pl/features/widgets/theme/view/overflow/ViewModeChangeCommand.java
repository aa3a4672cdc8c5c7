/*
 * A Command that tells a ThemeChangeListener to switch to one fixed category. OverflowThemeView
 * creates one per popup row, and the row's click listener runs it through execute.
 */
package com.allelor.pl.features.widgets.theme.view.overflow;

import com.allelor.common.command.Command;
import com.allelor.entities.widget.ThemeCategory;

public class ViewModeChangeCommand implements Command {

    private final ThemeCategory viewMode;
    private final ThemeChangeListener listener;

    public ViewModeChangeCommand(ThemeChangeListener listener, ThemeCategory viewMode) {
        this.listener = listener;
        this.viewMode = viewMode;
    }

    @Override
    public void execute() {
        listener.onChange(viewMode);
    }
}
