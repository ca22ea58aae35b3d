/*
 * Draws a divider below each row of a RecyclerView and reserves space for it. getItemOffsets adds
 * the divider drawable's intrinsic height as bottom space for each item. onDraw then paints the
 * divider into that space under every attached child, from the left edge to the right padding.
 */
package com.sina.mail.controller.maillist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.mail.free.R;

/**
 * Description：</br>装饰类，为了绘制分割线
 */

public class CellDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;// 分割线

    public CellDecoration(Context context) {
        divider = context.getResources().getDrawable(R.drawable.divider_line, null);// 分割线
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawDividers(c, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // The adapter position is compared with the last index; the inset is taken from the
        // divider's height in both branches.
        int position = parent.getChildAdapterPosition(view);

        int lastPosition = parent.getAdapter().getItemCount() - 1;
        // The last item also gets a bottom inset of the divider height, so a divider follows it as
        // well.
        if (position == lastPosition) {
            outRect.set(0, 0, 0, 0 + divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight()); // 底部绘制分割线position
        }
    }

    /*
    * 绘制分割线
    * */
    public void drawDividers(Canvas canvas, RecyclerView parent) {

        // The left bound is 0 rather than paddingLeft, so dividers start at the parent's edge. On
        // the right they stop at the padding.
        final int rightPosition = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();// 拿到View的布局参数

            // For example, a child whose bottom is at 200 with bottomMargin 0 and a 1 px divider
            // gets bounds from 200 to 201 vertically.
            final int topPosition = child.getBottom() + params.bottomMargin;// Mail Cell 底部的位置 + 底部Margin
            final int bottomPosition = topPosition + divider.getIntrinsicHeight();// 上面的位置 + 分割线的高度

            divider.setBounds(0, topPosition, rightPosition, bottomPosition);
            divider.draw(canvas);
        }

    }

}
