/*
 * Stand-in for the pattern-lock view library (com.github.ihsg:PatternLocker): told of the cells
 * touched, by their ids 0..8 in the order touched.
 */
package com.github.ihsg.patternlocker;

import java.util.List;

public interface OnPatternChangeListener {
    void onStart(PatternLockerView view);

    void onChange(PatternLockerView view, List<Integer> hitIndexList);

    void onComplete(PatternLockerView view, List<Integer> hitIndexList);

    void onClear(PatternLockerView view);
}
