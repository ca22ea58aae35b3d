/*
 * Computes the rectangle for a horizontal divider next to each RecyclerView child and the space
 * each item reserves for it. Normally the divider sits below the child; when isReverseLayout is
 * true it sits above. Type, positionInsideItem and the paint, size and drawable providers come
 * from FlexibleDividerDecoration, and this class adds left and right margins that can vary by
 * position. Both getDividerBound and setItemOffsets take the thickness from getDividerSize, so the
 * reserved gap and the drawn rectangle use the same value.
 */
package com.sina.lib.common.widget.recyclerview.divider;

import android.graphics.Rect;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import android.view.View;

import androidx.annotation.DimenRes;

/**
 * RecyclerView 水平分割线
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private MarginProvider marginProvider;

    public HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
        // The decoration keeps the provider object the builder holds at build time. A later
        // margin() call on that builder assigns a new object, so it does not affect this instance.
        marginProvider = builder.marginProvider;
    }

    /**
     * 获取间隔区域
     */
    @Override
    protected Rect getDividerBound(int position, RecyclerView parent, View child) {
        final Rect bounds = new Rect(0, 0, 0, 0);
        final int transitionX = (int) ViewCompat.getTranslationX(child);
        final int transitionY = (int) ViewCompat.getTranslationY(child);
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                child.getLayoutParams();

        // Adding translationX to both edges makes the divider move with a child that is being
        // translated. Example: paddingLeft 16, left margin 8 and no translation give left = 24.
        bounds.left = parent.getPaddingLeft() + marginProvider.getLeftMargin(position, parent) + transitionX;
        bounds.right = parent.getWidth() - parent.getPaddingRight() - marginProvider.getRightMargin(position, parent) + transitionX;

        final int size = getDividerSize(position, parent);
        // When true, the divider goes against the child's top edge instead of its bottom edge.
        final boolean first = isReverseLayout(parent);
        // A drawable fills a full rectangle of height size. Example: child bottom 200,
        // bottomMargin 4 and size 2 give top 204 and bottom 206.
        if (dividerType == DividerType.DRAWABLE) {
            if (first) {
                bounds.bottom = child.getTop() - params.topMargin + transitionY;
                bounds.top = bounds.bottom - size;
            } else {
                bounds.top = child.getBottom() + params.bottomMargin + transitionY;
                bounds.bottom = bounds.top + size;
            }
        } else {
            // Any other type gets a zero-height rectangle on the line's centre. A stroke of width
            // size centred on it covers the gap. Example: bottom 200 and size 6 give y = 203, so
            // the stroke spans 200 to 206. An odd size is rounded down by the integer halving.
            final int halfSize = size / 2;
            if (first) {
                bounds.top = child.getTop() - params.topMargin - halfSize + transitionY;
            } else {
                bounds.top = child.getBottom() + params.bottomMargin + halfSize + transitionY;
            }
            bounds.bottom = bounds.top;
        }

        // When the divider is drawn inside the item, the rectangle moves back by size into the
        // child's own area. This matches setItemOffsets, which then reserves no extra space.
        // Example: top 204 with size 2 becomes 202.
        if (positionInsideItem) {
            if (first) {
                bounds.top += size;
                bounds.bottom += size;
            } else {
                bounds.top -= size;
                bounds.bottom -= size;
            }
        }

        return bounds;
    }

    /**
     * 条目偏移
     */
    @Override
    protected void setItemOffsets(Rect outRect,
                    int position,
                    RecyclerView parent) {
        // In the inside-item mode no gap is reserved. Otherwise the divider's thickness is
        // reserved at the bottom, or at the top when the layout is reversed.
        if (positionInsideItem) {
            outRect.set(0, 0, 0, 0);
        } else {
            if (isReverseLayout(parent)) {
                outRect.set(0, getDividerSize(position, parent), 0, 0);
            } else {
                outRect.set(0, 0, 0, getDividerSize(position, parent));
            }
        }
    }

    /**
     * 获取分割线宽度
     */
    private int getDividerSize(int position, RecyclerView parent) {
        // The first non-null provider wins, in this order: paint, then size, then drawable. Stroke
        // width is truncated, so 1.5 becomes 1. If no provider is set, the call throws.
        if (paintProvider != null) {
            return (int) paintProvider.getPaint(position, parent).getStrokeWidth();
        } else if (sizeProvider != null) {
            return sizeProvider.getSize(position, parent);
        } else if(drawableProvider != null) {
            return drawableProvider.getDrawable(position, parent).getIntrinsicHeight();
        }
        throw new RuntimeException("failed to get size");
    }

    /**
     * Lets the margins differ per adapter position.
     */
    public interface MarginProvider {
        int getLeftMargin(int position, RecyclerView parent);

        int getRightMargin(int position, RecyclerView parent);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        /**
         * The default margins are zero, so the divider spans the parent's full padded width.
         */
        public MarginProvider marginProvider = new MarginProvider() {
            @Override
            public int getLeftMargin(int position, RecyclerView parent) {
                return 0;
            }

            @Override
            public int getRightMargin(int position, RecyclerView parent) {
                return 0;
            }
        };

        public Builder(Context context) {
            super(context);
        }

        /**
         * Sets the same margins for every position and replaces any earlier provider.
         */
        public Builder margin(final int leftMargin, final int rightMargin) {
            marginProvider = new MarginProvider() {
                @Override
                public int getLeftMargin(int position, RecyclerView parent) {
                    return leftMargin;
                }

                @Override
                public int getRightMargin(int position, RecyclerView parent) {
                    return rightMargin;
                }
            };
            return this;
        }

        /**
         * Converts both dimension resources to whole pixels before delegating to margin().
         */
        public Builder marginResId(@DimenRes int leftMarginId, @DimenRes int rightMarginId) {
            return margin(context.getResources().getDimensionPixelSize(leftMarginId),
                    context.getResources().getDimensionPixelSize(rightMarginId));
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
