/*
 * Item touch listener for the sticky-header list that reacts to nothing: it never intercepts, so
 * touches go on to RecyclerView's normal handling, and its other callbacks do nothing.
 */
package com.sina.mail.adapter.expand;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class StickyRecyclerHeadersTouchListener implements RecyclerView.OnItemTouchListener {

    public StickyRecyclerHeadersTouchListener() {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        return;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        return;
    }

}
