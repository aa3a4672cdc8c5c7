/*
 * Single-method action with no arguments and no result.
 */
package com.allelor.common.command;

public interface Command {

    void execute();
}
