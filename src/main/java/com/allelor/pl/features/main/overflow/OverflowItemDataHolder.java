/*
 * Holds one overflow menu row: an icon resource, a label and the command for that row, all fixed
 * at construction and read through getters.
 */
package com.allelor.pl.features.main.overflow;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.allelor.common.command.Command;

public class OverflowItemDataHolder {

    private final int icon;
    private final String text;
    /**
     * Both overflow menus use this type; the command alone decides which listener call a row
     * makes.
     */
    private final Command command;

    public OverflowItemDataHolder(@DrawableRes int icon, @NonNull String text, @NonNull Command command) {
        this.icon = icon;
        this.text = text;
        this.command = command;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public Command getCommand() {
        return command;
    }
}
