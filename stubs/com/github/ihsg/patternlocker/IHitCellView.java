/*
 * Stand-in for the pattern-lock view library (com.github.ihsg:PatternLocker): draws a hit cell,
 * isError when the pattern was judged wrong.
 */
package com.github.ihsg.patternlocker;

import android.graphics.Canvas;

public interface IHitCellView {
    void draw(Canvas canvas, CellBean cellBean, boolean isError);
}
