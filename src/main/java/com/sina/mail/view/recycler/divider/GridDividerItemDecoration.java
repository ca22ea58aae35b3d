/*
 * Adds grid spacing to a RecyclerView. getItemOffsets adds spacing below every item and splits the
 * horizontal gap between columns according to column index. onDraw paints a transparent band below
 * every laid-out child except the last. spanCount and spacing are set once in the constructor.
 */
package com.sina.mail.view.recycler.divider;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount = 0;
    private int spacing   = 0;

    /**
     * Because the drawable is transparent, drawing it leaves the gaps showing whatever is behind.
     */
    private final ColorDrawable divider = new ColorDrawable(Color.TRANSPARENT);// 水平分割线

    public GridDividerItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // The loop stops at childCount - 1, so the last child currently laid out gets no band.
        // Each band spans the full padded width, not one column.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + spacing;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        float sp = spanCount;
        float parentWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // The width terms cancel, leaving spacing × (spanCount − 1) / spanCount rounded. This is
        // the total horizontal inset each item gives up. Example: spanCount 3 and spacing 12 give
        // 8.
        int childWidth = (int)(parentWidth / sp - (parentWidth - spacing * (sp - 1)) / sp + 0.5f);

        int itemCount = state.getItemCount();
        int childPosition = parent.getChildAdapterPosition(view);

        // A single-column grid needs no horizontal split, only bottom spacing.
        if (spanCount <= 1) {
            outRect.set(0, 0, 0, spacing);
        } else {
            // The column comes from the adapter position, which assumes each item takes exactly
            // one span.
            int column = childPosition % spanCount;
            // Example with spanCount 3, spacing 12 and childWidth 8: column 0 gets right 8, column
            // 1 gets left 4 and right 4, and column 2 gets left 8. Each gap between columns is
            // therefore 8 + 4 = 12.
            if (column == 0) {
                outRect.set(0, 0, childWidth, spacing);
            } else if (column == spanCount - 1) {
                outRect.set(childWidth, 0, 0, spacing);
            } else {
                //中间列
                int l = (int)((column / (spanCount - 1.0f)) * childWidth + 0.5f);
                // The left and right insets of a middle column always add up to childWidth, so
                // every item gives up the same total width.
                int r = childWidth - l;
                outRect.set(l, 0, r, spacing);
            }
        }
    }
}
