/*
 * Stand-in for the pattern-lock view library (com.github.ihsg:PatternLocker), which no registry
 * serves: one cell of the 3x3 grid, its centre and radius in the view's pixels.
 */
package com.github.ihsg.patternlocker;

public class CellBean {
    public final int id;
    public final float x;
    public final float y;
    public final float radius;
    public boolean isHit;

    public CellBean(int id, float x, float y, float radius) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    /** Whether the point (px, py) lies inside this cell's circle. */
    public boolean of(float px, float py) {
        float dx = px - x, dy = py - y;
        return dx * dx + dy * dy <= radius * radius;
    }
}
