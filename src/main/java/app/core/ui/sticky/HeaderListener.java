package app.core.ui.sticky;

/**
 * Marker interface. StickyHeaderHelper casts it to StickyHeaderViewCache before use.
 */
public interface HeaderListener {

}
