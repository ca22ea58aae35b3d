/*
 * Smooth scroller that, for a PagerGridLayoutManager, replaces the default alignment with the
 * offset that manager calculates for the target's adapter position.
 */
package com.sina.lib.common.widget.gridLayoutManager;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class PagerGridSmoothScroller extends LinearSmoothScroller {

    public RecyclerView recyclerView;

    public PagerGridSmoothScroller(@NonNull RecyclerView recyclerView) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // This gives 60 ms per inch. At 480 dpi each pixel takes 0.125 ms, so 1000 px take about
        // 125 ms.
        return 60f / displayMetrics.densityDpi;
    }

    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With any other layout manager, the action is left as it was.
        if (layoutManager == null)
            return;

        if (layoutManager instanceof PagerGridLayoutManager) {
            int targetPosition = recyclerView.getChildAdapterPosition(targetView);
            PagerGridLayoutManager gridLayoutManager = (PagerGridLayoutManager) layoutManager;
            int[] distance = gridLayoutManager.calculateDistanceToPosition(targetPosition);
            int dx = distance[0];
            int dy = distance[1];
            // The duration comes from the longer axis, so both axes finish together.
            int absMax = Math.max(Math.abs(dx), Math.abs(dy));
            int duration = calculateTimeForScrolling(absMax);
            // A zero distance gives a zero duration, and the action is then not updated.
            if (duration > 0) {
                action.update(dx, dy, duration, mDecelerateInterpolator);
            }
        }
    }
}
