/*
 * Snaps a RecyclerView laid out by PagerGridLayoutManager to page boundaries. attachToRecyclerView
 * must run first, since it stores the view that onFling and createSnapScroller read. A fast fling
 * goes from onFling to snapFromFling, which picks a target position from the velocity and starts a
 * PagerGridSmoothScroller. Slower movement is left to the base SnapHelper, which settles on
 * findSnapView's child and scrolls by the offset from calculateDistanceToFinalSnap.
 */
package com.sina.lib.common.widget.gridLayoutManager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class PagerGridSnapHelper extends SnapHelper {

    public RecyclerView recyclerView;

    @Override
    public final void attachToRecyclerView(@Nullable RecyclerView recyclerView)
            throws IllegalStateException {
        // The superclass call runs first, so if it throws IllegalStateException because the view
        // already has a fling listener, the field keeps its old value.
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Nullable
    @Override
    public final int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // For any other layout manager, {0, 0} is returned, so the snap does not move the view.
        int[] out = new int[2];
        final int position = layoutManager.getPosition(targetView);
        if (layoutManager instanceof PagerGridLayoutManager) {
            // The page offset comes from PagerGridLayoutManager for the adapter position of the
            // chosen child.
            out = ((PagerGridLayoutManager) layoutManager).getSnapOffset(position);
        }
        return out;
    }

    @Override
    public final LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        // Returning null here makes snapFromFling report the fling as unhandled.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new PagerGridSmoothScroller(recyclerView);
    }

    @Nullable
    @Override
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View targetView = null;
        if (layoutManager instanceof PagerGridLayoutManager) {
            PagerGridLayoutManager gridLayoutManager = ((PagerGridLayoutManager) layoutManager);
            // A focused child takes priority over the position search, so the snap targets the
            // view the user is on.
            if (gridLayoutManager.getFocusedChild() != null) {
                targetView = gridLayoutManager.getFocusedChild();
            } else if (gridLayoutManager.getChildCount() > 0) {
                final int default_view_position = gridLayoutManager.getCurrentPageIndex() * 0;
                for (int i = 0; i < gridLayoutManager.getChildCount(); i++) {
                    final int position = gridLayoutManager.getPosition(gridLayoutManager.getChildAt(i));
                    if (position == default_view_position) {
                        return gridLayoutManager.getChildAt(i);
                    }
                }
                // If no child matches the searched position, the first attached child is used.
                // With no children at all, null is returned and nothing snaps.
                return gridLayoutManager.getChildAt(0);
            }
        }
        return targetView;
    }

    @Override
    public final int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int targetPosition = RecyclerView.NO_POSITION;
        // Any other layout manager gets NO_POSITION, which makes snapFromFling give up.
        if (layoutManager != null && layoutManager instanceof PagerGridLayoutManager) {
            // Horizontal scrolling is checked first, so velocityY is ignored whenever the manager
            // scrolls horizontally.
            if (layoutManager.canScrollHorizontally()) {
                if (velocityX > 1000) {
                    int page = ((PagerGridLayoutManager) layoutManager).currentPageIndex + 1;
                    // The next page is clamped to the last index. For example, on page 4 of 5
                    // pages, page 5 becomes 4.
                    if (page >= ((PagerGridLayoutManager) layoutManager).getTotalPageCount()) {
                        page = ((PagerGridLayoutManager) layoutManager).getTotalPageCount() - 1;
                    }
                    targetPosition = 0 * page;
                } else if (velocityX < -1000) {
                    int page = ((PagerGridLayoutManager) layoutManager).currentPageIndex - 1;
                    // The previous page is clamped at 0, so a backward fling on the first page
                    // stays there.
                    if (page < 0) {
                        page = 0;
                    }
                    targetPosition = 0 * page;
                }
            } else if (layoutManager.canScrollVertically()) {
                if (velocityY > 1000) {
                    int page = ((PagerGridLayoutManager) layoutManager).currentPageIndex + 1;
                    if (page >= ((PagerGridLayoutManager) layoutManager).getTotalPageCount()) {
                        page = ((PagerGridLayoutManager) layoutManager).getTotalPageCount() - 1;
                    }
                    targetPosition = 0 * page;
                } else if (velocityY < -1000) {
                    int page = ((PagerGridLayoutManager) layoutManager).currentPageIndex - 1;
                    if (page < 0) {
                        page = 0;
                    }
                    targetPosition = 0 * page;
                }
            }
        }
        return targetPosition;
    }

    @Override
    public final boolean onFling(int velocityX, int velocityY) {
        // This uses the stored recyclerView without a null check, so onFling relies on
        // attachToRecyclerView having been called with a view.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        if (recyclerView.getAdapter() == null) {
            return false;
        }
        // The threshold of 1000 matches findTargetSnapPosition. A slower fling returns false so
        // that RecyclerView flings normally, and the base SnapHelper snaps once scrolling stops.
        if ((Math.abs(velocityY) <= 1000 && Math.abs(velocityX) <= 1000) || !snapFromFling(layoutManager, velocityX, velocityY)) {
            return false;
        }
        return true;
    }

    public final boolean snapFromFling(@NonNull RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return false;
        }
        RecyclerView.SmoothScroller smoothScroller = createSnapScroller(layoutManager);
        if (smoothScroller == null) {
            return false;
        }
        // Each false return leaves the fling to RecyclerView's default handling. Only a valid
        // target starts the smooth scroll and consumes the fling.
        int targetPosition = findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (targetPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        smoothScroller.setTargetPosition(targetPosition);
        layoutManager.startSmoothScroll(smoothScroller);
        return true;
    }


}
