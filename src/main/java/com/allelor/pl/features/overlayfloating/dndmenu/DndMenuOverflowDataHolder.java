/*
 * Immutable bundle for one overflow-menu row. It holds a normal and a selected drawable resource,
 * a label, the command run on click and the DND status the row represents, which is compared with
 * the selected status during binding.
 */
package com.allelor.pl.features.overlayfloating.dndmenu;

import com.allelor.common.command.Command;
import com.allelor.entities.ovelay.DndStatus;

public class DndMenuOverflowDataHolder {
    private final int icon;
    private final int selectedIcon;
    private final String text;
    private final Command command;
    private final DndStatus dndStatus;

    public DndMenuOverflowDataHolder(final int icon, final int selectedIcon, final String text, final Command command, DndStatus dndStatus) {
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.text = text;
        this.command = command;
        this.dndStatus = dndStatus;
    }

    public int getIcon() {
        return icon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public String getText() {
        return text;
    }

    public Command getCommand() {
        return command;
    }

    public DndStatus getDndStatus() {
        return dndStatus;
    }
}
