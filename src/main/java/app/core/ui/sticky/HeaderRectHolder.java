/*
 * Groups an orientation provider with a new HeaderRectCache and a new Rect, so each holder owns
 * its own cache and rectangle.
 */
package app.core.ui.sticky;

import android.graphics.Rect;

public class HeaderRectHolder {

    public final OrientationProvider orientation;
    public final HeaderRectCache cache;
    public final Rect rect;

    public HeaderRectHolder(OrientationProvider orientation) {
        this.cache = new HeaderRectCache();
        this.rect = new Rect();
        this.orientation = orientation;
    }
}
