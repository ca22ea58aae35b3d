/*
 * Marker interface with no methods; OrientationProvider implements it, and callers cast to that
 * class.
 */
package app.sticky;

public interface OrientationSource {}
