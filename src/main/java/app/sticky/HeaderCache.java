/*
 * Marker interface with no methods; HeaderViewCache implements it, and users cast back to that
 * class.
 */
package app.sticky;

public interface HeaderCache {}
