/*
 * Groups a given orientation source with a newly created HeaderDecoration and a reusable Rect that
 * starts at all zeros.
 */
package app.sticky;

import android.graphics.Rect;

public final class DecorationParams {
    public final OrientationSource orientation;
    public final HeaderDecoration decoration;
    public final Rect bounds = new Rect();

    public DecorationParams(OrientationProvider orientation) {
        this.decoration = new HeaderDecoration();
        this.orientation = orientation;
    }
}
