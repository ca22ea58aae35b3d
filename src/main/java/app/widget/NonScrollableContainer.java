package app.widget;

/**
 * Marks a view group that holds other views but does not scroll itself, so the pull checks of
 * SpringInterpolator look at its children even when it is one of the scrolling view types.
 */
public interface NonScrollableContainer {
}
