/*
 * Holds one theme popup row as final values: plain and checked icon resource ids, the label, the
 * Command to run on click, and the category the row stands for. OverflowThemeView builds the list.
 * OverflowThemeViewHolder reads each holder to choose the icon and to decide whether the row is
 * clickable.
 */
package com.allelor.pl.features.widgets.theme.view.overflow;

import com.allelor.common.command.Command;
import com.allelor.entities.widget.ThemeCategory;

public class OverflowThemeDataHolder {
    private final int icon;
    private final int selectedIcon;
    private final String text;
    /**
     * Run by the row's click listener, which the view holder attaches only while the row is
     * enabled.
     */
    private final Command command;
    private final ThemeCategory themeCategory;

    public OverflowThemeDataHolder(int icon, int selectedIcon, String text, Command command, ThemeCategory themeCategory) {
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.text = text;
        this.command = command;
        this.themeCategory = themeCategory;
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

    public ThemeCategory getThemeCategory() {
        return themeCategory;
    }
}
