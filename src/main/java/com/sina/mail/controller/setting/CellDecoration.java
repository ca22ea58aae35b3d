/*
 * Draws dividers under the rows of the settings list. For each visible child it finds the Item at
 * the child's adapter position in SettingActivity's rootItem.children and picks a display mode. 0
 * draws nothing, 1 is the default, and 2 is used for items of type 1 or 2. A type 6 item followed
 * by another type 6 item gets no divider between them. The adapter must be a
 * SettingActivity.SettingAdapter, or the cast fails.
 */
package com.sina.mail.controller.setting;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.mail.model.dvo.settings.Item;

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
        // Dividers span the list's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);

            // A child being removed can have no adapter position (negative); the range check below
            // then turns its divider off.
            int position = parent.getChildAdapterPosition(childView);
            SettingActivity.SettingAdapter adapter = (SettingActivity.SettingAdapter) parent.getAdapter();
            // 0 hides the divider
            int display = 1;

            Item item = null;
            Item nextItem =null;
            if(position >= 0 && position <adapter.getSettingActivity().rootItem.children.size()){
                item = adapter.getSettingActivity().rootItem.children.get(position);
                // The last item has no next item, so the type 6 pairing rule never hides its
                // divider.
                if(position < adapter.getSettingActivity().rootItem.children.size()-1)
                    nextItem = adapter.getSettingActivity().rootItem.children.get(position+1);
            }else {
                display = 0;
            }


            if(display != 0) {
                // For example, items 3 and 4 both of type 6 leave no divider under item 3; item
                // 4's divider depends on item 5.
                if (item.getItemType() == 6 &&
                        nextItem != null &&
                        nextItem.getItemType() == 6) {
                    display = 0;
                } else if (item.getItemType() == 1 ||
                        item.getItemType() == 2) {
                    display = 2;
                }
            }

            if(display != 0) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
                int top = childView.getBottom() + params.bottomMargin; //得到每个Item下方的位置，及要改变的距离
                // Always fails with a NullPointerException
                throw null;
            }
        }
    }
}
