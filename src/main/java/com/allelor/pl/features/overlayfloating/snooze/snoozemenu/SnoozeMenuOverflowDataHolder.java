/*
 * Immutable value for one menu row: the label shown, the command to run when the row is tapped,
 * and the snooze option it stands for.
 */
package com.allelor.pl.features.overlayfloating.snooze.snoozemenu;

import com.allelor.common.command.Command;
import com.allelor.entities.ovelay.SnoozeEnum;

public class SnoozeMenuOverflowDataHolder {

    private final String text;
    /**
     * SnoozeMenuViewHolder.bind wires this command to the row's click listener.
     */
    private final Command command;
    private final SnoozeEnum snooze;

    public SnoozeMenuOverflowDataHolder(String text, Command command, SnoozeEnum snooze) {
        this.text = text;
        this.command = command;
        this.snooze = snooze;
    }

    public String getText() {
        return text;
    }

    public Command getCommand() {
        return command;
    }

    public SnoozeEnum getSnooze() {
        return snooze;
    }
}
