/*
 * Lazily created, process-wide map from identifiers to pending commands. Only getInstance is
 * synchronized; the map is a plain HashMap.
 */
package com.sina.lib.common.command;

import com.sina.lib.common.async.TaskCategory;

import java.util.HashMap;

public final class CommandRegistry {

    public static CommandRegistry instance;

    public final HashMap<TaskCategory, Command> commands;

    public CommandRegistry() {
        this.commands = new HashMap<>();
    }

    public static synchronized CommandRegistry getInstance() {
        if (instance == null) {
            instance = new CommandRegistry();
        }
        return instance;
    }
}
