/*
 * Base for commands identified by their class name and a biz string. execute() refuses to run
 * while an equal command is registered, and registers asynchronous ones until missionCompleted or
 * cancel removes them. equals and hashCode use that identifier.
 */
package com.sina.lib.common.command;

import com.sina.lib.common.async.ATException;
import com.sina.lib.common.async.TaskCategory;

import java.util.HashMap;

public abstract class Command {

    protected ATException exception;
    protected final boolean asynchronous;
    protected final TaskCategory identifier;

    public Command(boolean asynchronous, String biz) {
        this.asynchronous = asynchronous;
        this.identifier = new TaskCategory(getClass().getSimpleName(), biz);
    }

    public void cancel() {
        HashMap commands = CommandRegistry.getInstance().commands;
        if (commands.containsKey(identifier)) {
            commands.remove(identifier);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof Command) {
            return identifier.equals(((Command) obj).identifier);
        }
        return false;
    }

    public boolean execute() {
        final HashMap commands = CommandRegistry.getInstance().commands;

        // E.g. a second asynchronous instance of the same subclass and biz gets false until the
        // first finishes. Synchronous commands are never registered.
        if (commands.containsKey(identifier)) {
            return false;
        }

        if (asynchronous && !commands.containsKey(identifier)) {
            commands.put(identifier, this);
        }

        return true;
    }

    public ATException getException() {
        return exception;
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    /**
     * Unregisters the command so another with the same identifier can run.
     */
    public void missionCompleted(boolean result) {
        HashMap commands = CommandRegistry.getInstance().commands;
        if (commands.containsKey(identifier)) {
            commands.remove(identifier);
        }
    }
}
