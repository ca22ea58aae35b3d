/*
 * A single shared implementation of e.p.a.b.b.b with no members of its own, reached through the
 * static instance field.
 */
package app.core;

public final class EmptyCallback implements e.p.a.b.b.b {
    public static final EmptyCallback instance = new EmptyCallback();
}
