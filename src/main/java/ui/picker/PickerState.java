/*
 * Groups a picker's mutable state (item count, offset, page size, touch point, selection, scroll
 * position, scale limits and flags); hasItems is true only when itemCount is positive.
 */
package ui.picker;

import android.graphics.PointF;

public final class PickerState {
    public int itemCount = 0;

    public int offset = 0;

    public int pageSize = 0;

    public final PointF touchPoint = new PointF();
    public int selectedIndex = 0;

    public float scrollX;
    public float scrollY;

    public int state;

    public float maxScale = 1.2f;
    public float overScale = 1.7f;

    public boolean flinging = false;

    public int mode = 0;

    public int pendingIndex = -1;

    public boolean hasItems() { return itemCount > 0; }
}
