/*
 * Stand-in for the SwipeToLoadLayout library (com.aspsine.swipetoloadlayout), which no registry
 * serves: the members the app calls, written from its callers.
 */
package com.aspsine.swipetoloadlayout;

/** What a header or footer is told as the user pulls and the load runs. */
public interface SwipeTrigger {
    void onPrepare();

    /** y: how far the content is pulled (down positive, up negative). */
    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
