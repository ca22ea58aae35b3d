package app.core.ui.sticky;

/**
 * Marker interface. Callers cast it to LinearOrientationProvider before reading orientation.
 */
public interface OrientationProvider {

}
