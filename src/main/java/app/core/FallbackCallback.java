/*
 * A single shared implementation of e.p.a.b.b.a with no members of its own, reached through the
 * static instance field.
 */
package app.core;

public final class FallbackCallback implements e.p.a.b.b.a {
    public static final FallbackCallback instance = new FallbackCallback();
}
