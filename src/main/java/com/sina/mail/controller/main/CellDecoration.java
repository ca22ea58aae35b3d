/*
 * Draws a decoration in a RecyclerView's background: onDraw passes the canvas to drawDividers.
 * drawDividers takes its vertical span from the parent's height minus its padding. It takes its
 * left edge from the first child's right side plus that child's right margin.
 */
package com.sina.mail.controller.main;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CellDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Always fails with a NullPointerException
        throw null;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
//        绘制间隔
        drawDividers(c, parent);
    }


    public void drawDividers(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        // With no children attached there is nothing to measure, so nothing is drawn.
        if (childCount <= 0) {
            return;
        }
        View childView = parent.getChildAt(0);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
        // The left edge sits just past the first child's margin; for example, right 200 and
        // rightMargin 8 give 208.
        int left = childView.getRight() + params.rightMargin;
        // Always fails with a NullPointerException
        throw null;
    }
}
